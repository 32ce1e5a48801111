/*
 * Searches the raw page texts for a word and shows the hits in a list dialog whose rows jump to
 * the matching page. ExcutSearchWordDialog starts a worker thread that runs either the
 * current-part search or the all-parts search. Both fill the static word array, RowCount and
 * RowView, then build dialogSearch on the UI thread with a new AdapterSearch over that array. All
 * results live in static fields, so only one result set exists at a time, and a repeated search of
 * the same text and kind just shows the cached dialog again.
 */
package com.bridanor.chm;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.arbstandard.ArbFile;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AdapterSearch extends BaseAdapter {

	/**
	 * Total hits found, including those past MaxSearch that were not stored.
	 */
	public static int RowView = 0;
	public static String searchWord = "";
	/**
	 * Kind of the last search, true for all parts and false for the current part; together with
	 * searchWord it decides whether dialogSearch can be reused.
	 */
	public static boolean isSearchAllHold = true;
	private Dialog dialog;
	/**
	 * Caps both the number of stored rows and the length in characters of each excerpt.
	 */
	private static final int MaxSearch = 1000;
	private static int RowCount = 0;
	public static Dialog dialogSearch = null;
	/**
	 * True when the rows come from the all-parts search, so they carry a part name and a click
	 * switches to that part first.
	 */
	private static boolean IsPart = false;
	private static TRow[] word = new TRow[MaxSearch];

	public static class TRow {
		public int Number = 0;
		public String Part = "";
		public int PartPos = 0;
		public String Chapter = "";
		public String Description = "";
	}

	/**
	 * Only wires the row click: it hides the shared dialog, passes the search text to Global,
	 * opens the row's part for all-parts results, then moves the main pager to the page index
	 * stored in Number.
	 */
	public AdapterSearch(Dialog dialog, ListView list, final String text) {
		this.dialog = dialog;

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				try {
					// cancel leaves dialogSearch set, so the same search can show this dialog
					// again.
					dialogSearch.cancel();
					Global.searchWord = searchWord;
					if (IsPart) {
						Global.act.OpenPart(word[position].PartPos);
					}
					Global.act.pagerMain.setCurrentItem(word[position].Number);
				} catch (Exception e) {
					Global.addError(Mes.Error010, e);
				}
			}
		});
	}

	@Override
	public int getCount() {
		return RowCount;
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
		try {
			LayoutInflater inflater = dialog.getLayoutInflater();
			WordView holder;

			if (v == null) {
				holder = new WordView();
				v = inflater.inflate(R.layout.box_search, null);
				holder.textPart = v.findViewById(R.id.textPart);
				holder.textChapter = v.findViewById(R.id.textChapter);
				holder.textDescription = v.findViewById(R.id.textDescription);

				// The part label shows only for all-parts results, and this is decided when the
				// row view is inflated.
				if (IsPart) {
					holder.textPart.setVisibility(View.VISIBLE);
				}
				v.setTag(holder);
			} else {
				holder = (WordView) v.getTag();
			}

			if (word[position] != null) {
				holder.textPart.setText(word[position].Part);
				holder.textChapter.setText(word[position].Chapter);
				// The excerpt holds the highlight font tag, so it is parsed as HTML; ImageGetter
				// returns null for every image source.
				holder.textDescription.setText(Html.fromHtml(word[position].Description,new ImageGetter(),null));
			} else {
				holder.textPart.setText("");
				holder.textChapter.setText("");
				holder.textDescription.setText("");
			}
		} catch (Exception e) {
			Global.addError(Mes.Error011, e);
		}
		return v;
	}

	private class ImageGetter implements Html.ImageGetter {
		public Drawable getDrawable(String source) {
			return null;
		}
	}

	private class WordView {
		TextView textPart;
		TextView textChapter;
		TextView textDescription;
	}

	/**
	 * Scans pages TypeApp.pageStart+1 through Global.PageCount-1 of the loaded part and titles
	 * each hit from Global.titlePage.
	 */
	private static void ExcutSearchChapter(String text) {
		// The text is the same and the last search was also a chapter search, so the cached dialog
		// is shown instead of scanning again.
		if (dialogSearch != null && searchWord.equals(text) && !isSearchAllHold) {
			Global.act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialogSearch.show();
				}
			});
			return;
		}
		try {
			int count = -1;
			isSearchAllHold = false;
			RowView = 0;
			IsPart = false;
			searchWord = text;
			for (int i = TypeApp.pageStart + 1; i < Global.PageCount; i++) {
				// Resource names pad one-digit numbers: with startNum 3 and i 4 the file is
				// page07, while 12 stays page12. A name with no resource gives 0, and that page is
				// skipped.
				String sNumber = Integer.toString(AwFragment.startNum + i);
				if (AwFragment.startNum + i <= 9) {
					sNumber = "0" + sNumber;
				}
				int rawID = Global.act.getResources().getIdentifier(
						"page" + sNumber, "raw",Global.act.getPackageName());
				if (rawID != 0) {
					String s = ArbFile.getFileText(Global.act, rawID);
					boolean first = true;
					int pos = -1;
					// collect the matches of this page; only the first one unless more pages is set
					while (first || pos >= 0) {
						// The first pass only seeds pos. Because pos starts at -1, the indexOf
						// after it begins at index 0, and each later pass records the hit at pos.
						if (first) {
							first = false;
						} else {
							// RowView counts every hit, but rows are stored only while k is below
							// MaxSearch, so the two numbers differ only past 1000 hits.
							RowView++;
							int k = count + 1;
							if (MaxSearch > k) {
								word[k] = new TRow();
								word[k].Number = i;
								word[k].Chapter = Global.titlePage[i];
								word[k].Part = "";
								int len = s.length();
								// The excerpt runs from the hit for at most MaxSearch characters:
								// on a 5000-character page, a hit at 200 takes characters 200 to
								// 1200.
								if (len - pos > MaxSearch) {
									len = pos + MaxSearch;
								}

								String the_string = s.substring(pos, len);
								// Every occurrence in the excerpt is wrapped in an orange font
								// tag; matching is case-sensitive, as with indexOf.
								the_string = the_string.replace(text,"<font color='#ff9900'>" + text + "</font>");
								word[k].Description = the_string;
								count = k;
							}
						}
						if (pos != -1 && !Setting.isMorePage) {
							break;
						} else {
							pos = s.indexOf(text, pos + 1);
						}
					}
				}
			}
			// A chapter search with no match shows nothing at all, while the search over all parts
			// shows a message instead. The last dialog holds another text's results, so it is dropped.
			if (count == -1) {
				dialogSearch = null;
				return;
			}

			RowCount = count + 1;
			Global.act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialogSearch = new Dialog(Global.act);
					dialogSearch.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialogSearch.setTitle(R.string.arb_search);
					dialogSearch.setContentView(R.layout.dialog_list);
					dialogSearch.setCanceledOnTouchOutside(true);
					ListView dialog_ListView = dialogSearch.findViewById(R.id.listView);
					dialog_ListView.setAdapter(new AdapterSearch(dialogSearch,dialog_ListView, text));
					TextView textCount = dialogSearch.findViewById(R.id.textCount);
					textCount.setText(Global.act.getString(R.string.arb_search_results_phenomenon)+ ": " + Integer.toString(RowCount));
					TextView textView = dialogSearch.findViewById(R.id.textView);
					textView.setText(Global.act.getString(R.string.arb_research_results) + ": " +Integer.toString(RowView));
					View linearCount = dialogSearch.findViewById(R.id.linearCount);
					linearCount.setBackgroundColor(TypeApp.defColor);
                    // Warns that the list stops at MaxSearch when more hits were counted.
                    if(RowView!=RowCount)
                        Global.showMes(Global.act.getString(R.string.arb_results_more_than)+ " " + Integer.toString(MaxSearch));
					dialogSearch.show();
				}
			});
		} catch (Exception e) {
			Global.addError(Mes.Error012, e);
		}
	}

	/**
	 * Runs the same scan over every part in adapterParts. Each part's titles come line by line
	 * from its chapters resource and its first page number from start_page, so a page file's
	 * number is startPage plus the page index.
	 */
	private static void ExcutSearchAll(String text) {
		try {
			if (dialogSearch != null && searchWord.equals(text)
					&& isSearchAllHold) {
				Global.act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialogSearch.show();
					}
				});
				return;
			}
			isSearchAllHold = true;
			RowView = 0;
			IsPart = true;
			int count = -1;
			searchWord = text;
			for (int z = 0; z < Global.act.adapterParts.RowCount; z++) {
				String sNumber = Integer.toString(z);
				if (z <= 9) {
					sNumber = "0" + sNumber;
				}
				int chaptersID = Global.act.getResources().getIdentifier(
						"chapters" + sNumber, "raw",
						Global.act.getPackageName());

				int startPageID = Global.act.getResources().getIdentifier(
						"start_page" + sNumber, "raw",
						Global.act.getPackageName());
				int startPage = Global.getFileNum(Global.act, startPageID);

				// Titles fill at most TypeApp.MaxPage slots, one per line, and a part with an
				// empty chapters file adds no rows.
				String[] titlePage = new String[TypeApp.MaxPage];
				InputStream is = Global.act.getResources().openRawResource(
						chaptersID);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				String line = "";
				int ii = 0;
				while ((line = reader.readLine()) != null) {
					titlePage[ii] = line;
					ii++;
				}
				reader.close();

				if (ii != 0) {
					for (int i = TypeApp.pageStart + 1; i < ii; i++) {
						String sNumber1 = Integer.toString(startPage + i);
						if (startPage + i <= 9) {
							sNumber1 = "0" + sNumber1;
						}
						int rawID = Global.act.getResources()
								.getIdentifier("page" + sNumber1, "raw",
										Global.act.getPackageName());

						if (rawID != 0) {
							String s = ArbFile.getFileText(Global.act, rawID);
							boolean first = true;
							int pos = -1;
							// collect the matches of this page; only the first one unless more pages is set
							while (first || pos >= 0) {
								if (first) {
									first = false;
								} else {
									RowView++;
									int k = count + 1;
									if (MaxSearch > k) {
										word[k] = new TRow();
										word[k].Number = i;
										word[k].Chapter = titlePage[i];
										word[k].Part = Global.act.adapterParts.Row[z].Name;
										word[k].PartPos = z;

										int len = s.length();
										if (len - pos > MaxSearch) {
											len = pos + MaxSearch;
										}
										String the_string = s.substring(pos, len);
										the_string = the_string.replace(text,"<font color='#ff9900'>" + text + "</font>");

										word[k].Description = the_string;
										count = k;
									}
								}

								if (pos != -1 && !Setting.isMorePage) {
									break;
								} else {
									pos = s.indexOf(text, pos + 1);
								}
							}
						}
					}

				}
			}

			if (count == -1) {
				dialogSearch = null;
				Global.showMes("Not Found");
				return;
			}

			RowCount = count + 1;
			Global.act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialogSearch = new Dialog(Global.act);
					dialogSearch.setTitle(R.string.arb_search);
					dialogSearch.setContentView(R.layout.dialog_list);
					ListView dialog_ListView = dialogSearch.findViewById(R.id.listView);
					dialog_ListView.setAdapter(new AdapterSearch(dialogSearch,dialog_ListView, text));
					TextView textCount = dialogSearch.findViewById(R.id.textCount);
					textCount.setText(Global.act.getString(R.string.arb_search_results_phenomenon)+ ": " + Integer.toString(RowCount));
					TextView textView = dialogSearch.findViewById(R.id.textView);
					textView.setText(Global.act.getString(R.string.arb_research_results) + ": " +Integer.toString(RowView));
					View linearCount = dialogSearch.findViewById(R.id.linearCount);
					linearCount.setBackgroundColor(TypeApp.defColor);
					dialogSearch.show();
					if(RowView!=RowCount)
                        Global.showMes(Global.act.getString(R.string.arb_results_more_than)+ " " + Integer.toString(MaxSearch));
				}
			});
		} catch (Exception e) {
			Global.addError(Mes.Error013, e);
		}
	}

	/**
	 * Empty text does nothing. The search reads every page file on a worker thread, and the
	 * progress dialog is cancelled on that thread once the search returns, whether or not it
	 * failed.
	 */
	public static void ExcutSearchWordDialog(final String text,final boolean isChapter) {
		if(text.equals(""))return;
		final ProgressDialog dialog = ProgressDialog.show(Global.act, "",Global.act.getString(R.string.search_please_wait), true);
		new Thread() {
			public void run() {
				try {
					sleep(1);
					if(isChapter){
						ExcutSearchChapter(text);
					}else{
						ExcutSearchAll(text);
					}
				} catch (Exception e) {
                Global.addError(Mes.Error014, e);
                }
				try {
					sleep(1);
					dialog.cancel();
				} catch (Exception e) {
                Global.addError(Mes.Error015, e);
                }
			}
		}.start();
	}
}
