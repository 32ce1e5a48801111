/*
 * Shows an about dialog as soon as it is constructed. The title is the app's label, and the
 * message is its version name above the name of the chosen TAboutInfo constant.
 */
package com.dalvevex.arbabout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.dalvevex.arbstandard.ArbGlobal;

/**
 * The about dialog: the app's name, its version name and its maker.
 */
public class ArbAbout {
    public enum TAboutInfo {
        BridaNor
    }

    public ArbAbout(Activity act, TAboutInfo info) {
        try {
            PackageManager pm = act.getPackageManager();
            String version = pm.getPackageInfo(act.getPackageName(), 0).versionName;
            new AlertDialog.Builder(act)
                    .setTitle(act.getApplicationInfo().loadLabel(pm))
                    .setMessage(version + "\n" + info.name())
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } catch (Exception e) {
            // A package that cannot be looked up, or a dialog that cannot be built, is logged and
            // no dialog appears.
            ArbGlobal.addError("ArbAbout", e);
        }
    }
}
