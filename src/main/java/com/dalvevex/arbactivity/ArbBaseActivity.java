/*
 * A base activity that hands off from the splash to the main screen after a delay, with short
 * helpers for toasts, log messages and closing.
 */
package com.dalvevex.arbactivity;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalvevex.arbstandard.ArbGlobal;

public class ArbBaseActivity extends ArbCompatActivity {
    /**
     * Calls showProgram on the UI thread after ms milliseconds; the splash stays until then.
     */
    public void startTimer(int ms) {
        // Posting to the main looper lets showProgram touch views whatever thread started the
        // timer.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showProgram();
            }
        }, ms);
    }

    /**
     * Builds the screen once the timer ends; the subclass gives it.
     */
    public void showProgram() {
    }

    public void closeAll() {
        finish();
    }

    public void showMes(int stringId) {
        Toast.makeText(this, stringId, Toast.LENGTH_SHORT).show();
    }

    public void addMes(String mes) {
        ArbGlobal.addMes(mes);
    }
}
