/*
 * Mutable holder that carries an int index with an optional title, Video and LiveChannelProgram,
 * each null until its setter is called. The five STATE constants run from 1 to 5, but neither the
 * constructor nor setIndex checks index against them, so any int is stored as given.
 */
package com.unicom.common.event;

import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.model.db.Video;

public class PlaybackHolder {

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;
    public static final int STATE_FIVE = 5;
    private String title;
    private Video video;
    private LiveChannelProgram program;
    private int index;

    public PlaybackHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LiveChannelProgram getProgram() {
        return program;
    }

    public void setProgram(LiveChannelProgram program) {
        this.program = program;
    }
}
