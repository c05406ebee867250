/*
 * Keeps two pieces of state that tie the pager to the drawing. setViewPager registers a
 * PageListener on the pager and rebuilds one TextView per adapter page, so the adapter must be in
 * place first. Each page scroll writes currentPosition and currentPositionOffset and triggers a
 * redraw. onDraw reads those two values to place the indicator between the current tab and the
 * next one. The delegate listener is looked up on each event, so setOnPageChangeListener can be
 * called before or after setViewPager.
 */
package com.torvevan.homee.smartphone.customizedviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Tab row above a ViewPager: one tab per page, titled with the adapter's page title. A click on a
 * tab shows its page, and a line under the tabs follows the pager while it scrolls. Page events
 * are passed on to the listener set with setOnPageChangeListener.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    /**
     * Null until setViewPager runs; the tab click listeners read it through the outer instance.
     */
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;

    /**
     * Page index and fraction towards the next page, set by setViewPager and onPageScrolled and
     * read only by onDraw.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;

    /**
     * Kept so that tabs built later in setViewPager take the colour set by setTextColor as well.
     */
    private int textColor = 0xFF666666;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The indicator is drawn in onDraw, which a layout skips by default.
        setWillNotDraw(false);
        indicatorPaint.setColor(0xFF666666);
        // 3 dp is converted to pixels once; at a display density of 2 it is 6 px.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    /**
     * Builds the tabs from the pager's adapter, so the adapter has to be set first.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());

        removeAllViews();
        // 12 dp of padding goes on every side of each tab.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // A final copy of the loop index, so each click listener keeps its own tab's page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextColor(textColor);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 shares the row equally between tabs; for example, 3 tabs in
            // 300 px are 100 px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // The indicator starts under the pager's current page with no offset, because no scroll
        // event has arrived yet.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(textColor);
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // Under the current tab, moved towards the next one by the scroll offset.
        View currentTab = getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // Example: position 0 with offset 0.5, tab 0 at 0..100 and tab 1 at 100..200 gives left 50
        // and right 150. The last tab has no next tab, so it is not interpolated.
        if (currentPositionOffset > 0f && currentPosition < getChildCount() - 1) {
            View nextTab = getChildAt(currentPosition + 1);
            left += (nextTab.getLeft() - left) * currentPositionOffset;
            right += (nextTab.getRight() - right) * currentPositionOffset;
        }
        // Fills the bottom indicatorHeight pixels of the strip between the computed edges.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The indicator is redrawn on every scroll step so it follows the finger.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
            // The event is forwarded only when a listener was set; otherwise it is handled here
            // alone.
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
