/*
 * Builds the launcher activity through its lifecycle, runs what the main looper holds, then prints
 * the title and the name in each part row.
 */
package com.bridanor.chm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command of the README (mvn test -Dtest=StartApp): Robolectric, the app's host,
 * launches MainApp, the launcher activity, and this prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainApp act = Robolectric.buildActivity(MainApp.class).setup().get();
        // Tasks posted during setup run here, before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Title: " + ((TextView) act.findViewById(R.id.textTitle)).getText());
        ListView listParts = (ListView) act.findViewById(R.id.listParts);
        for (int i = 0; i < listParts.getAdapter().getCount(); i++) {
            // Each row comes from the adapter, so every part prints whether or not the list has
            // been laid out.
            TextView name = (TextView) listParts.getAdapter().getView(i, null, listParts).findViewById(R.id.textName);
            System.out.println("Part " + i + ": " + name.getText());
        }
    }
}
