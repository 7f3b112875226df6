/*
 * Keeps a horizontally scrolling row of page titles in step with a ViewPager and paints a sliding
 * highlight behind the current title. setViewPager must be called first: it registers the inner
 * page listener and builds one inflated tab per adapter page. As the pager scrolls, the listener
 * records the left page index and the fractional offset. It then scrolls the strip so the
 * highlight stays visible and requests a redraw. draw() paints the highlight drawable over the
 * normal tabs and repaints nearby titles in the selected color, clipped to the highlight, so a
 * title changes color only where the highlight covers it.
 */
package com.unicom.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wotv.R;

/**
 * Horizontal tab strip bound to a ViewPager. The selected tab's background and
 * highlighted text slide between tabs following the page scroll offset.
 */
public class NavCategoryTabStrip extends HorizontalScrollView {

    /**
     * Single shared listener instance, installed on the pager by setViewPager and used for the
     * life of the strip.
     */
    private final TabPageChangeListener pageChangeListener = new TabPageChangeListener();
    private ViewPager viewPager;
    private int selectedPosition = 0;
    /**
     * Cached adapter count from the last populateTabs; the indicator and scroll code treat it as
     * the number of tabs.
     */
    private int pageCount;
    /**
     * Fraction in [0,1) of the way from selectedPosition's page to the next one, as reported by
     * ViewPager.onPageScrolled.
     */
    private float positionOffset = 0f;
    private Drawable selectedTabDrawable;
    /**
     * Starts as 10 dp and is converted to pixels in the constructor; it is the minimum gap kept
     * between the highlight and the visible edges.
     */
    private int tabPadding = 10;
    /**
     * Last horizontal scroll position applied by this class; scrollToTab only calls scrollTo when
     * the computed target differs from it.
     */
    private int scrollTarget = 0;
    private LinearLayout.LayoutParams tabLayoutParams;
    private LinearLayout tabContainer;
    private LayoutInflater inflater;
    private Rect indicatorRect;
    private Drawable leftEdgeShadow;
    private Drawable rightEdgeShadow;
    /**
     * Three reusable drawables for the previous, current and next tab relative to
     * selectedPosition, indexed 0 to 2.
     */
    private TextDrawable[] textDrawables;
    private int styleIndex = 0;
    /**
     * Holds a color resource id, not a color value; addTab resolves it through
     * ContextCompat.getColor.
     */
    private int textColor = R.color.skin_category_tab_text_color;
    /**
     * Holds a resolved ARGB value, used directly when repainting highlighted titles.
     */
    private int selectedTextColor = 0xFFC50018;
    private FragmentPageChangeListener fragmentPageChangeListener;

    public NavCategoryTabStrip(Context context) {
        this(context, null);
    }

