/*
 * Recommendation item extending the base details item with a column id and a screenshot URL read
 * from the JSON key screenShotUrl.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

public class TeleplayRecommendItem extends BaseVideoDetailsRecommendItem {

    private String columnid;

    @SerializedName("screenShotUrl")
    private String screenShotUrl;

    public String getColumnid() {
        return columnid;
    }

    public void setColumnid(String columnid) {
        this.columnid = columnid;
    }

    public String getScreenShotUrl() {
        return screenShotUrl;
    }

    public void setScreenShotUrl(String screenShotUrl) {
        this.screenShotUrl = screenShotUrl;
    }
}
