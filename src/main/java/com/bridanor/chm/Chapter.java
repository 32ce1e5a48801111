/*
 * Shows a chapter list dialog that is built and displayed entirely from its constructor, with any
 * failure logged. The list is backed by AdapterChapter, and both the search icon and the
 * keyboard's search action pass the typed text to its searchWord. Picking a row moves the given
 * pager to that row's position and closes the dialog.
 */
package com.bridanor.chm;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class Chapter {
	private Dialog dialog;
	private AutoCompleteTextView editSearch;
	private AdapterChapter adapter;

	public Chapter(MainApp act,final ViewPager pager)
	{
		try {
			dialog = new Dialog(act);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_chapter);
			dialog.setTitle(R.string.arb_chapters);
			dialog.setCanceledOnTouchOutside(true);

			dialog.findViewById(R.id.linearTitle).setBackgroundColor(TypeApp.defColor);

			editSearch = dialog.findViewById(R.id.editSearch);
			editSearch.setOnEditorActionListener(new edit_search());

			ImageView imageSearch= dialog.findViewById(R.id.imageSearch);
			imageSearch.setOnClickListener(new search_click());

			ListView listChapter= dialog.findViewById(R.id.listChapter);
			adapter=new AdapterChapter(dialog,listChapter);
			listChapter.setAdapter(adapter);
			listChapter.setClickable(true);
			listChapter.setCacheColorHint(0);
			listChapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> adapterView, View view, int position,long arg3) {
					// The clicked row position is used directly as the pager index.
					pager.setCurrentItem(position);dialog.dismiss();
				}
			});

			dialog.show();
		}
		catch (Exception e) {
			Global.addError(Mes.Error016, e);
		}
	}
	private class search_click implements View.OnClickListener
	{
		public void onClick(View v) {
			try {
				adapter.searchWord(editSearch.getText().toString());
			}
			catch (Exception e) {
				Global.addError(Mes.Error017, e);
			}
		}
	}
	private class edit_search implements TextView.OnEditorActionListener
	{
		public boolean onEditorAction(TextView v, int actionId,KeyEvent event)
		{
			if(actionId== EditorInfo.IME_ACTION_SEARCH)
			{
				adapter.searchWord(editSearch.getText().toString());
				return true;
			}
			// Only the search action is consumed; other editor actions return false so the default
			// handling still runs.
			return false;
		}
	}
}
