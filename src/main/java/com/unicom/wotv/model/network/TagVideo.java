/*
 * Video subtype adding one extra string, appendText, which is stored and returned unchanged.
 */
package com.unicom.wotv.model.network;

import com.unicom.common.model.db.Video;

public class TagVideo extends Video {

    private String appendText;

    public String getAppendText() {
        return appendText;
    }

    public void setAppendText(String appendText) {
        this.appendText = appendText;
    }
}
