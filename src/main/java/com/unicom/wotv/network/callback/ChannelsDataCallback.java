/*
 * Merges three differently shaped channel arrays from one JSON reply into a single ChannelsData
 * list of SopcastChannelInfo. Gson first maps the body onto SopcastChannelResponse. The entries of
 * getHuaweiDatas and getNanGuangDatas are copied field by field into new SopcastChannelInfo
 * objects, while the entries of getZhujiangDatas are already that type and are reused. Each entry
 * is tagged with a type string ("2", "0" or "1") so later code can tell its source.
 */
package com.unicom.wotv.network.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.ChannelsData;
import com.unicom.wotv.model.network.SopcastChannelInfo;
import com.unicom.wotv.model.network.SopcastChannelResponse;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 描    述：直播频道信息回调函数
 */

public abstract class ChannelsDataCallback extends Callback {
    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseChannels(response);
    }

    /**
     * Returns null when the reply is unusable, and otherwise a ChannelsData whose list may be
     * empty if all three arrays are absent.
     */
    public ChannelsData parseChannels(Response response) throws IOException {
        String result = response.body().string();
        LogUtils.log("HTTP", result);
        Gson gson = new Gson();
        // Malformed JSON throws here, before any of the null checks below.
        SopcastChannelResponse channelResponse = gson.fromJson(result, SopcastChannelResponse.class);
        // Built before the status check, but this object is returned only on the success branch.
        ChannelsData channelsData = new ChannelsData();
        // Only status "0" with a non-null datas block counts as success, so a reply missing either
        // one returns null rather than an empty list.
        if (channelResponse != null && "0".equals(channelResponse.getStatus()) && channelResponse.getDatas() != null) {
            // Each array is checked separately, so a null array adds nothing and the others are
            // still merged.
            if (channelResponse.getDatas().getHuaweiDatas() != null) {
                for (int i = 0; i < channelResponse.getDatas().getHuaweiDatas().length; i++) {
                    // A new object is built for each entry because this array's element type
                    // differs from SopcastChannelInfo. The level image and lookback flag get fixed
                    // values.
                    SopcastChannelInfo sopcastChannelInfo = new SopcastChannelInfo();
                    sopcastChannelInfo.setId(channelResponse.getDatas().getHuaweiDatas()[i].getChannelId());
                    sopcastChannelInfo.setTid(channelResponse.getDatas().getHuaweiDatas()[i].getTid());
                    sopcastChannelInfo.setImageLink(channelResponse.getDatas().getHuaweiDatas()[i].getChannelLogo());
                    sopcastChannelInfo.setLevelImageLink("");
                    sopcastChannelInfo.setLookbackFlag("0");//不设置回看标志
                    sopcastChannelInfo.setName(channelResponse.getDatas().getHuaweiDatas()[i].getChannelName());
                    sopcastChannelInfo.setPosterLink(channelResponse.getDatas().getHuaweiDatas()[i].getScreenShotUrl());
                    // Type "2" marks entries from this first array.
                    sopcastChannelInfo.setType("2");//设置类型为华为
                    sopcastChannelInfo.setProgramName("");
                    sopcastChannelInfo.setPlayLink(channelResponse.getDatas().getHuaweiDatas()[i].getVideoUrl());
                    sopcastChannelInfo.setZhujiangChannelId(channelResponse.getDatas().getHuaweiDatas()[i].getZhujiangChannelId());
                    sopcastChannelInfo.setNeedStatus(channelResponse.getDatas().getHuaweiDatas()[i].getNeedStatus());
                    sopcastChannelInfo.setPayStatus(channelResponse.getDatas().getHuaweiDatas()[i].getPayStatus());
                    sopcastChannelInfo.setServiceType(channelResponse.getDatas().getHuaweiDatas()[i].getServiceType());
                    sopcastChannelInfo.setColumnServiceId(channelResponse.getDatas().getHuaweiDatas()[i].getColumnServiceId());
                    sopcastChannelInfo.setColumnServiceType(channelResponse.getDatas().getHuaweiDatas()[i].getColumnServiceType());
                    sopcastChannelInfo.setWatchPersonNum(channelResponse.getDatas().getHuaweiDatas()[i].getWatchPersonNum());
                    // This value replaces the empty program name set a few lines above, so the
                    // final program name comes from getCurrent.
                    sopcastChannelInfo.setProgramName(channelResponse.getDatas().getHuaweiDatas()[i].getCurrent());
                    // Entries are appended in array order. For example, 2 entries here, then 1
                    // from the second array, then 0 from the third give a list of 3, with types
                    // "2", "2", "0".
                    channelsData.getChannels().add(sopcastChannelInfo);
                    LogUtils.log("HuaWei", channelResponse.getDatas().getHuaweiDatas()[i].toString());
                }
            }

            // Entries from this array are added after all entries from the first array.
            if (channelResponse.getDatas().getZhujiangDatas() != null) {
                for (int i = 0; i < channelResponse.getDatas().getZhujiangDatas().length; i++) {
                    // The element is used as is, not copied, so setting its type also changes the
                    // object held in the parsed response.
                    SopcastChannelInfo sopcastChannelInfo = channelResponse.getDatas().getZhujiangDatas()[i];
                    // Type "0" marks entries from this second array.
                    sopcastChannelInfo.setType("0");
                    channelsData.getChannels().add(sopcastChannelInfo);
                }
            }
            // Entries from this third array go last in the list.
            if (channelResponse.getDatas().getNanGuangDatas() != null) {
                for (int i = 0; i < channelResponse.getDatas().getNanGuangDatas().length; i++) {
                    // Built field by field like the first array, but with different getters:
                    // getScreenshotUrl gives the poster and getProgramPlaying gives the program
                    // name.
                    SopcastChannelInfo sopcastChannelInfo = new SopcastChannelInfo();
                    sopcastChannelInfo.setId(channelResponse.getDatas().getNanGuangDatas()[i].getChannelId());
                    sopcastChannelInfo.setImageLink(channelResponse.getDatas().getNanGuangDatas()[i].getChannelLogo());
                    sopcastChannelInfo.setLevelImageLink("");
                    sopcastChannelInfo.setLookbackFlag("0");//不设置回看标志
                    sopcastChannelInfo.setName(channelResponse.getDatas().getNanGuangDatas()[i].getChannelName());
                    sopcastChannelInfo.setPosterLink(channelResponse.getDatas().getNanGuangDatas()[i].getScreenshotUrl());
                    // Type "1" marks entries from this third array.
                    sopcastChannelInfo.setType("1");
                    sopcastChannelInfo.setProgramName(channelResponse.getDatas().getNanGuangDatas()[i].getProgramPlaying());
                    sopcastChannelInfo.setNeedStatus(channelResponse.getDatas().getNanGuangDatas()[i].getNeedStatus());
                    sopcastChannelInfo.setPayStatus(channelResponse.getDatas().getNanGuangDatas()[i].getPayStatus());
                    sopcastChannelInfo.setServiceType(channelResponse.getDatas().getNanGuangDatas()[i].getServiceType());
                    sopcastChannelInfo.setColumnServiceId(channelResponse.getDatas().getNanGuangDatas()[i].getColumnServiceId());
                    sopcastChannelInfo.setColumnServiceType(channelResponse.getDatas().getNanGuangDatas()[i].getColumnServiceType());
                    sopcastChannelInfo.setWatchPersonNum(channelResponse.getDatas().getNanGuangDatas()[i].getWatchPersonNum());
                    channelsData.getChannels().add(sopcastChannelInfo);
                }
            }

            // The list holds the first array's entries, then the second's, then the third's.
            return channelsData;
        } else {
            return null;
        }
    }
}
