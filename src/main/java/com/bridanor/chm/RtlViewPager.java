/*
 * Lays a ViewPager's pages out in reverse order. It wraps the app's adapter in ReverseAdapter,
 * which maps each position as laid out to a page before asking that adapter. It also maps the item
 * numbers the app passes in or reads back. The mapping is its own inverse: with four pages, page 0
 * lies at position 3 and position 3 is page 0. Calls that come from ViewPager's own package skip
 * the mapping, because they already work in positions as laid out.
 */
package com.bridanor.chm;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager laid out right to left: page 0 stands rightmost. Callers use page order
 * (setCurrentItem, getCurrentItem, the adapter's getItem); getPageTitle gets the position as laid
 * out, which AwFragmentAdapter turns back into page order. ViewPager's own code and its tab strip
 * (arrow keys, side titles) mean the position as laid out, so their calls pass unchanged.
 */
public class RtlViewPager extends ViewPager {
    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // From here on getAdapter gives the wrapper, not the adapter passed in. Null is not
        // wrapped, so it clears the pager as usual.
        super.setAdapter(adapter == null ? null : new ReverseAdapter(adapter));
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(reverseForCaller(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(reverseForCaller(item), smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        return reverseForCaller(super.getCurrentItem());
    }

    /**
     * reverse for the app's calls; a call from ViewPager's package (two frames up) passes unchanged.
     */
    private int reverseForCaller(int position) {
        // Frame 0 is this method and frame 1 the overriding setCurrentItem or getCurrentItem, so
        // frame 2 is whoever called that. Calling this from any other depth would test the wrong
        // frame.
        String caller = new Throwable().getStackTrace()[2].getClassName();
        return caller.startsWith(ViewPager.class.getPackage().getName() + ".") ? position : reverse(position);
    }

    /**
     * Turns a page into its position as laid out, and back.
     */
    private int reverse(int position) {
        PagerAdapter adapter = getAdapter();
        // The result is count - 1 - position, so with 4 pages 1 becomes 2 and 2 becomes 1, and
        // applying it twice gives the start back. With no adapter set, the position passes
        // unchanged.
        return adapter == null ? position : adapter.getCount() - 1 - position;
    }

    /**
     * An inner class, not static, so its calls to reverse read the count from the pager's current
     * adapter, which is this wrapper.
     */
    private class ReverseAdapter extends PagerAdapter {
        private final PagerAdapter inner;

        ReverseAdapter(PagerAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public void startUpdate(ViewGroup container) {
            inner.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager asks with the position as laid out; the app's adapter receives the page.
            return inner.instantiateItem(container, reverse(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            inner.destroyItem(container, reverse(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            inner.setPrimaryItem(container, reverse(position), object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            inner.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return inner.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            int position = inner.getItemPosition(object);
            // Negative answers such as POSITION_UNCHANGED and POSITION_NONE are flags, not
            // positions, so they pass unreversed.
            return position >= 0 ? reverse(position) : position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return inner.getPageTitle(position);
        }

        @Override
        public Parcelable saveState() {
            return inner.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            inner.restoreState(state, loader);
        }
    }
}