    public NavCategoryTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavCategoryTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavCategoryTabStrip, defStyle, 0);
        styleIndex = a.getInt(R.styleable.NavCategoryTabStrip_nav_tab_style, 0);
        a.recycle();
        this.context = context;
        inflater = LayoutInflater.from(context);
        textDrawables = new TextDrawable[3];
        for (int i = 0; i < textDrawables.length; i++) {
            textDrawables[i] = new TextDrawable(getContext());
        }

        indicatorRect = new Rect();
        // Stretches the tab container to at least the strip's width when the tabs are narrower
        // than the view.
        setFillViewport(true);
        // Needed so the overridden draw() runs at all for this ViewGroup subclass.
        setWillNotDraw(false);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabContainer);

        // Example: at a display density of 2.0, 10 dp becomes 20 px.
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, getResources().getDisplayMetrics());
        tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        selectedTabDrawable = getResources().getDrawable(R.drawable.skin_index_top_select_tab_bg);
    }

    /**
     * Throws IllegalStateException if the pager has no adapter, because populateTabs reads the
     * page count and titles from it.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        // setOnPageChangeListener holds a single listener, so this replaces any listener set on
        // the pager elsewhere.
        viewPager.setOnPageChangeListener(pageChangeListener);
        populateTabs(false);
    }

    /**
     * Rebuilds every tab from the adapter. When needs2Last is true, the pager is moved to the
     * remembered selection, clamped to the last page; for example, selectedPosition 5 with 3 pages
     * becomes 2. Each getPageTitle result must be non-null because toString is called on it.
     */
    public void populateTabs(boolean needs2Last) {
        tabContainer.removeAllViews();
        pageCount = viewPager.getAdapter().getCount();
        if (needs2Last) {
            if (pageCount > selectedPosition) {
                viewPager.setCurrentItem(selectedPosition);
            } else {
                selectedPosition = (pageCount - 1);
                viewPager.setCurrentItem(pageCount - 1);
            }
        }
        for (int i = 0; i < pageCount; i++) {
            addTab(i, viewPager.getAdapter().getPageTitle(i).toString());
        }
    }

    private Context context;

    private void addTab(final int position, String title) {
        // Passing this as parent with attachToRoot false only supplies layout parameters; the view
        // is attached to tabContainer below.
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.fragment_tab_top_nav_category_tab, this, false);
        TextView textView;
        textView = (TextView) container.findViewById(R.id.category_text);
        textView.setText(title);
        textView.setTextColor(ContextCompat.getColor(context, textColor));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setFocusable(true);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the pager page triggers onPageScrolled, which moves the highlight and
                // scrolls the strip.
                viewPager.setCurrentItem(position);
            }
        });

        // Inserting at position keeps child index equal to page index, which computeIndicatorRect
        // and draw rely on.
        tabContainer.addView(container, position, tabLayoutParams);
    }

    // Indicator bounds, interpolated between the current and the next tab by the scroll offset
    private void computeIndicatorRect(Rect outRect) {
        if (this.tabContainer != null) {
            ViewGroup currentTab = ((ViewGroup) tabContainer.getChildAt(selectedPosition));
            if (currentTab != null) {
                ViewGroup textLayout = (ViewGroup) currentTab.findViewById(R.id.category_text_tab_layout);
                float left = currentTab.getLeft() + textLayout.getLeft();
                float right = left + textLayout.getWidth();
                if ((positionOffset > 0f) && (selectedPosition < pageCount - 1)) {
                    ViewGroup nextTab = (ViewGroup) tabContainer.getChildAt(selectedPosition + 1);
                    ViewGroup nextTextLayout = (ViewGroup) nextTab.findViewById(R.id.category_text_tab_layout);
                    final float nextTabLeft = nextTab.getLeft() + nextTextLayout.getLeft();
                    // Linear interpolation: with left 100, nextTabLeft 200 and offset 0.25, left
                    // becomes 0.25*200 + 0.75*100 = 125.
                    left = (positionOffset * nextTabLeft) + ((1.0f - positionOffset) * left);
                    right = (positionOffset * (nextTabLeft + nextTextLayout.getWidth())) + ((1.0f - positionOffset) * right);
                }
                // Child positions are relative to the container, so the strip's padding is added
                // to place the rectangle in this view's drawing coordinates.
                outRect.set((int) left + getPaddingLeft(), getPaddingTop() + currentTab.getTop() + textLayout.getTop(), (int) right + getPaddingLeft(), currentTab.getTop() + getPaddingTop() + textLayout.getTop() + textLayout.getHeight());
            }
        }
    }

    private int getScrollRange() {
        // Example: container width 800, view width 300, no padding gives a range of 500; it never
        // drops below 0.
        return (getChildCount() > 0) ? Math.max(0, getChildAt(0).getWidth() - getWidth() + getPaddingLeft() + getPaddingRight()) : 0;
    }

    /**
     * Only the indicator rectangle is used to decide the scroll; both arguments are ignored.
     */
    private void scrollToTab(int tabIndex, int i) {
        final int tabCount = pageCount;
        if (tabCount == 0) {
            return;
        }
        computeIndicatorRect(indicatorRect);
        int newScrollX = scrollTarget;
        // Example: scrollX 0, width 300, padding 20 px and an indicator right edge of 350: 350 >
        // 280, so the target becomes 350 - 300 + 20 = 70.
        if (indicatorRect.left < getScrollX() + tabPadding) {
            newScrollX = indicatorRect.left - tabPadding;
        } else if (indicatorRect.right > getScrollX() + getWidth() - tabPadding) {
            newScrollX = indicatorRect.right - getWidth() + tabPadding;
        }
        if (newScrollX != scrollTarget) {
            scrollTarget = newScrollX;
            scrollTo(scrollTarget, 0);
        }
    }

    public void setSelectedTabColor(int selectedTabDrawableColor) {
        // The argument is a drawable resource id, loaded through getResources().getDrawable.
        this.selectedTabDrawable = getResources().getDrawable(selectedTabDrawableColor);
        invalidate();
    }

    public void setSelectedTabDrawable(int selectedTabDrawableColor, int alpha) {
        this.selectedTabDrawable = getResources().getDrawable(selectedTabDrawableColor);
        this.selectedTabDrawable.setAlpha(alpha);
        invalidate();
    }

    /**
     * Takes a color resource id and stores the resolved color, unlike setTxtColor.
     */
    public void setSelectedTxtColor(int selectedTextColor) {
        this.selectedTextColor = getResources().getColor(selectedTextColor);
        invalidate();
    }

    public void setTxtColor(int txtColor) {
        // The stored id is read only in addTab, so existing tabs keep their color until
        // populateTabs runs again.
        this.textColor = txtColor;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The order matters: children draw first with the normal text color, then the highlight
        // covers them, then the titles are repainted on top.
        super.draw(canvas);
        computeIndicatorRect(indicatorRect);
        if (selectedTabDrawable != null) {
            selectedTabDrawable.setBounds(this.indicatorRect);
            selectedTabDrawable.draw(canvas);
        }
        // Redraw the titles near the selection in the selected color, clipped to the indicator
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            // Only the previous, current and next tab can fall under the highlight, since it spans
            // at most the current and next tab; this also keeps the array index in 0 to 2.
            if (i >= selectedPosition - 1 && i <= selectedPosition + 1) {
                ViewGroup currentTab = ((ViewGroup) tabContainer.getChildAt(i));
                ViewGroup textLayout = (ViewGroup) currentTab.findViewById(R.id.category_text_tab_layout);
                TextView textView = (TextView) currentTab.findViewById(R.id.category_text);
                if (textLayout != null) {
                    TextDrawable textDrawable = textDrawables[i - selectedPosition + 1];
                    int pos = canvas.save();
                    this.computeIndicatorRect(indicatorRect);
                    // Clipping to the highlight means a title being swiped across shows the
                    // selected color only on the covered part.
                    canvas.clipRect(indicatorRect);
                    textDrawable.setText(textView.getText());
                    textDrawable.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize());
                    textDrawable.setTextColor(this.selectedTextColor);
                    textDrawable.setGravity(2);
                    final int textLeft = currentTab.getLeft() + textLayout.getLeft() + ((textLayout.getWidth() - textDrawable.getIntrinsicWidth()) / 2) + getPaddingLeft();
                    final int textTop = currentTab.getTop() + textLayout.getTop() + ((textLayout.getHeight() - textDrawable.getIntrinsicHeight()) / 2) + getPaddingTop()+3;
                    textDrawable.setBounds(textLeft, textTop, textLeft + textDrawable.getIntrinsicWidth(), textTop + textDrawable.getIntrinsicHeight());
                    textDrawable.draw(canvas);
                    canvas.restoreToCount(pos);
                }
            }
        }
        int save = canvas.save();
        int translation = getScrollX();
        canvas.translate(translation, 0.0f);
        canvas.restoreToCount(save);
    }

    public String getCurrentTitle() {
        // The cast requires the adapter to return String titles rather than other CharSequence
        // types.
        return (String) viewPager.getAdapter().getPageTitle(selectedPosition);
    }

    public View getCurrentTitleView() {
        return this.tabContainer.getChildAt(selectedPosition);
    }

    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // ViewPager reports the left page of the pair being shown, so selectedPosition follows
            // the swipe before onPageSelected fires.
            selectedPosition = position;
            NavCategoryTabStrip.this.positionOffset = positionOffset;
            final View selectedTitleView = tabContainer.getChildAt(position);
            if (selectedTitleView != null) {
                scrollToTab(position, (int) (positionOffset * selectedTitleView.getWidth()));
            }
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling settles, the first page pins the strip to its start and the last page
            // pins it to the end of the scroll range; other pages only need the highlight kept
            // visible.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (viewPager.getCurrentItem() == 0) {
                    scrollTarget = 0;
                    scrollTo(0, 0);
                } else if (viewPager.getCurrentItem() == pageCount - 1) {
                    scrollTarget = getScrollRange();
                    scrollTo(scrollTarget, 0);
                } else {
                    scrollToTab(viewPager.getCurrentItem(), 0);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The external listener is optional and is called only when a page becomes selected,
            // not during scrolling.
            if (fragmentPageChangeListener != null) {
                fragmentPageChangeListener.onTabSelected(position);
            }
        }

    }

    public void setOnFragmentPageChangeListener(FragmentPageChangeListener listener) {
        this.fragmentPageChangeListener = listener;
    }

    /**
     * Lets the owner react to tab selection without replacing the strip's own pager listener.
     */
    public interface FragmentPageChangeListener {
        void onTabSelected(int position);
    }
}
