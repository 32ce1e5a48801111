/*
 * Shows every kept message and error, oldest first and one per line, in a dialog with an OK
 * button.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows the messages and errors that ArbGlobal kept.
 */
public class ArbProcessMes {
    private final Activity act;

    public ArbProcessMes(Activity act) {
        this.act = act;
    }

    public void execute() {
        String text;
        // Holding the lock stops other threads from adding while join walks the list.
        synchronized (ArbGlobal.listMes) {
            text = String.join("\n", ArbGlobal.listMes);
        }
        new AlertDialog.Builder(act)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
