/*
 * Builds a horizontal row of rounded order buttons in code from a product list. setPackageData
 * discards the previous buttons and adds one per non-null product, each capturing its own product.
 * A click goes to whichever OrderClickListener is set at click time, so the listener can be set
 * before or after the data.
 */
package com.unicom.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.common.model.db.Product;

import java.util.List;

/**
 * Bar under the player recommending packages to order: one button per product, showing its name
 * and price. Clicking a button hands its product to the OrderClickListener.
 */
public class PlayerBottomRecommendPackage extends LinearLayout {

    public interface OrderClickListener {
        void onOrderClick(Product product);
    }

    private OrderClickListener orderClickListener;
    private final float density;

    public PlayerBottomRecommendPackage(Context context) {
        this(context, null);
    }

    public PlayerBottomRecommendPackage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerBottomRecommendPackage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept so the per-button dp sizes can be converted without reading the metrics again.
        density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOrderClickListener(OrderClickListener listener) {
        this.orderClickListener = listener;
    }

    /**
     * Replaces the buttons with one per product of the list.
     */
    public void setPackageData(List<Product> products) {
        // Old buttons are removed first, so a null or empty list leaves the bar empty.
        removeAllViews();
        if (products == null) return;
        for (final Product product : products) {
            // Null entries are skipped and leave no gap.
            if (product == null) continue;
            TextView button = new TextView(getContext());
            StringBuilder text = new StringBuilder();
            // The label is the name, then two spaces and the price, e.g. name "Monthly" and price
            // "15" give "Monthly  15". A missing name leaves two spaces before the price.
            text.append(TextUtils.isEmpty(product.getName()) ? "" : product.getName());
            if (!TextUtils.isEmpty(product.getPrice())) {
                text.append("  ").append(product.getPrice());
            }
            button.setText(text);
            button.setTextColor(Color.WHITE);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            button.setGravity(Gravity.CENTER);
            // Each button gets its own drawable, so the buttons share no background state.
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#E8541E"));
            background.setCornerRadius(14 * density);
            button.setBackground(background);
            int padH = (int) (12 * density);
            int padV = (int) (5 * density);
            button.setPadding(padH, padV, padH, padV);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderClickListener != null) {
                        orderClickListener.onOrderClick(product);
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Only a right margin is set, so the last button also has 8dp after it.
            params.rightMargin = (int) (8 * density);
            addView(button, params);
        }
    }
}
