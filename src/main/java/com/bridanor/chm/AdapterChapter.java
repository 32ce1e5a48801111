/*
 * Lists the book's pages as rows in a dialog and lets a typed query jump to one of them. The
 * constructor copies each page's title into a TRow once, from Global.PageCount and
 * Global.titlePage, so Global must already hold them. getView draws those rows. searchWord picks a
 * row and stores it in selectRow, so getView paints that row yellow, and then scrolls the list to
 * it.
 */
package com.bridanor.chm;

import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.arbstandard.ArbBaseAdapter;

public class AdapterChapter extends ArbBaseAdapter {
	private Dialog dialog;
	private ListView list;
	/**
	 * Index of the highlighted row; -1 means none, which no position can match.
	 */
	private int selectRow = -1;

	public AdapterChapter(Dialog dialog, ListView list) {
		this.list = list;
		selectRow = -1;
		this.dialog = dialog;
		try {
			row = new TRow[Global.PageCount];
			for (int i = 0; i < Global.PageCount; i++) {
				row[i] = new TRow();
				row[i].num = i;
				row[i].name = Global.titlePage[i];
				row[i].search = Global.getDeleteCompositionAr(row[i].name);
			}
		} catch (Exception e) {
			Global.addError(Mes.Error007, e);
		}
	}

	@Override
	public int getCount() {
		return Global.PageCount;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		LayoutInflater inflater = dialog.getLayoutInflater();
		WordView holder;
		try {
			if (v == null) {
				holder = new WordView();
				// The layout side follows TypeApp.isRight, and the holder keeps the three views so
				// that recycled rows skip findViewById.
				if (TypeApp.isRight) {
					v = inflater.inflate(R.layout.box_chapter_right, null);
				} else {
					v = inflater.inflate(R.layout.box_chapter_left,	null);
				}
				holder.layouBack = v.findViewById(R.id.layouBack);
				holder.textNumber = v.findViewById(R.id.textNumber);
				holder.textName = v.findViewById(R.id.textName);
				v.setTag(holder);
			} else {
				holder = (WordView) v.getTag();
			}

			if (row[position] != null) {
				if (!TypeApp.isViewNumber) {
					holder.textNumber.setVisibility(View.GONE);
				}

				// Pages up to TypeApp.pageStart get no number, and later pages count from there:
				// with pageStart 2, row num 5 shows 3.
				if (row[position].num <= TypeApp.pageStart) {
					holder.textNumber.setText("");
				} else {
					holder.textNumber.setText(Integer.toString(row[position].num- TypeApp.pageStart));
				}
				holder.textName.setText(row[position].name);

				if (selectRow == position) {
					holder.layouBack.setBackgroundColor(Color.YELLOW);
				} else {
					holder.layouBack.setBackgroundResource(R.drawable.arb_db_back_box);
				}
			} else {
				holder.textNumber.setText("");
				holder.textName.setText("");
			}
		} catch (Exception e) {
			Global.addError(Mes.Error008, e);
		}
		refreshSystem(Global.act);
		return v;
	}

	/**
	 * Tries an exact page-number match first, then a case-insensitive substring match on the row's
	 * search text, and the first hit wins. Numbers are one-based here, so typing 4 selects row num
	 * 3. Returns false, with selectRow set back to -1, when nothing matches.
	 */
	public boolean searchWord(String sub) {
		try {
			for (int i = 0; i < Global.PageCount; i++) {
				String s = Integer.toString(row[i].num + 1);
				if (s.equals(sub)) {
					selectRow = i;
					refresh();
					list.setSelection(i);
					return true;
				}
			}

			for (int i = 0; i < Global.PageCount; i++) {
				if (row[i].search.toUpperCase().contains(sub.toUpperCase())) {
					selectRow = i;
					refresh();
					list.setSelection(i);
					return true;
				}
			}
			selectRow = -1;
		} catch (Exception e) {
			Global.addError(Mes.Error009, e);
		}
		return false;
	}

	private void refresh() {
		try {
			notifyDataSetChanged();
		} catch (Exception e) {

		}
	}

	private class WordView {
		TextView textName;
		TextView textNumber;
		public LinearLayout layouBack;
	}

	public TRow[] row;

	public class TRow {
		public int num = 0;
		public String name = "";
		public String search = "";
	}
}
