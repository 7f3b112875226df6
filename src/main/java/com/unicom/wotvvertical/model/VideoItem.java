package com.unicom.wotvvertical.model;

/**
 * 竖屏视频列表的一行；type 取 VideoItemTypeSupport 的 VIEW_TYPE_* 值，决定该行的布局。
 */
public class VideoItem {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
