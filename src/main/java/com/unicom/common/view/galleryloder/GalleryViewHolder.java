package com.unicom.common.view.galleryloder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of GalleryAdapter, kept in the row's tag; it caches the row's views by id and loads
 * local pictures into them.
 */
public class GalleryViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;
    private final int layoutId;

    private GalleryViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.layoutId = layoutId;
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.convertView.setTag(this);
    }

    public static GalleryViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView != null && convertView.getTag() instanceof GalleryViewHolder) {
            GalleryViewHolder holder = (GalleryViewHolder) convertView.getTag();
            if (holder.layoutId == layoutId) {
                return holder;
            }
        }
        return new GalleryViewHolder(context, parent, layoutId);
    }

    public View getConvertView() {
        return convertView;
    }


    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public GalleryViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public GalleryViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    /**
     * Loads the picture file at path into the image view.
     */
    public GalleryViewHolder setImageByUrl(int viewId, String path) {
        LocalImageLoader.getInstance(3, LocalImageLoader.QueueType.LIFO).loadImage(path, (ImageView) getView(viewId));
        return this;
    }

    public GalleryViewHolder setImagePath(int viewId, String path) {
        return setImageByUrl(viewId, path);
    }
}
