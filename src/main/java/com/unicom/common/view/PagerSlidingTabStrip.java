/*
 * Keeps a horizontal row of TextView tabs in step with a ViewPager. setViewPager builds one tab
 * per adapter page and marks the pager's current page, and tab clicks go back to the pager. Two
 * positions are tracked. selectedPosition drives the text colours and selected state in
 * updateTabStyles. currentPosition and currentPositionOffset follow the pager as it moves, and
 * onDraw uses them to slide the indicator between tabs.
 */
package com.unicom.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs, one per page of a ViewPager, titled by the adapter's page titles. Clicking a tab
 * shows its page; an indicator bar of indicatorHeight is drawn under the selected tab and an
 * underline of underlineHeight across the strip's bottom. The host forwards the pager's page
 * events to onPageScrolled, onPageSelected and onPageScrollStateChanged.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int tabCount;
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    private int selectedPosition = 0;
    private boolean shouldExpand = false;
    private int indicatorColor = Color.parseColor("#FF3D3D");
    private int underlineColor = Color.parseColor("#1A000000");
    private int checkedTextColor = Color.parseColor("#FF3D3D");
    private int unCheckedTextColor = Color.parseColor("#666666");
    private int indicatorHeight;
    private int underlineHeight;
    private final int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // setFillViewport lets narrow tabs stretch to the strip's width. setWillNotDraw(false) is
        // needed because a ViewGroup skips onDraw by default, and the indicator is drawn there.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) (1 * density);
        tabPadding = (int) (16 * density);
        // The scroll view's only child holds every tab, so the row scrolls as one piece.
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // Rebuilding from scratch keeps the tab count equal to the adapter count; the pager must
        // already have an adapter.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        // Both positions start at the pager's current page, so the indicator and the colours agree
        // before any scrolling.
        selectedPosition = pager.getCurrentItem();
        currentPosition = selectedPosition;
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position selects the page. The colour change arrives later through
                // onPageSelected, if the host forwards it.
                pager.setCurrentItem(position);
            }
        });
        // With shouldExpand each tab gets width 0 and weight 1, splitting the strip evenly.
        // Otherwise each tab takes its text width and the row can scroll.
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, params);
    }

    /**
     * Applies the checked and unchecked text colours to the tabs again.
     */
    public void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(i == selectedPosition ? checkedTextColor : unCheckedTextColor);
                v.setSelected(i == selectedPosition);
            }
        }
        invalidate();
    }

    private void scrollToChild(int position, int offset) {
        // Does nothing before tabs exist or when the position lies beyond them.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) return;
        // Scrolls so that the tab's left edge plus the offset sits at the strip's left.
        // HorizontalScrollView clamps scrollTo to its scrollable range.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) return;
        final int height = getHeight();
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab != null) {
            float lineLeft = currentTab.getLeft();
            float lineRight = currentTab.getRight();
            // Interpolates toward the next tab during a swipe. For example, offset 0.25 from a tab
            // spanning 0–100 toward one spanning 100–180 gives an indicator from 25 to 120.
            if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
                View nextTab = tabsContainer.getChildAt(currentPosition + 1);
                lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
                lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
            }
            paint.setColor(indicatorColor);
            // Drawn after super in content coordinates, so the indicator scrolls with the tabs and
            // fills the bottom indicatorHeight pixels.
            canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, paint);
        }
        paint.setColor(underlineColor);
        // The underline spans the full width of the tab row, not just the visible part.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the pager's left edge, and positionOffset is the fraction, in
        // [0, 1), scrolled toward the next page.
        currentPosition = position;
        currentPositionOffset = positionOffset;
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls the strip in proportion to the page scroll: halfway between pages moves it
            // half the current tab's width past that tab's left edge.
            scrollToChild(position, (int) (positionOffset * tab.getWidth()));
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When the pager settles, the offset is reset so the indicator snaps exactly under the
        // current page's tab.
        if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
            currentPosition = pager.getCurrentItem();
            currentPositionOffset = 0f;
            scrollToChild(currentPosition, 0);
            invalidate();
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // The setting only reaches the tabs through a rebuild. It applies at once if a pager is
        // set, and otherwise at setViewPager.
        if (pager != null) notifyDataSetChanged();
    }

    public void setIndicatorColorResource(int resId) {
        // Takes a colour resource id, not a colour value, and stores the resolved colour.
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        underlineColor = getResources().getColor(resId);
        invalidate();
    }

    public void setCheckedTextColorResource(int resId) {
        checkedTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setUnCheckedTextColorResource(int resId) {
        unCheckedTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    /**
     * The value is in pixels, unlike the dp-based default set in the constructor.
     */
    public void setIndicatorHeight(int indicatorHeightPx) {
        indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        underlineHeight = underlineHeightPx;
        invalidate();
    }
}
