/*
 * Draws a CharSequence as a Drawable, laid out either by a StaticLayout or along a Path. The
 * constructor reads size, typeface, style and color from the theme's textAppearance; without one,
 * the text is black and 15 px. Each setter that changes how the text measures calls rebuildLayout,
 * which recreates the layout and resets the bounds that give the intrinsic size. Color follows the
 * drawable state through applyColor. Once bounds are set from outside, onBoundsChange overwrites
 * the same rect, so the intrinsic size then reports those bounds.
 */
package com.unicom.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;

public class TextDrawable extends Drawable {
    private Resources resources;

    /**
     * One-entry attribute list used to look up the theme's textAppearance style id.
     */
    private static final int[] TEXT_APPEARANCE_ATTRS = new int[] {
            android.R.attr.textAppearance };
    /**
     * Order matters: the constructor's switch reads index 0 as size, 1 as typeface, 2 as style and
     * 3 as color.
     */
    private static final int[] TEXT_ATTRS = new int[] {
            android.R.attr.textSize,
            android.R.attr.typeface,
            android.R.attr.textStyle,
            android.R.attr.textColor };
    /**
     * Holds the text layout size after rebuildLayout and is replaced by onBoundsChange; an empty
     * rect means no intrinsic size.
     */
    private Rect bounds;

    private ColorStateList textColors;
    private TextPaint paint;
    private Path path;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private StaticLayout layout;
    private CharSequence text = "";
    private int gravity = Gravity.NO_GRAVITY;
    private TextPaint scratchPaint;

    public TextDrawable(Context context) {
        resources = context.getResources();
        bounds = new Rect();
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.density = resources.getDisplayMetrics().density;
        paint.setDither(true);

        int textColor = Color.BLACK;
        int textSize = 15;
        int textStyle = -1;
        int typefaceIndex = -1;
        int textAppearanceId = -1;

        // A default of -1 lets the code tell a missing textAppearance apart from a real resource
        // id.
        TypedArray themeTextAppearance = context.getTheme().obtainStyledAttributes(TEXT_APPEARANCE_ATTRS);
        textAppearanceId = themeTextAppearance.getResourceId(0, -1);
        themeTextAppearance.recycle();

        TypedArray textAppearance = null;
        if (textAppearanceId != -1) {
            textAppearance = context.obtainStyledAttributes(
                    textAppearanceId, TEXT_ATTRS);
        }
        if (textAppearance != null) {
            ColorStateList colors = null;
            // getIndex returns positions in TEXT_ATTRS, and only for attributes the style defines,
            // so unset ones keep their defaults.
            for (int i = 0; i < textAppearance.getIndexCount(); ++i) {
                int attr = textAppearance.getIndex(i);
                switch (attr) {
                    case 0:
                        textSize = textAppearance.getDimensionPixelSize(attr, textSize);
                        break;
                    case 1:
                        typefaceIndex = textAppearance.getInt(attr, typefaceIndex);
                        break;
                    case 2:
                        textStyle = textAppearance.getInt(attr, textStyle);
                        break;
                    case 3:
                        colors = textAppearance.getColorStateList(attr);
                        break;
                }
            }
            textAppearance.recycle();

            textColors = (colors != null) ? colors : ColorStateList.valueOf(textColor);
        } else {
            textColors = ColorStateList.valueOf(textColor);
        }

        setTextColorList(textColors);
        setTextSizePx(textSize);

        Typeface tf = null;
        // Values 1 to 3 follow the enum of the typeface attribute; -1 or any other value leaves tf
        // null, so the paint's default typeface is used.
        switch (typefaceIndex) {
            case TYPEFACE_SANS:
                tf = Typeface.SANS_SERIF;
                break;
            case TYPEFACE_SERIF:
                tf = Typeface.SERIF;
                break;
            case TYPEFACE_MONOSPACE:
                tf = Typeface.MONOSPACE;
                break;
        }

        setTypefaceStyle(tf, textStyle);
    }

