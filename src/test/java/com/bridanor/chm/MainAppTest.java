/*
 * Drives MainApp through the steps a reader takes and checks what each step shows. It covers the
 * splash giving way to the parts list, and a part opening its pages by URL or, with fast show, by
 * text. It also checks the right-to-left page order with its tab strip and arrow keys, the back
 * and menu buttons, sharing a page, and how page numbers map to raw file names.
 */
package com.bridanor.chm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.arbstandard.ArbFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainAppTest extends AppTestBase {

    @Test
    public void startPassesTheSplashToThePartsList() {
        // Only create runs here, so the splash stays up until the main looper idles.
        act = Robolectric.buildActivity(MainApp.class).create().get();
        assertEquals(View.VISIBLE, view(R.id.include_splash).getVisibility());
        assertEquals(View.GONE, view(R.id.include_main).getVisibility());
        idle();
        assertEquals(View.GONE, view(R.id.include_splash).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.include_parts).getVisibility());
        assertEquals("قارئ التفسير", title());
        assertEquals(-11585237, ((ColorDrawable) view(R.id.linearTitleMain).getBackground()).getColor());
        ListView listParts = view(R.id.listParts);
        assertEquals(3, listParts.getAdapter().getCount());
        TextView name = listParts.getAdapter().getView(2, null, listParts).findViewById(R.id.textName);
        assertEquals("الجزء الثالث", name.getText().toString());
    }

    @Test
    public void openPartLoadsItsPagesByUrl() {
        start();
        openPart(1);
        assertEquals("الجزء الثاني", title());
        assertEquals(View.VISIBLE, view(R.id.include_chapters).getVisibility());
        assertEquals(View.GONE, view(R.id.include_parts).getVisibility());
        assertEquals(4, act.pagerMain.getAdapter().getCount());
        // Part 1 starts at page05, so its first two pages load page05 and page06 straight from the
        // raw resources by URL.
        assertEquals("file:///android_res/raw/page05.html", shadowOf(pageWeb(0)).getLastLoadedUrl());
        assertEquals("file:///android_res/raw/page06.html", shadowOf(pageWeb(1)).getLastLoadedUrl());
    }

    @Test
    public void fastShowLoadsThePageText() {
        start();
        Setting.isFastShow = true;
        openPart(2);
        WebView web = pageWeb(0);
        // The text arrives later than a single idle, so waitFor keeps running the looper until it
        // does.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals(ArbFile.getFileText(act, R.raw.page09), shadowOf(web).getLastLoadDataWithBaseURL().data);
        // No URL was loaded: the page came only as data.
        assertNull(shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pagesAreLaidOutRightToLeft() {
        start();
        openPart(1);
        ArbViewPager pager = act.pagerMain;
        // Part 1 has four pages. Once page 2 is current, the page laid out to its left is page 3
        // and the page to its right is page 1.
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(2, false);
        idle();
        assertEquals(2, pager.getCurrentItem());
        View shown = (View) pageWeb(2).getParent();
        assertEquals(pager.getScrollX(), shown.getLeft());
        assertTrue(((View) pageWeb(3).getParent()).getLeft() < shown.getLeft());
        assertTrue(((View) pageWeb(1).getParent()).getLeft() > shown.getLeft());
        ViewGroup strip = view(R.id.pagerTabStrip);
        TextView left = (TextView) strip.getChildAt(0);
        // The strip's children are the left title, the current title and the right title. Titles
        // number pages from 1, so page 3 reads #4 and page 2 reads #3.
        assertEquals("سورة الأنعام #4", left.getText().toString());
        assertEquals("سورة المائدة #3", ((TextView) strip.getChildAt(1)).getText().toString());

        // the side titles and the arrow keys open the page laid out on their side
        left.performClick();
        // The left title moves one position left as laid out: from page 2 at position 1 to
        // position 0, which is page 3.
        settle(pager);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("سورة الأنعام #4", ((TextView) strip.getChildAt(1)).getText().toString());
        pager.setCurrentItem(2, false);
        strip.getChildAt(2).performClick();
        settle(pager);
        // The right title moves from position 1 to position 2, which is page 1.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2, false);
        pager.arrowScroll(View.FOCUS_LEFT);
        settle(pager);
        assertEquals(3, pager.getCurrentItem());

        // numbers count from the page after pageStart: with 1, pages 0 and 1 carry none
        TypeApp.pageStart = 1;
        // getPageTitle takes positions as laid out: position 0 is page 3, numbered 3 - 1 = 2, and
        // position 3 is page 0, which gets no number.
        assertEquals("سورة الأنعام #2", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("سورة آل عمران", pager.getAdapter().getPageTitle(3).toString());
    }

    /**
     * Ends a smooth scroll: the pager's computeScroll, which drawing runs, once the clock has passed.
     */
    private static void settle(ArbViewPager pager) {
        // Moves the clock past the scroll's end. The first computeScroll then jumps to the final
        // offset, and the second finds the scroller finished and completes the scroll, which sets
        // the new current page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        pager.computeScroll();
        idle();
    }

    @Test
    public void backClosesSearchThenPagesThenAsksTwiceToExit() {
        // ExitApp is used so that the final back press can be seen without ending the test.
        ExitApp app = start(ExitApp.class);
        openPart(0);
        ImageView menu = view(R.id.imageMenu2);
        // On the pages the left menu button shows a back arrow; on the list it shows the menu icon
        // again.
        assertEquals(R.drawable.arb_back, shadowOf(menu.getDrawable()).getCreatedFromResId());
        click(R.id.imageSearch);
        assertEquals(View.VISIBLE, view(R.id.linearSearch).getVisibility());
        app.onBackPressed();
        assertEquals(View.GONE, view(R.id.linearSearch).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.include_chapters).getVisibility());
        app.onBackPressed();
        assertEquals(View.VISIBLE, view(R.id.include_parts).getVisibility());
        assertEquals("قارئ التفسير", title());
        assertEquals(R.drawable.arb_menu, shadowOf(menu.getDrawable()).getCreatedFromResId());

        app.onBackPressed();
        assertEquals("اضغط مرة أخرى للخروج", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isClosed);
        // After two seconds the first exit press no longer counts, so the next press only warns
        // again and the one after it exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        app.onBackPressed();
        assertFalse(app.isClosed);
        app.onBackPressed();
        assertTrue(app.isClosed);
    }

    @Test
    public void menuButtonOnPagesReturnsToTheList() {
        start();
        openPart(1);
        click(R.id.imageMenu2);
        assertEquals(View.VISIBLE, view(R.id.include_parts).getVisibility());
        assertEquals("قارئ التفسير", title());
    }

    @Test
    public void shareSendsTheCurrentPage() {
        start();
        openPart(0);
        act.pagerMain.setCurrentItem(1, false);
        click(R.id.imageShare);
        // Share goes through a chooser that wraps an ACTION_SEND carrying the page's HTML and its
        // plain text.
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Page 1 of part 0 is page02.
        assertEquals(ArbFile.getFileText(act, R.raw.page02), send.getStringExtra(Intent.EXTRA_HTML_TEXT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("سورة الفاتحة أم الكتاب"));

        // A startNum of 90 points the current page past the last raw page, and share then starts
        // no activity.
        AwFragment.startNum = 90;
        click(R.id.imageShare);
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void resourceNumbersHaveTwoDigits() {
        start();
        assertEquals(5, Global.getFileNum(act, R.raw.start_page01));
        AwFragment.startNum = 1;
        // getHtml adds startNum to its argument and names the file with two digits: 6 + 1 gives
        // page07 and 11 + 1 gives page12.
        assertEquals(ArbFile.getFileText(act, R.raw.page07), AwFragment.getHtml(6));
        assertEquals(ArbFile.getFileText(act, R.raw.page12), AwFragment.getHtml(11));
        // 12 + 1 would name page13, which is not among the raw resources, so the text is empty.
        assertEquals("", AwFragment.getHtml(12));
    }
}
