/*
 * Exercises the chapters dialog and the title-bar search, under Robolectric. Rows are read by
 * asking a list's adapter for a fresh view, and a chapter row counts as selected when its
 * background is a yellow ColorDrawable. The search helper expects a ProgressDialog and waits until
 * it closes or a newer dialog appears. It returns that newer dialog only if it is showing. Some
 * tests turn on Setting statics after start, and these take effect when the search or page runs.
 */
package com.bridanor.chm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTestBase {

    private Dialog openChapters() {
        click(R.id.imageChapters);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Callers read the selection straight after, with no idle, so the chapter search has to finish
     * within the click.
     */
    private static void searchChapter(Dialog dialog, String text) {
        ((AutoCompleteTextView) dialog.findViewById(R.id.editSearch)).setText(text);
        dialog.findViewById(R.id.imageSearch).performClick();
    }

    /**
     * The rows of the chapters dialog that show as selected.
     */
    private static String selected(Dialog dialog) {
        ListView list = dialog.findViewById(R.id.listChapter);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a new row, so its background reflects the
            // selection now, not a recycled view.
            View row = list.getAdapter().getView(i, null, list);
            if (row.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) row.getBackground()).getColor() == Color.YELLOW) {
                // Indices are joined with nothing between them, so rows 1 and 3 would read "13"
                // and no selection reads "".
                rows.append(i);
            }
        }
        return rows.toString();
    }

    /**
     * Types the word in the title bar's search and runs it; gives the results dialog, or null when
     * the search ends without one.
     */
    private Dialog search(String word) {
        // Opens the bar only when it is hidden, so back-to-back searches reuse the open bar.
        if (view(R.id.linearSearch).getVisibility() != View.VISIBLE) {
            click(R.id.imageSearch);
        }
        ((AutoCompleteTextView) view(R.id.editSearch)).setText(word);
        view(R.id.imageSearch).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // Either signal ends the wait: the progress may be dismissed, or a results dialog may be
        // shown over it.
        waitFor(() -> !progress.isShowing() || ShadowDialog.getLatestDialog() != progress);
        Dialog latest = ShadowDialog.getLatestDialog();
        // A no-match search leaves no new showing dialog, so it gives null; a toast, if any, is
        // checked by the caller.
        return latest != progress && latest.isShowing() ? latest : null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static View result(Dialog dialog, int position) {
        ListView list = dialog.findViewById(R.id.listView);
        return list.getAdapter().getView(position, null, list);
    }

    private static String resultText(Dialog dialog, int position, int id) {
        return ((TextView) result(dialog, position).findViewById(id)).getText().toString();
    }

    @Test
    public void chaptersListTheTitlesAndFindThemWithoutDiacritics() {
        start();
        openPart(0);
        Dialog dialog = openChapters();
        ListView list = dialog.findViewById(R.id.listChapter);
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2", ((TextView) row.findViewById(R.id.textNumber)).getText().toString());
        assertEquals("سُورَةُ الفَاتِحَة", ((TextView) row.findViewById(R.id.textName)).getText().toString());

        searchChapter(dialog, "الكرسي");
        assertEquals("3", selected(dialog));
        AutoCompleteTextView edit = dialog.findViewById(R.id.editSearch);
        // Typed without diacritics, الفاتحة still selects row 1, whose title carries them.
        edit.setText("الفاتحة");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("1", selected(dialog));
        searchChapter(dialog, "حاسوب");
        assertEquals("", selected(dialog));

        // A chapter row leads to the pager item of the same index here.
        tapRow(list, 2);
        assertEquals(2, act.pagerMain.getCurrentItem());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void chapterSearchTriesTheNumberBeforeTheText() {
        start();
        openPart(0);
        Dialog dialog = openChapters();
        // "1" stands in the title of row 2, while row 0 carries the number 1
        searchChapter(dialog, "1");
        assertEquals("0", selected(dialog));
        // "3" selects row 2, the row numbered 3, matching the number before any title text.
        searchChapter(dialog, "3");
        assertEquals("2", selected(dialog));
    }

    @Test
    public void searchInThePartListsTheFirstMatchOfEachPage() {
        start();
        openPart(0);
        // Three matches exist in this part but two rows show: with isMorePage off each page gives
        // only its first match.
        Dialog results = search("الرحمة");
        assertEquals("النتائج المعروضة: 2", text(results, R.id.textCount));
        assertEquals("نتائج البحث: 2", text(results, R.id.textView));
        assertEquals("مُقَدِّمَة الكتاب", resultText(results, 0, R.id.textChapter));
        assertEquals("سورة البقرة 1", resultText(results, 1, R.id.textChapter));
        // The part name is hidden within one part and shown in an all-parts search.
        assertEquals(View.GONE, result(results, 0).findViewById(R.id.textPart).getVisibility());
        Spanned snippet = (Spanned) ((TextView) result(results, 1).findViewById(R.id.textDescription)).getText();
        ForegroundColorSpan[] marks = snippet.getSpans(0, snippet.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals("الرحمة", snippet.subSequence(snippet.getSpanStart(marks[0]), snippet.getSpanEnd(marks[0])).toString());

        // Row 1 opens pager item 2, the page the match sits on, not the row's own index.
        tapRow(results.findViewById(R.id.listView), 1);
        assertEquals(2, act.pagerMain.getCurrentItem());
        assertFalse(results.isShowing());
    }

    @Test
    public void morePageListsEveryMatchOfAPage() {
        start();
        Setting.isMorePage = true;
        openPart(0);
        Dialog results = search("الرحمة");
        assertEquals("النتائج المعروضة: 3", text(results, R.id.textCount));
        // Row 1 is now the introduction too, so its page holds two of the three matches, which the
        // default mode folds into row 0.
        assertEquals("مُقَدِّمَة الكتاب", resultText(results, 1, R.id.textChapter));
    }

    @Test
    public void searchInThePartWithoutMatchShowsNothing() {
        start();
        openPart(0);
        // Inside a part, no match gives neither a dialog nor a toast; only the all-parts search
        // says Not Found.
        assertEquals(null, search("الصبر"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchingTheSameTextAgainReopensTheLastResults() {
        start();
        openPart(0);
        Dialog results = search("الرحمة");
        results.cancel();
        idle();
        // The same text reuses the very dialog object instead of building a new list.
        assertSame(results, search("الرحمة"));
        assertTrue(results.isShowing());
        results.cancel();
        assertNotSame(results, search("الفاتحة"));
    }

    @Test
    public void searchingAgainAfterNoMatchDoesNotReopenTheLastResults() {
        start();
        openPart(0);
        search("الرحمة").cancel();
        click(R.id.imageMenu2);
        assertEquals(null, search("حاسوب"));
        // Repeating a failed text searches again and fails again; the earlier الرحمة results are
        // never reopened.
        assertEquals(null, search("حاسوب"));
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());

        openPart(0);
        search("الرحمة").cancel();
        assertEquals(null, search("الصبر"));
        assertEquals(null, search("الصبر"));
    }

    @Test
    public void searchAllPartsOpensTheResultsPartAtItsPage() {
        start();
        Dialog results = search("الرحمة");
        // From the parts list the search covers all parts: four rows, against two inside the first
        // part.
        assertEquals("النتائج المعروضة: 4", text(results, R.id.textCount));
        assertEquals("الجزء الأول", resultText(results, 0, R.id.textPart));
        assertEquals(View.VISIBLE, result(results, 0).findViewById(R.id.textPart).getVisibility());
        assertEquals("الجزء الثاني", resultText(results, 2, R.id.textPart));
        assertEquals("الجزء الثالث", resultText(results, 3, R.id.textPart));
        assertEquals("سورة مريم", resultText(results, 3, R.id.textChapter));

        // Row 3 lies in the third part, so the tap switches part before turning the pager to item
        // 2.
        tapRow(results.findViewById(R.id.listView), 3);
        assertEquals("الجزء الثالث", title());
        assertEquals(2, act.pagerMain.getCurrentItem());
    }

    @Test
    public void searchAllWithoutMatchSaysNotFound() {
        start();
        assertEquals(null, search("حاسوب"));
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptySearchClosesTheSearchBar() {
        start();
        click(R.id.imageSearch);
        assertEquals(View.VISIBLE, view(R.id.linearSearch).getVisibility());
        ((AutoCompleteTextView) view(R.id.editSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, view(R.id.linearSearch).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.linearTitle).getVisibility());
    }

    /**
     * Waits until the page's WebView has been given HTML, then looks for the word wrapped in a red
     * font tag in that raw markup.
     */
    private void assertMarked(int page, String marked) {
        WebView web = pageWeb(page);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(marked));
    }

    @Test
    public void pageOpenedFromAResultOfAllPartsShowsTheWordMarked() {
        start();
        Setting.isFastShow = true;
        Dialog results = search("الصبر");
        // الصبر, absent from the first part, is found in the third part at pager item 1.
        tapRow(results.findViewById(R.id.listView), 0);
        assertEquals("الجزء الثالث", title());
        assertEquals(1, act.pagerMain.getCurrentItem());
        assertMarked(1, "تعلمنا <font color='#ff0000'>الصبر</font> على");
    }

    @Test
    public void pageOpenedFromAResultInThePartShowsTheWordMarked() {
        start();
        Setting.isFastShow = true;
        openPart(2);
        Dialog results = search("الرحمة");
        // Result 0 within the third part is on pager item 2, and that page's HTML carries the
        // mark.
        tapRow(results.findViewById(R.id.listView), 0);
        assertEquals(2, act.pagerMain.getCurrentItem());
        assertMarked(2, "ذكر <font color='#ff0000'>الرحمة</font> مرات");
    }
}
