/*
 * Inflates a ListView row once, stores itself in the row's tag, and caches child views by id so
 * adapters can reuse rows and fill them. get returns the tagged holder only when its layout id
 * matches the one asked for; otherwise it inflates a new row, so rows of different layouts are
 * never mixed. Each setter looks its view up through getView and returns the holder, so calls can
 * be chained inside an adapter's convert.
 */
package com.unicom.common.base.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.view.galleryloder.LocalImageLoader;

/**
 * ListView row holder, kept in the row's tag and caching its views by id.
 */
public class BaseListViewHolder {

    /**
     * Id-to-view cache filled lazily by getView; an id whose lookup gives null is stored as null
     * and is looked up again on the next call.
     */
    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;
    private final int layoutId;

    private BaseListViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.layoutId = layoutId;
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Tagging the row is what lets get recover this holder from a recycled convertView.
        this.convertView.setTag(this);
    }

    /**
     * Reuses the holder of convertView when it was made for the same layout, else inflates a new row.
     */
    public static BaseListViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView != null && convertView.getTag() instanceof BaseListViewHolder) {
            BaseListViewHolder holder = (BaseListViewHolder) convertView.getTag();
            // A recycled row built for another layout is not reused: a holder made for layout A is
            // dropped when layout B is requested, and a fresh row is inflated.
            if (holder.layoutId == layoutId) {
                return holder;
            }
        }
        return new BaseListViewHolder(context, parent, layoutId);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getLayoutId() {
        return layoutId;
    }


    /**
     * The view at viewId must be a TextView, or the cast throws ClassCastException.
     */
    public BaseListViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public BaseListViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public BaseListViewHolder setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public BaseListViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public BaseListViewHolder setVisible(int viewId, boolean visible) {
        // false means GONE, so the hidden view also gives up its space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseListViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Loads the picture file at path into the image view.
     */
    public BaseListViewHolder setImageByUrl(int viewId, String path) {
        // Passes 3 and a LIFO queue type to LocalImageLoader.getInstance; with LIFO the most
        // recent load request is queued to go first.
        LocalImageLoader.getInstance(3, LocalImageLoader.QueueType.LIFO).loadImage(path, (ImageView) getView(viewId));
        return this;
    }
}
