/*
 * Subclasses fill a popup menu in startMenu and answer its clicks in clickMenu. execute builds a
 * fresh popup each time, so rows never carry over from one showing to the next.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * A popup menu: execute collects the rows that startMenu adds and shows them at the anchor; a
 * chosen row calls clickMenu with its id.
 */
public abstract class ArbMenu {
    public Activity act;
    private PopupMenu popup;

    public abstract void startMenu();

    public abstract void clickMenu(int id);

    public void addRow(int id, int textRes) {
        // Works only while execute is running startMenu, since popup is null before that. The
        // order given is the current size, so rows appear in the order they are added.
        popup.getMenu().add(Menu.NONE, id, popup.getMenu().size(), textRes);
    }

    public void execute(Activity act, View anchor) {
        try {
            this.act = act;
            popup = new PopupMenu(act, anchor);
            startMenu();
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    clickMenu(item.getItemId());
                    return true;
                }
            });
            popup.show();
        } catch (Exception e) {
            ArbGlobal.addError("ArbMenu", e);
        }
    }
}