    public void setText(CharSequence text) {
        this.text = (text != null) ? text : "";
        rebuildLayout();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public CharSequence getText() {
        return text;
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    public void setTextSizeSp(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextSize(int unit, float size) {
        setTextSizePx(TypedValue.applyDimension(
                unit, size, resources.getDisplayMetrics()));
    }

    private void setTextSizePx(float size) {
        if (size != paint.getTextSize()) {
            paint.setTextSize(size);
            rebuildLayout();
        }
    }

    public float getTextScaleX() {
        return paint.getTextScaleX();
    }

    public void setTextScaleX(float scaleX) {
        if (scaleX != paint.getTextScaleX()) {
            paint.setTextScaleX(scaleX);
            rebuildLayout();
        }
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public void setAlignment(Layout.Alignment alignment) {
        if (this.alignment != alignment) {
            this.alignment = alignment;
            rebuildLayout();
        }
    }

    public void setTypeface(Typeface typeface) {
        if (paint.getTypeface() != typeface) {
            paint.setTypeface(typeface);
            rebuildLayout();
        }
    }

    /**
     * With a positive style, the typeface is derived with that style and any style bits it cannot
     * render are faked. Example: for BOLD_ITALIC on a family whose created face is only bold, need
     * is 3 & ~1 = 2, so the text gets a -0.25 skew but no fake bold. A zero or negative style
     * clears both fakes and uses tf as given.
     */
    public void setTypefaceStyle(Typeface tf, int style) {
        if (style > 0) {
            if (tf == null) {
                tf = Typeface.defaultFromStyle(style);
            } else {
                tf = Typeface.create(tf, style);
            }

            setTypeface(tf);

            int need = style & ~(tf != null ? tf.getStyle() : 0);

            paint.setFakeBoldText((need & Typeface.BOLD) != 0);
            paint.setTextSkewX(((need & Typeface.ITALIC) != 0) ? -0.25f : 0);

        } else {
            paint.setFakeBoldText(false);
            paint.setTextSkewX(0);
            setTypeface(tf);
        }
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    public void setTextColor(int textColor) {
        setTextColorList(ColorStateList.valueOf(textColor));
    }

    public void setTextColorList(ColorStateList textColor) {
        this.textColors = textColor;
        applyColor(getState());
    }

    public void setPath(Path path) {
        if (this.path != path) {
            this.path = path;
            rebuildLayout();
        }
    }

    /**
     * With a path, no layout is kept and the bounds are emptied, so the intrinsic size becomes -1.
     * Otherwise the layout width is the ceiling of the text's desired width, so text without line
     * breaks stays on one line; a desired width of 87.3 px gives an 88 px wide layout.
     */
    private void rebuildLayout() {
        if (path != null) {
            layout = null;
            bounds.setEmpty();

        } else {
            float textWidth = Layout.getDesiredWidth(text, paint);
            int layoutWidth = (int) Math.ceil(textWidth);

            layout = new StaticLayout(text, paint, layoutWidth, alignment, 1.0f, 0.0f, false);
            bounds.set(0, 0, layout.getWidth(), layout.getHeight());
        }

        invalidateSelf();
    }

    /**
     * Returns whether the paint color changed; onStateChange passes this on, so the drawable
     * redraws only when needed. -1 is used when no color matches the state.
     */
    private boolean applyColor(int[] state) {
        int color = textColors.getColorForState(state, -1);
        if (paint.getColor() != color) {
            paint.setColor(color);
            return true;
        }
        return false;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        this.bounds.set(bounds);
    }

    @Override
    public boolean isStateful() {
        return textColors.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return applyColor(state);
    }

    /**
     * Returns -1, meaning no intrinsic size, while a path is set or the text is empty, since both
     * leave the bounds empty.
     */
    @Override
    public int getIntrinsicHeight() {
        return bounds.isEmpty() ? -1 : bounds.bottom - bounds.top;
    }

    @Override
    public int getIntrinsicWidth() {
        return bounds.isEmpty() ? -1 : bounds.right - bounds.left;
    }

    /**
     * Draws relative to the bounds' top-left corner. The path branch must run whenever a path is
     * set, because layout is null then.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        final int saveCount = canvas.save();
        canvas.translate(bounds.left, bounds.top);

        if (path == null) {
            layout.draw(canvas);

        } else {
            canvas.drawTextOnPath(text.toString(), path, 0, 0, paint);
        }

        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (paint.getColorFilter() != cf) {
            paint.setColorFilter(cf);
        }
    }

    private static final int TYPEFACE_SANS = 1;
    private static final int TYPEFACE_SERIF = 2;
    private static final int TYPEFACE_MONOSPACE = 3;}
