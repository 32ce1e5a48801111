/*
 * Keeps two switches and two stored ints as static fields. Reload reads them from the default
 * shared preferences and SaveRegistry writes them back. The screen shows only the two switches as
 * check boxes. Each change sets its field and at once saves all four values, so partFAV and
 * pageFAV are rewritten with whatever they hold in memory. Until Reload runs, the fields hold
 * their first values, false and 0.
 */
package com.bridanor.chm;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * The settings screen and the values it keeps in the app's preferences. Reload and SaveRegistry
 * reach the preferences through Global.act.
 */
public class Setting extends Activity {
    /**
     * Search keeps every match of a page, not just the first.
     */
    public static boolean isMorePage = false;
    /**
     * Pages load through AwFragment.loadHtmlFast, with the search word marked.
     */
    public static boolean isFastShow = false;
    public static int partFAV = 0;
    public static int pageFAV = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        try {
            CompoundButton.OnCheckedChangeListener save = new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.getId() == R.id.checkMorePage) {
                        isMorePage = isChecked;
                    } else {
                        isFastShow = isChecked;
                    }
                    SaveRegistry();
                }
            };
            CheckBox checkMorePage = findViewById(R.id.checkMorePage);
            // The box is checked before its listener is attached, so showing the stored value does
            // not trigger a save.
            checkMorePage.setChecked(isMorePage);
            checkMorePage.setOnCheckedChangeListener(save);
            CheckBox checkFastShow = findViewById(R.id.checkFastShow);
            checkFastShow.setChecked(isFastShow);
            checkFastShow.setOnCheckedChangeListener(save);
        } catch (Exception ex) {
            Global.addError(Mes.Error038, ex);
        }
    }

    public static void Reload() {
        try {
            // The keys and defaults here must match those SaveRegistry writes; a key never written
            // reads as false or 0.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Global.act);
            isMorePage = pref.getBoolean("isMorePage", false);
            isFastShow = pref.getBoolean("isFastShow", false);
            partFAV = pref.getInt("partFAV", 0);
            pageFAV = pref.getInt("pageFAV", 0);
        } catch (Exception ex) {
            Global.addError(Mes.Error039, ex);
        }
    }

    public static void SaveRegistry() {
        try {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so this returns without waiting.
            PreferenceManager.getDefaultSharedPreferences(Global.act).edit()
                    .putBoolean("isMorePage", isMorePage)
                    .putBoolean("isFastShow", isFastShow)
                    .putInt("partFAV", partFAV)
                    .putInt("pageFAV", pageFAV)
                    .apply();
        } catch (Exception ex) {
            Global.addError(Mes.Error040, ex);
        }
    }

    /**
     * Called when the main screen is built; the settings need nothing more than Reload there.
     */
    public static void StartApp() {
    }
}
