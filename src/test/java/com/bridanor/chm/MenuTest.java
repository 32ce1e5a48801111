/*
 * Drives the main screen's overflow menu and what each of its rows leads to, under Robolectric.
 * Tests open the popup by clicking imageMenu2, then pick a row by position through the shadow's
 * click listener. They read the newest popup or dialog that Robolectric recorded. Several tests
 * change statics of Setting or TypeApp, or a shared preference, then call start again to show
 * which values the app reloads and which it reads afresh.
 */
package com.bridanor.chm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dalvevex.arbstandard.ArbGlobal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

public class MenuTest extends AppTestBase {

    /**
     * The popup is whichever one Robolectric saw shown last, so the click must open a new one for
     * this to be the menu under test.
     */
    private PopupMenu openMenu() {
        click(R.id.imageMenu2);
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /**
     * Position indexes the menu as it stands when chosen, so a row missing from it shifts the rows
     * after it.
     */
    private void choose(PopupMenu popup, int position) {
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(position));
        idle();
    }

    /**
     * Every title is followed by a bar, so items A, B, C give "A|B|C|" and an empty menu gives "".
     */
    private static String rows(Menu menu) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            rows.append(menu.getItem(i).getTitle()).append('|');
        }
        return rows.toString();
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void menuListsItsRowsAndExitCloses() {
        ExitApp app = start(ExitApp.class);
        PopupMenu popup = openMenu();
        // The row order fixed here gives the positions the other tests choose: 0 settings, 1
        // references, 2 about, 3 exit.
        assertEquals("الإعدادات|المراجع|حول التطبيق|خروج|", rows(popup.getMenu()));
        assertFalse(app.isClosed);
        choose(popup, 3);
        assertTrue(app.isClosed);
    }

    @Test
    public void menuHidesReferenceWithoutOne() {
        start();
        // Changed after start and before the menu opens, so the references row depends on
        // reference1 when the menu is built, not at launch.
        TypeApp.reference1 = TypeApp.TypeReference.None;
        assertEquals("الإعدادات|حول التطبيق|خروج|", rows(openMenu().getMenu()));
    }

    @Test
    public void settingsShowAndSaveTheirValuesForTheNextStart() {
        start();
        choose(openMenu(), 0);
        // Robolectric only records a started activity, so Setting is built below from this intent
        // by hand.
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(Setting.class.getName(), intent.getComponent().getClassName());
        Setting.isFastShow = true;
        Setting setting = Robolectric.buildActivity(Setting.class, intent).setup().get();
        CheckBox morePage = setting.findViewById(R.id.checkMorePage);
        assertFalse(morePage.isChecked());
        assertTrue(((CheckBox) setting.findViewById(R.id.checkFastShow)).isChecked());
        morePage.performClick();
        assertTrue(Setting.isMorePage);

        // Both cleared before a fresh start, so true again afterwards means start reloads them
        // from storage rather than keeping memory.
        Setting.isMorePage = false;
        Setting.isFastShow = false;
        start();
        assertTrue(Setting.isMorePage);
        assertTrue(Setting.isFastShow);
    }

    @Test
    public void favouriteIsSavedFromAPageAndOpensAfterARestart() {
        start();
        openPart(2);
        // openPart(2) is the third part, as the title check after the restart shows, so part and
        // page are both zero-based indices.
        act.pagerMain.setCurrentItem(3, false);
        click(R.id.imageFAV);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, Setting.partFAV);
        assertEquals(3, Setting.pageFAV);

        Setting.partFAV = 0;
        Setting.pageFAV = 0;
        start();
        click(R.id.imageFAV);
        // The negative answer leaves the parts list on screen; the positive one opens the saved
        // part and turns the pager to the saved page.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, view(R.id.include_parts).getVisibility());
        click(R.id.imageFAV);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("الجزء الثالث", title());
        assertEquals(3, act.pagerMain.getCurrentItem());
    }

    @Test
    public void referenceShowsItsSitesAndOpensThem() {
        start();
        choose(openMenu(), 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("أم الكتاب للأبحاث والدراسات الإلكترونية", ((TextView) dialog.findViewById(R.id.textName1)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.linearLayout2).getVisibility());
        dialog.findViewById(R.id.textWikipedia).performClick();
        assertEquals(TypeApp.referenceWikipedia, shadowOf(act).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.buttonClose).performClick();
        idle();
        assertFalse(dialog.isShowing());

        // Set between two openings of the dialog, so each opening reads reference2 anew;
        // linearLayout2 shows only after Dorar is set.
        TypeApp.reference2 = TypeApp.TypeReference.Dorar;
        choose(openMenu(), 1);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.linearLayout2).getVisibility());
        dialog.findViewById(R.id.textWeb2).performClick();
        Intent browse = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://www.dorar.net", browse.getDataString());
    }

    @Test
    public void aboutNamesTheAppItsVersionAndMaker() {
        start();
        choose(openMenu(), 2);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("قارئ التفسير", shadowOf(about).getTitle().toString());
        assertEquals("22.0.1.29\nBridaNor", shadowOf(about).getMessage().toString());
    }

    @Test
    public void longPressOnTheTitleShowsTheKeptMessages() {
        start();
        // Added after start, so the long press shows both this error and the startInterstitial
        // line kept during start.
        ArbGlobal.addError("099", new IllegalStateException("broken"));
        view(R.id.textTitle).performLongClick();
        idle();
        String log = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(log.contains("-----startInterstitial"));
        assertTrue(log.contains("Error 099: java.lang.IllegalStateException: broken"));
    }

    @Test
    public void developerOptionTakesTheTestPlacement() {
        start();
        assertEquals("YOUR_INTERSTITIAL_PLACEMENT_ID", TypeApp.facebookInterstitialID);
        // commit writes synchronously, so the value is stored before the second start reads it;
        // the ID differs only because start reads isAds each time.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("isAds", true).commit();
        start();
        assertEquals("YOUR_PLACEMENT_ID", TypeApp.facebookInterstitialID);
    }
}
