/*
 * Logs messages and errors to logcat under one tag and appends the same lines to listMes, which
 * every thread shares. It also posts toasts to the main thread and strips Arabic diacritics from
 * text.
 */
package com.dalvevex.arbstandard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Messages and errors of the whole process. Every line is logged and kept, oldest first, so that
 * ArbProcessMes can show them.
 */
public class ArbGlobal {
    private static final String TAG = "ArbGlobal";

    /**
     * A synchronized list: each add is atomic, but reading the whole list must hold its lock, as
     * ArbProcessMes does.
     */
    public static final List<String> listMes = Collections.synchronizedList(new ArrayList<String>());

    public static void addMes(String mes) {
        Log.i(TAG, mes);
        listMes.add(mes);
    }

    public static void addError(String code, Exception e) {
        Log.e(TAG, "Error " + code, e);
        // The kept line holds the exception's toString, that is its class and message, while the
        // log also gets the stack trace.
        listMes.add("Error " + code + ": " + e);
    }

    /**
     * The toast is posted to the main thread, so it may be called from a worker thread too.
     */
    public static void showMes(final Context context, final String mes) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(context, mes, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    addError("ArbGlobal", e);
                }
            }
        });
    }

    /**
     * The text without Arabic diacritics (harakat, from fathatan to sukun).
     */
    public static String getDeleteCompositionAr(String text) {
        // A letter carrying a fatha or shadda comes back as the bare letter; all other characters
        // pass unchanged.
        return text.replaceAll("[\u064B-\u0652]", "");
    }
}
