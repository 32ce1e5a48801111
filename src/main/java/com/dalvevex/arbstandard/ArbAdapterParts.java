/*
 * Feeds a list with one row per non-blank line of a raw text resource. Each row shows the trimmed
 * line beside an icon, in a chosen colour. The constructor and Old both read the file through
 * loadRows, which rebuilds Row and tells the list to redraw. getView then fills each row view from
 * Row.
 */
package com.dalvevex.arbstandard;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The part names of a raw file, one a line; row n is part n.
 */
public class ArbAdapterParts extends BaseAdapter {
    /**
     * The number of rows filled in Row. Row can be longer, with its tail left null where lines
     * were blank.
     */
    public int RowCount = 0;
    public TRow[] Row = new TRow[0];

    private Context context;
    private int icon = 0;
    private int colour = Color.BLACK;
    private int rowLayout = R.layout.box_parts_right;

    public class TRow {
        public String Name = "";
    }

    public ArbAdapterParts(Context context, int rawId) {
        this.context = context;
        loadRows(rawId);
    }

    /**
     * Loads the rows again and sets the icon, the name's colour and the row layout of each row.
     */
    public void Old(Context context, int rawId, int icon, int colour, int colour2, int value,
                    int rowLayout, String text, boolean flag) {
        this.context = context;
        this.icon = icon;
        this.colour = colour;
        this.rowLayout = rowLayout;
        // The fields are set first because loadRows ends in notifyDataSetChanged, and the redraw
        // must already use the new icon, colour and layout.
        loadRows(rawId);
    }

    private void loadRows(int rawId) {
        try {
            // Splits on LF or CRLF. For "A\r\n\r\nB" the lines are A, empty and B, so Row gets
            // length 3 and RowCount 2. An unreadable file gives one empty line and RowCount 0.
            String[] lines = ArbFile.getFileText(context, rawId).split("\r?\n");
            Row = new TRow[lines.length];
            RowCount = 0;
            for (String line : lines) {
                if (!line.trim().equals("")) {
                    Row[RowCount] = new TRow();
                    Row[RowCount].Name = line.trim();
                    RowCount++;
                }
            }
        } catch (Exception e) {
            ArbGlobal.addError("ArbAdapterParts", e);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return RowCount;
    }

    @Override
    public Object getItem(int position) {
        return Row[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        try {
            if (v == null) {
                // The row is inflated against the parent without being attached, so its layout
                // params fit the list. A reused view keeps the layout it was first built with.
                v = LayoutInflater.from(context).inflate(rowLayout, parent, false);
            }
            TextView textName = v.findViewById(R.id.textName);
            textName.setText(Row[position].Name);
            textName.setTextColor(colour);
            ((ImageView) v.findViewById(R.id.imageIcon)).setImageResource(icon);
        } catch (Exception e) {
            ArbGlobal.addError("ArbAdapterParts", e);
        }
        return v;
    }
}
