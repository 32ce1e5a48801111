/*
 * Gives the Robolectric tests a common start and the actions a user takes on MainApp. resetStatics
 * clears the shared static state before each test. start builds the activity through setup and
 * then idles the main looper. The helpers click views, tap list rows, wait on a condition while
 * running the looper, and find a page's web view by its fragment tag.
 */
package com.bridanor.chm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalvevex.arbstandard.ArbDeveloper;
import com.dalvevex.arbstandard.ArbGlobal;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * Starts MainApp as its host does and drives it as a user would. The app keeps its state in static
 * fields, which outlive a test, so each test starts from their first values.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MainApp act;
    protected ActivityController<? extends MainApp> controller;

    @Before
    public void resetStatics() {
        // All tests run in one process, so log lines left from another test could let a contains
        // check pass by accident.
        ArbGlobal.listMes.clear();
        ArbDeveloper.isAds = false;
        TypeApp.facebookNativeID = "";
        TypeApp.reference2 = TypeApp.TypeReference.None;
        Global.searchWord = "";
        AdapterSearch.searchWord = "";
        AdapterSearch.dialogSearch = null;
        AdapterSearch.isSearchAllHold = true;
        AwFragment.startNum = 0;
    }

    /**
     * MainApp whose closeAll, which ends the process, only records that it was called.
     */
    public static class ExitApp extends MainApp {
        /**
         * Set instead of ending the activity, so the test can see the exit and keep running.
         */
        public boolean isClosed = false;

        @Override
        public void closeAll() {
            isClosed = true;
        }
    }

    protected MainApp start() {
        return start(MainApp.class);
    }

    protected <T extends MainApp> T start(Class<T> type) {
        // setup runs create, start, resume and visible; the idle after it runs what those steps
        // posted, such as the hand-off from the splash, so tests begin on the parts list.
        ActivityController<T> started = Robolectric.buildActivity(type).setup();
        idle();
        controller = started;
        act = started.get();
        return started.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, while worker threads post to it.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // The limit is ten seconds. Each pass runs the looper, checks the condition, then sleeps 5
        // ms so worker threads have time to post.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) act.findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    protected static void tapRow(ListView list, int position) {
        // The row view is built fresh from the adapter, and the position also serves as the id,
        // matching what ArbAdapterParts gives.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    protected String title() {
        return ((TextView) view(R.id.textTitle)).getText().toString();
    }

    protected void openPart(int part) {
        tapRow((ListView) view(R.id.listParts), part);
    }

    /**
     * The web view of a page of the open part, once its fragment is built.
     */
    protected WebView pageWeb(int page) {
        Fragment frag = act.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pagerMain + ":" + page);
        // Null until the fragment exists and has its view, for example for a page the pager has
        // not built yet.
        return frag == null || frag.getView() == null ? null : (WebView) frag.getView().findViewById(R.id.webView);
    }
}
