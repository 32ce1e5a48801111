/*
 * A list adapter base that adds refreshSystem, a per-row hook whose default does nothing.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.widget.BaseAdapter;

public abstract class ArbBaseAdapter extends BaseAdapter {
    /**
     * Called after each row is built; these adapters keep no state of the activity to refresh.
     */
    public void refreshSystem(Activity act) {
    }
}
