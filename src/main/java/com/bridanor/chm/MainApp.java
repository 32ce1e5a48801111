/*
 * Runs the main screen of a book reader that shows either a swipe pager of pages or, when
 * TypeApp.isParts is set, a list of parts where each row opens its own pages. showProgram builds
 * the screen: it applies colors, picks the mode, loads pages through SetBook and wires the toolbar
 * buttons. isViewPage is the shared state that StateView, the back key, the menu button, the
 * favorites button and search all read to decide what to show or do. Pages come from raw
 * resources, one title per line, and are loaded into Global before the pager adapter is attached.
 * Each step catches its own exceptions and passes them to Global.addError with a code from Mes.
 */
package com.bridanor.chm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AudienceNetworkAds;
import com.dalvevex.arbactivity.ArbBaseActivity;
import com.dalvevex.arbads.ArbMoreOnline;
import com.dalvevex.arbfacebook.ArbFacebook;
import com.dalvevex.arbstandard.ArbAdapterParts;
import com.dalvevex.arbstandard.ArbDeveloper;
import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbInternet;
import com.dalvevex.arbstandard.ArbProcessMes;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainApp extends ArbBaseActivity {
    /**
     * True while a book's pages are shown in pagerMain, false while the parts list is shown; when
     * TypeApp.isParts is false nothing here ever sets it to false.
     */
    public boolean isViewPage = true;// true=pager ,false=parts
    /**
     * Built in setParts from the raw resource named parts; OpenPart reads its Row entries for the
     * title, so it must exist before any part is opened.
     */
    public ArbAdapterParts adapterParts;
    /**
     * Looked up and given a new adapter in each SetBook call that reads at least one page; null
     * until then.
     */
    public ArbViewPager pagerMain;
    /**
     * Created once in loadAdsFaceboook and then used by showFaceThread and onDestroy.
     */
    public ArbFacebook faceAds;
    private TextView textTitle;
    /**
     * Position of the part last opened by OpenPart, stored as the favorite part when the user
     * saves a favorite.
     */
    private int lastIndexPart = 0;
    private AutoCompleteTextView editSearch;
    /**
     * True while the search bar replaces the title bar; search_click, searchWord, onBackPressed
     * and startSearch depend on it.
     */
    private boolean isViewSearch = false;
    /**
     * Set by a first back press at top level and cleared 2000 ms later, so only a second press
     * inside that window exits.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Cleared only after an interstitial has actually been shown, so one is shown at most once per
     * activity instance, while calls made before one has loaded leave it set and a later call can
     * try again.
     */
    private boolean isShowAds = true;


    /**
     * Developer options are reloaded before super.onCreate; then the layout is set and TypeApp,
     * Global.act and Setting are prepared. Global.act is what the favorites dialog later uses to
     * reach this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Developer
        ArbDeveloper.reloadDeveloperOption(this);
        //Developer
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        try {
            TypeApp.StartTypeApp(this);
            Global.act = this;
            Setting.Reload();
            startTimer(0);
            // Long-pressing the title runs the message dialog through show_mes_dialog.
            findViewById(R.id.textTitle).setOnLongClickListener(new show_mes_dialog());
        } catch (Exception ex) {
            Global.addError(Mes.Error018, ex);
        }
    }

    /**
     * Hides the splash include, shows the main include, and chooses between the page pager and the
     * parts list.
     */
    @Override
    public void showProgram() {
        try {
            Setting.StartApp();
            reloadSetting();
            //----------------------------
            textTitle = findViewById(R.id.textTitle);
            //--------------------------
            findViewById(R.id.include_splash).setVisibility(View.GONE);
            findViewById(R.id.include_main).setVisibility(View.VISIBLE);
            //-----------------------
            if (!TypeApp.isParts) {
                isViewPage = true;
                StateView();
                // Single-book mode loads the raw resource named chapters from page 0;
                // getIdentifier returns 0 when it is absent, and SetBook then reads no pages.
                int intChaptersID = getResources().getIdentifier("chapters", "raw", getPackageName());
                SetBook(intChaptersID, 0);
            } else {
                // Parts mode starts on the list; StateView runs before setParts fills it.
                isViewPage = false;
                StateView();
                setParts();
            }
            //--------------------------------------
            findViewById(R.id.imageSearch).setOnClickListener(new search_click());
            findViewById(R.id.imageShare).setOnClickListener(new share_click());
            findViewById(R.id.imageFAV).setOnClickListener(new fav_click());
            // Favorites store a part index, so their button is hidden when the book has no parts.
            if (!TypeApp.isParts) {
                findViewById(R.id.linearFAV).setVisibility(View.GONE);
            }
            //--------------------------------------
            findViewById(R.id.imageChapters).setOnClickListener(new chapters_click());
            //--------------------------------------
            editSearch = findViewById(R.id.editSearch);
            editSearch.setOnEditorActionListener(new Edit_Search());
            //--------------------- ArbMoreApps
            if (ArbMoreOnline.isShowAds()) {
                new ArbMoreOnline(this, "chm_new");
            }
            //--------------
            ImageView img_menu = findViewById(R.id.imageMenu2);
            img_menu.setOnClickListener(new menu_click());
            setImagePro(img_menu);
            loadAdsFaceboook();
        } catch (Exception ex) {
            Global.addError(Mes.Error019, ex);
        }
    }

    /**
     * Draws the pro badge over the menu icon: both bitmaps are scaled into a rectangle the size of
     * the menu bitmap on a canvas filled with TypeApp.defColor, so a 48x48 menu icon and a 96x96
     * badge both end up 48x48.
     */
    private void setImagePro(ImageView img_menu) {
        // Free builds keep the plain icon.
        if (Global.isFree) {
            return;
        }
        try {
            Bitmap bmp_menu = BitmapFactory.decodeResource(getResources(), R.drawable.arb_menu_default);
            Bitmap bmp_pro = BitmapFactory.decodeResource(getResources(), R.drawable.pro);
            Bitmap comboImage = Bitmap.createBitmap(bmp_menu.getWidth(),
                    bmp_menu.getHeight(), Bitmap.Config.ARGB_8888);
            //--------------
            Rect rectSrc = new Rect(0, 0, bmp_menu.getWidth(), bmp_menu.getHeight());
            //-------------
            Canvas comboCanvas = new Canvas(comboImage);
            comboCanvas.drawColor(TypeApp.defColor);
            comboCanvas.drawBitmap(bmp_menu, null, rectSrc, null);
            comboCanvas.drawBitmap(bmp_pro, null, rectSrc, null);
            //-------------------
            img_menu.setImageBitmap(comboImage);
        } catch (Exception ex) {
            Global.addError(Mes.Error020, ex);
        }
    }

    /**
     * Fills listParts from the parts raw resource using box_parts_right rows, or box_parts_left
     * when TypeApp.isRight is false; tapping a row opens the part at that position.
     */
    private void setParts() {
        try {
            int intRawID = ArbFile.getRawID(this, "parts");
            ListView listParts = findViewById(R.id.listParts);
            adapterParts = new ArbAdapterParts(this, intRawID);
            //------------
            //--------
            int defID = R.layout.box_parts_right;
            if (!TypeApp.isRight) {
                defID = R.layout.box_parts_left;
            }
            //--------
            adapterParts.Old(this, intRawID, R.drawable.ico, TypeApp.defColor, TypeApp.defColor, 0, defID, "", true);
            //-----------------
            listParts.setAdapter(adapterParts);
            listParts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    OpenPart(position);
                }
            });
        } catch (Exception ex) {
            Global.addError(Mes.Error021, ex);
        }
    }

    /**
     * Shows the back arrow only in parts mode while a part's pages are open, because back then
     * returns to the list; otherwise it shows the menu icon and reapplies the pro badge, since
     * setImageResource replaced the image.
     */
    public void reloadImageMenu() {
        try {
            ImageView img_menu = findViewById(R.id.imageMenu2);
            if (!TypeApp.isParts || !isViewPage) {
                img_menu.setImageResource(R.drawable.arb_menu);
                setImagePro(img_menu);
            } else {
                img_menu.setImageResource(R.drawable.arb_back);
            }
        } catch (Exception ex) {
            Global.addError(Mes.Error022, ex);
        }
    }

    /**
     * Closes any open search, sets the title from the adapter row, and loads the raw resources
     * whose names end in the part index padded to two digits. Example: CurrPos 3 gives chapters03
     * and start_page03, CurrPos 12 gives chapters12 and start_page12.
     */
    public void OpenPart(int CurrPos) {
        try {
            lastIndexPart = CurrPos;
            startSearch();
            String strNum = Integer.toString(CurrPos);
            if (CurrPos <= 9) {
                strNum = "0" + strNum;
            }
            isViewPage = true;
            textTitle.setText(adapterParts.Row[CurrPos].Name);
            int intChaptersID = getResources().getIdentifier("chapters" + strNum, "raw", getPackageName());
            int intStart_PageID = getResources().getIdentifier("start_page" + strNum, "raw", getPackageName());
            // The start page number read from start_page by Global.getFileNum becomes
            // AwFragment.startNum inside SetBook.
            int intPageNum = Global.getFileNum(this, intStart_PageID);
            SetBook(intChaptersID, intPageNum);
            // Swaps the list for the pager and switches the menu icon to the back arrow.
            StateView();
        } catch (Exception ex) {
            Global.addError(Mes.Error023, ex);
        }
    }

    /**
     * With isViewPage true it shows the pager with its chapters and share buttons; otherwise it
     * shows the parts list with the app name as title. The menu icon is refreshed either way to
     * match.
     */
    public void StateView() {
        try {
            if (isViewPage) {
                findViewById(R.id.include_chapters).setVisibility(View.VISIBLE);
                findViewById(R.id.include_parts).setVisibility(View.GONE);
                findViewById(R.id.linearChapters).setVisibility(View.VISIBLE);
                findViewById(R.id.linearShare).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.include_chapters).setVisibility(View.GONE);
                findViewById(R.id.include_parts).setVisibility(View.VISIBLE);
                findViewById(R.id.linearChapters).setVisibility(View.GONE);
                findViewById(R.id.linearShare).setVisibility(View.GONE);
                textTitle.setText(R.string.app_name);
            }
            reloadImageMenu();
        } catch (Exception ex) {
            Global.addError(Mes.Error024, ex);
        }
    }

    public void ShowSetting() {
        Intent intent = new Intent(this, Setting.class);
        startActivity(intent);
    }

    /**
     * Shares the HTML of the page the pager is on; an empty string from AwFragment.getHtml shares
     * nothing.
     */
    private class share_click implements View.OnClickListener {

        public void onClick(View v) {
            try {
                String html = AwFragment.getHtml(pagerMain.getCurrentItem());
                if (!html.equals("")) {
                    ArbInternet.shareHTML(MainApp.this, html);
                }
            } catch (Exception ex) {
                Global.addError(Mes.Error026, ex);
            }
        }
    }

    /**
     * On a page it asks before saving the current part and page as the favorite; on the parts list
     * it asks before jumping to the saved favorite.
     */
    private class fav_click implements View.OnClickListener {

        public void onClick(View v) {
            try {
                if (isViewPage) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainApp.this);
                    builder.setMessage(getString(R.string.do_want_save_favorites));
                    builder.setCancelable(false);
                    builder.setPositiveButton(getString(R.string.arb_ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        // The saved pair is lastIndexPart and the pager position,
                                        // persisted through Setting.SaveRegistry.
                                        int currPageNum = pagerMain.getCurrentItem();
                                        Setting.partFAV = lastIndexPart;
                                        Setting.pageFAV = currPageNum;
                                        Setting.SaveRegistry();
                                        Global.addMes("partFAV: " + Setting.partFAV);
                                        Global.addMes("pageFAV: " + Setting.pageFAV);
                                        showMes(R.string.save_favorites);
                                    } catch (Exception ex) {
                                        Global.addError(Mes.Error026, ex);
                                    }
                                }
                            });
                    builder.setNegativeButton(getString(R.string.arb_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.create().show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainApp.this);
                    builder.setMessage(getString(R.string.do_want_go_favorites));
                    builder.setCancelable(false);
                    builder.setPositiveButton(getString(R.string.arb_ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        // OpenPart gives pagerMain a new adapter for the favorite
                                        // part, so setCurrentItem has to come after it to land on
                                        // the saved page.
                                        Global.act.OpenPart(Setting.partFAV);
                                        Global.act.pagerMain.setCurrentItem(Setting.pageFAV);
                                        showMes(R.string.go_favorites);
                                    } catch (Exception ex) {
                                        Global.addError(Mes.Error026, ex);
                                    }
                                }
                            });
                    builder.setNegativeButton(getString(R.string.arb_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.create().show();
                }
            } catch (Exception ex) {
                Global.addError(Mes.Error026, ex);
            }
        }
    }

    private class chapters_click implements View.OnClickListener {

        public void onClick(View v) {
            // Hands the current pager to a new Chapter.
            new Chapter(MainApp.this, pagerMain);
        }
    }

    /**
     * The first tap swaps the title, chapters and share bars for the search bar, clears it and
     * raises the keyboard; a tap while it is open runs searchWord.
     */
    private class search_click implements View.OnClickListener {

        public void onClick(View v) {
            try {
                if (isViewSearch) {
                    searchWord();
                } else {
                    findViewById(R.id.linearTitle).setVisibility(View.GONE);
                    findViewById(R.id.linearChapters).setVisibility(View.GONE);
                    findViewById(R.id.linearShare).setVisibility(View.GONE);
                    findViewById(R.id.linearSearch).setVisibility(View.VISIBLE);
                    //-------------------------------
                    editSearch.setText("");
                    editSearch.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.toggleSoftInput(0, 0);
                        imm.showSoftInput(editSearch, InputMethodManager.SHOW_FORCED);
                    }
                    isViewSearch = true;
                }

            } catch (Exception ex) {
                Global.addError(Mes.Error025, ex);
            }
        }
    }

    /**
     * An empty search field closes the search bar through startSearch; any other text goes to
     * AdapterSearch together with isViewPage.
     */
    private void searchWord() {
        try {
            String word = editSearch.getText().toString();
            if (word.equals("")) {
                startSearch();
            } else {
                AdapterSearch.ExcutSearchWordDialog(word, isViewPage);
            }
        } catch (Exception ex) {
            Global.addError(Mes.Error028, ex);
        }
    }

    /**
     * Closes the search bar and clears AdapterSearch.searchWord; the chapters and share bars come
     * back only while a page is shown.
     */
    private void startSearch() {
        try {
            isViewSearch = false;
            findViewById(R.id.linearTitle).setVisibility(View.VISIBLE);
            if (isViewPage) {
                findViewById(R.id.linearChapters).setVisibility(View.VISIBLE);
                findViewById(R.id.linearShare).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.linearSearch).setVisibility(View.GONE);
            //----------------
            AdapterSearch.searchWord = "";
        } catch (Exception ex) {
            Global.addError(Mes.Error029, ex);
        }
    }

    /**
     * Reads page titles from a raw resource, one per line, into Global.titlePage and counts them
     * in Global.PageCount; a resource id of 0 reads nothing. Example: a five-line file gives
     * PageCount 5 with titles at indexes 0 to 4.
     */
    private void SetBook(int intChaptersID, int startNum) {
        Global.addMes("SetBook=    pagesID:" + Integer.toString(intChaptersID) + "_startNum: " + Integer.toString(startNum));
        // Reset first so an absent or unreadable resource leaves no count from an earlier book.
        Global.PageCount = 0;//init
        if (intChaptersID != 0) {
            try {
                InputStream in = getResources().openRawResource(intChaptersID);
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String mLine;
                while ((mLine = reader.readLine()) != null) {
                    //-----------title
                    Global.titlePage[Global.PageCount] = mLine;
                    //---------------------
                    Global.PageCount++;
                }
                reader.close();
            } catch (Exception ex) {
                Global.addError(Mes.Error030, ex);
            }
        }

        try {
            // The pager is only set up when pages were read, and startNum is set before the new
            // adapter is attached.
            if (Global.PageCount != 0) {
                //-------------
                AwFragment.startNum = startNum;
                //-------------
                pagerMain = findViewById(R.id.pagerMain);
                pagerMain.setAdapter(new AwFragmentAdapter(getSupportFragmentManager()));
                //------------------------
                pagerMain.setCurrentItem(0);
            }
        } catch (Exception ex) {
            Global.addError(Mes.Error031, ex);
        }
    }

    /**
     * Paints the title bar, tab strip and ad area in TypeApp.defColor.
     */
    public void reloadSetting() {
        try {
            findViewById(R.id.linearTitleMain).setBackgroundColor(TypeApp.defColor);
            findViewById(R.id.pagerTabStrip).setBackgroundColor(TypeApp.defColor);
            //--------------------------
            findViewById(R.id.layoutADS).setBackgroundColor(TypeApp.defColor);
        } catch (Exception ex) {
            Global.addError(Mes.Error032, ex);
        }
    }

    /**
     * Back closes an open search first. At top level, which means single-book mode or the parts
     * list, it takes two presses within 2000 ms to exit; on a part's pages it may show an
     * interstitial and returns to the parts list.
     */
    @Override
    public void onBackPressed() {
        try {
            if (isViewSearch) {
                startSearch();
            } else {
                if (!TypeApp.isParts || !isViewPage) {
                    if (doubleBackToExitPressedOnce) {
                        closeAll();
                    } else {
                        doubleBackToExitPressedOnce = true;
                        Toast.makeText(this, R.string.arb_press_again_exit, Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doubleBackToExitPressedOnce = false;
                            }
                        }, 2000);
                    }
                } else {
                    showFaceThread();
                    isViewPage = false;
                    StateView();
                }
            }

        } catch (Exception ex) {
            Global.addError(Mes.Error033, ex);
        }
    }

    @Override
    public void closeAll() {
        // Finishes the activity and then ends the whole process with System.exit.
        super.finish();
        System.exit(0);
    }

    private class menu_click implements View.OnClickListener {
        /**
         * Clearing the field and then calling searchWord always closes the search bar, since the
         * text is empty. After that, at top level the app menu opens; on a part's pages it acts
         * like back and returns to the parts list after a possible interstitial.
         */
        public void onClick(View v) {
            try {
                editSearch.setText("");
                searchWord();

                if (!TypeApp.isParts || !isViewPage) {
                    AppMenu appMenu = new AppMenu();
                    appMenu.execute(MainApp.this, v);
                } else {
                    showFaceThread();
                    isViewPage = false;
                    StateView();
                }
            } catch (Exception ex) {
                Global.addError(Mes.Error034, ex);
            }
        }
    }

    public class Edit_Search implements TextView.OnEditorActionListener {
        /**
         * Returns true only when the keyboard's search action was handled, so other editor actions
         * keep their default handling.
         */
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean tooks = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    searchWord();
                    tooks = true;
                } catch (Exception ex) {
                    Global.addError(Mes.Error027, ex);
                }
            }
            return tooks;
        }
    }

    public class show_mes_dialog implements View.OnLongClickListener {
        /**
         * Returning true consumes the long press.
         */
        public boolean onLongClick(View v) {
            try {
                ArbProcessMes arb = new ArbProcessMes(MainApp.this);
                arb.execute();
            } catch (Exception ex) {
                Global.addError(Mes.Error035, ex);
            }
            return true;
        }
    }

    //==================================
    private void loadAdsFaceboook() {
        // The null check makes this run once per activity: the Audience Network SDK is
        // initialized, the wrapper created, and an interstitial loaded only when
        // TypeApp.facebookInterstitialID is not empty.
        try {
            if (faceAds == null) {
                addMes("-----startInterstitial");
                AudienceNetworkAds.initialize(this);
                faceAds = new ArbFacebook(this);
                if (!TypeApp.facebookInterstitialID.equals("")) {
                    faceAds.executeInterstitial(TypeApp.facebookInterstitialID, false);
                }
            }
            //------------
        } catch (Exception ex) {
            Global.addError(Mes.Error036, ex);
        }
    }

    /**
     * Releases the ad wrapper before the activity is destroyed; any exception here is ignored so
     * super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            faceAds.destroy();
        } catch (Exception ex) {

        }
        super.onDestroy();
    }

    /**
     * Shows the loaded interstitial at most once; if none has loaded yet it returns without
     * clearing isShowAds, so the next back or menu action tries again.
     */
    private void showFaceThread() {
        try {
            if (isShowAds) {
                Global.addMes("showFaceThread");
                if (!faceAds.isLoadInterstitial()) {
                    return;
                }
                isShowAds = false;
                faceAds.showFaceInterstitialThread(false);
            }
        } catch (Exception ex) {
            Global.addError(Mes.Error037, ex);
        }
    }
}
