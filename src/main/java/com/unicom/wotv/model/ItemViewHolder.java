/*
 * Groups references to an icon ImageView, a title TextView, and content and footer Views with an
 * int view type, a string tag and a count. Each value is written and read only through its own
 * accessor, and nothing here checks or links them. View and tag fields start null and the numbers
 * start at zero.
 */
package com.unicom.wotv.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder {

	private ImageView icon;
	private TextView titleView;
	private View contentView;
	private View footerView;
	private int viewType;
	private String tag;
	/**
	 * count starts at 0 and changes only through setCount.
	 */
	private int count;

	public ImageView getIcon() {
		return icon;
	}
	public void setIcon(ImageView icon) {
		this.icon = icon;
	}
	public TextView getTitleView() {
		return titleView;
	}
	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}
	public View getContentView() {
		return contentView;
	}
	public void setContentView(View contentView) {
		this.contentView = contentView;
	}
	public View getFooterView() {
		return footerView;
	}
	public void setFooterView(View footerView) {
		this.footerView = footerView;
	}
	public int getViewType() {
		return viewType;
	}
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
