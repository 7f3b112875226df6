/*
 * Turns a Video into a list of playable b_2 stream entries and hands that list to a PlayListener.
 * requestPlay either wraps a direct url in one entry or, once authenticated, calls requestPlayUrl.
 * requestPlayUrl posts to the authorize or channel-list endpoint, and resolvePlayInfo turns the
 * parsed reply into entries ordered by bitrate. resolvePlayInfo then either fetches a playlist
 * through loadSignedPlaylist or goes straight to processPlayList, which rewrites hosts for the
 * configured CDNs. When isProvinceRouted() is true, processPlayList also asks the dispatch server
 * for a url signed over the path from buildQueryPath before loadM3u8Playlist delivers the list.
 * The sp*, stream and video fields are scratch state that each dispatch request writes just before
 * buildQueryPath reads them.
 */
package com.unicom.common.playback;

import android.text.TextUtils;

import com.devbrackets.android.exomedia.core.b_2;
import com.google.gson.Gson;
import com.huawei.mlab.vmos.VMosUtil;
import com.unicom.common.WOTVApplication;
import com.unicom.common.encrypt.EncryptParams;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.HexUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.Md5Utils;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.wotv.model.ModelBase;
import com.unicom.wotv.model.network.AuthenticationResponse;
import com.unicom.wotv.model.network.HuaWeiLiveChannelData;
import com.unicom.wotv.model.network.HuaWeiLiveChannelInfo;
import com.unicom.wotv.model.network.HuaWeiVideoUrlData;
import com.unicom.wotv.model.network.HuaWeiVideoUrlInfo;
import com.unicom.wotv.model.network.PPPoEData;
import com.unicom.wotv.network.callback.AuthenticationCallback;
import com.unicom.wotv.network.callback.M3u8PlaylistCallback;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One instance holds one HttpRequester and one listener. requestPlay, playList and
 * resolveStreamUrl cancel the client's pending calls first, so starting a new play drops replies
 * still due for the old one; requestPlayUrl and processPlayList do not cancel.
 */
public class PlayUrlResolver
{
    /**
     * Used as the log tag, and as the name of the HttpRequester that the constructor creates when
     * none is given.
     */
    private static final String TAG = PlayUrlResolver.class.getSimpleName();

    /**
     * rewriteHostsForCdn and requestPlay pass the same value to each entry as the literal
     * 12000000L, so changing this constant alone does not change what they store.
     */
    public static final long CACHE_DURATION_MS = 12000000L;

    /**
     * Message for every auth-stage failure sent to onPlayError, and the reason recorded with the
     * event tracker for non-200 replies.
     */
    public static final String AUTH_ERROR_MESSAGE = "鉴权失败";

    /**
     * resolveStreamUrl and processPlayList write the same host out literally, then add '/', the
     * query path from buildQueryPath and '&spkey=' plus the MD5 signature.
     */
    private static final String DIR_SERVER_URL = "http://dir.media-portal.example:809";

    private static final String RESULT_SUCCESS = "0";
    private static final String LIVE_TYPE_CODE = "1";

    /**
     * appType and preview go unchanged into every path that buildQueryPath builds.
     */
    private final String appType = "app";
    private String preview = "1";
    /**
     * freeTag and playType are overwritten before or during every buildQueryPath call, so these
     * initial values never reach a query.
     */
    private String freeTag = "1";
    private String playType = "vod";

    /**
     * Per-request scratch values: videoName, videoId, spIp, spPort and streamPath are parsed from
     * the url being dispatched in resolveStreamUrl or processPlayList. buildQueryPath reads them,
     * and they keep their last values between calls.
     */
    private String videoName = "";
    private String userId = "";
    private String spIp = "";
    private String spPort = "";
    private String streamPath = "";
    private String videoId = "";
    /**
     * MD5 of the query path plus the chosen SPID's key, appended as spkey to the dispatch url.
     */
    private String spKey;

    /**
     * When true, processPlayList hands the list to the listener without any dispatch request, even
     * if isProvinceRouted() is true.
     */
    private boolean forceLegacy = false;

    private HttpRequester httpClient;
    private PlayListener listener;
    private UrlCallback urlCallback;

    /**
     * Optional. While it is null, accessIdTag() yields an empty string and appendAccessId leaves
     * urls unchanged.
     */
    private VMosUtil vmos = null;

    /**
     * One-shot flag. The first live reply with an empty channel list reports a parse failure and
     * clears it; later empty replies on this instance go straight to fallback.
     */
    private boolean parseErrorPending = true;

    public void setVmos(VMosUtil vmos) {
        this.vmos = vmos;
    }

    /**
     * Every error path in this class passes an empty string as url, then the message, then the
     * video cid (empty when the video is null). onPlayListReady may receive a list object that
     * loadM3u8Playlist later clears and refills.
     */
    public interface PlayListener
    {
        void onPlayListReady(List<b_2> list, int position, int quality);
        void onPlayError(String url, String message, String cid);
    }

    /**
     * Only resolveStreamUrl calls this, and only with a successful dispatch reply.
     */
    public interface UrlCallback
    {
        void onUrlResolved(String url);
    }

    /**
     * A null client is replaced by a new HttpRequester named with TAG, so httpClient is set for
     * the rest of this object's life.
     */
    public PlayUrlResolver(HttpRequester httpClient)
    {
        this.httpClient = httpClient != null ? httpClient : new HttpRequester(TAG);
        // The login user key is captured once here; a later login on the same instance is not seen
        // by buildQueryPath.
        this.userId = WOTVApplication.getInstance().getAccountManager().getLoginUserKey();
    }

    /**
     * An empty video code selects the on-demand path, which posts the video's ids to the authorize
     * url; otherwise the code alone is sent to the channel-list url as a live request. Both
     * replies are parsed with Gson and passed to resolvePlayInfo with the same quality and
     * position. The method returns at once, and results arrive through the listener.
     */
    public void requestPlayUrl(final Video video, final int quality, final int position)
    {
        if (TextUtils.isEmpty(video.getCode())) {
            // The JSON body is built by string concatenation, so each getter's value is inserted
            // as-is between the quotes, and a null getter yields the text null inside them.
            String fifaPlayParam = "{\"cid\":\"" + video.getCid() + "\",\"supercid\":\"" + video.getSuperCid()
                    + "\",\"tid\":\"" + video.getTid() + "\",\"playType\":\"" + video.getPlayType()
                    + "\",\"contentType\":\"" + video.getContentType() + "\",\"businessType\":\""
                    + video.getBusinessType() + "\",\"idflag\":\"" + video.getIdFlag() + "\"" + "}";
            try {
                // The access token travels with the post. Replies arrive through
                // onResponse(Object), which casts them and forwards to the typed overload below.
                httpClient.postJsonWithAuth(WOTVApplication.getInstance().getAuthManager().getAuthorizeUrl(), fifaPlayParam, WOTVApplication.getInstance().getAuthManager().getAccessToken(), new AuthenticationCallback(WOTVApplication.getInstance().getAuthManager().getAuthorizeUrl()) {
                    // Transport failures are printed and reported to the listener; the event
                    // tracker does not hear of them.
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                        reportError(video.getCid(), PlayUrlResolver.AUTH_ERROR_MESSAGE);
                    }

                    @Override
                    public void onResponse(Object response) {
                        // The typed overload below is not an override, so this cast-and-forward is
                        // the only way a reply reaches it.
                        onResponse((AuthenticationResponse) response);
                    }

                    // A 200 with a body is parsed and resolved. A 200 with an empty body, or a
                    // 400, ends in fallback's error. Any other status is reported to the listener
                    // and recorded with that status code.
                    public void onResponse(AuthenticationResponse response) {
                        LogUtils.debug(PlayUrlResolver.TAG, response.getResponse());
                        HuaWeiVideoUrlData urlData = null;
                        if (response.getCode() == 200) {
                            if (!TextUtils.isEmpty(response.getResponse())) {
                                try {
                                    // If Gson throws, urlData stays null. The listener hears
                                    // AUTH_ERROR_MESSAGE and -2 is recorded, then resolvePlayInfo
                                    // takes its null branch and reports its own message as well.
                                    urlData = new Gson().fromJson(response.getResponse(), HuaWeiVideoUrlData.class);
                                } catch (Exception e) {
                                    reportError(video.getCid(), PlayUrlResolver.AUTH_ERROR_MESSAGE);
                                    WOTVApplication.getInstance().getEventTracker().recordAuthFailure(-2, response.getUrl(), e.getMessage(), 0L);
                                    e.printStackTrace();
                                }
                                resolvePlayInfo(urlData, video, quality, position);
                            } else {
                                // An empty 200 body leaves nothing to build entries from, so
                                // fallback reports the failure.
                                fallback(video);
                            }
                        } else if (response.getCode() == 400) {
                            fallback(video);
                        } else {
                            reportError(video.getCid(), PlayUrlResolver.AUTH_ERROR_MESSAGE);
                            WOTVApplication.getInstance().getEventTracker().recordAuthFailure(response.getCode(),
                                    response.getUrl(), PlayUrlResolver.AUTH_ERROR_MESSAGE, 0L);
                        }
                    }
                });
            } catch (Exception e) {
                // Only a synchronous throw from postJsonWithAuth lands here. It is recorded with
                // code -1, and the listener is not called on this path.
                e.printStackTrace();
                WOTVApplication.getInstance().getEventTracker().recordAuthFailure(-1,
                        WOTVApplication.getInstance().getAuthManager().getAuthorizeUrl(), e.getMessage(), 0L);
            }
        } else {
            // Live path: the channel code is the only field sent.
            String data = "{\"channelcodes\":\"" + video.getCode() + "\"}";

            try {
                httpClient.postJsonWithAuth(WOTVApplication.getInstance().getAuthManager().getChannelListUrl(),
                        data,
                        WOTVApplication.getInstance().getAuthManager().getAccessToken(),
                        new AuthenticationCallback(WOTVApplication.getInstance().getAuthManager().getChannelListUrl()) {
                            @Override
                            public void onError(Call call, Exception e) {
                                e.printStackTrace();
                                reportError(video.getCid(), PlayUrlResolver.AUTH_ERROR_MESSAGE);
                            }

                            @Override
                            public void onResponse(Object response) {
                                onResponse((AuthenticationResponse) response);
                            }

                            public void onResponse(AuthenticationResponse response) {
                                LogUtils.debug(PlayUrlResolver.TAG, response.getResponse());
                                HuaWeiLiveChannelData channel = null;
                                // Unlike the on-demand branch, a 400 gets no special handling
                                // here: every non-200 status is reported and recorded.
                                if (response.getCode() == 200) {
                                    if (!TextUtils.isEmpty(response.getResponse())) {
                                        try {
                                            // A Gson failure leaves channel null. After the report
                                            // and the -2 record, resolvePlayInfo reports its
                                            // null-input message too.
                                            channel = new Gson().fromJson(response.getResponse(), HuaWeiLiveChannelData.class);
                                        } catch (Exception e) {
                                            reportError(video.getCid(), PlayUrlResolver.AUTH_ERROR_MESSAGE);
                                            WOTVApplication.getInstance().getEventTracker().recordAuthFailure(-2, response.getUrl(), e.getMessage(), 0L);
                                            e.printStackTrace();
                                        }
                                        resolvePlayInfo(channel, video, quality, position);
                                    } else {
                                        fallback(video);
                                    }
                                } else {
                                    reportError(video.getCid(), PlayUrlResolver.AUTH_ERROR_MESSAGE);
                                    WOTVApplication.getInstance().getEventTracker().recordAuthFailure(response.getCode(), response.getUrl(), PlayUrlResolver.AUTH_ERROR_MESSAGE, 0L);
                                }
                            }
                        });
            } catch (Exception e) {
                // As on the on-demand path, a synchronous throw is recorded with -1 and the
                // listener is not called.
                e.printStackTrace();
                WOTVApplication.getInstance().getEventTracker().recordAuthFailure(-1, WOTVApplication.getInstance().getAuthManager().getChannelListUrl(), e.getMessage(), 0L);
            }
        }
    }

    /**
     * Passing null makes resolvePlayInfo emit its fixed error message with the video's cid, and no
     * other source is tried. The -1 and 0 arguments are never read on that path.
     */
    private void fallback(Video video) {
        resolvePlayInfo(null, video, -1, 0);
    }

    /**
     * Does nothing when no listener is set.
     */
    private void reportError(String cid, String message) {
        if (listener != null) {
            listener.onPlayError("", message, cid);
        }
    }

    /**
     * Builds b_2 entries from either reply type, then picks the next stage. A live result, or a
     * single m3u8 stream, sets needTransform, which routes to loadSignedPlaylist when
     * isProvinceRouted() is false. Everything else goes to processPlayList with host rewriting.
     * Any other ModelBase type, or an empty result, leaves the list empty and ends in fallback.
     */
    private void resolvePlayInfo(ModelBase resp, final Video video, final int quality, final int position)
    {
        // A null reply comes from a failed parse or from fallback. It is reported here and
        // processing stops; video may be null on this path, in which case the cid is empty.
        if (resp == null)
        {
            if (listener != null) {
                listener.onPlayError("", "无法获取防盗链地址!", video != null ? video.getCid() : "");
            }
            return;
        }
        final List<b_2> list = new ArrayList();
        boolean needTransform = false;
        // Live reply: a single entry is made from the first channel only, and later channels are
        // ignored.
        if ((resp instanceof HuaWeiLiveChannelData)) {
            if (DeviceNetworkUtils.isListNotEmpty(((HuaWeiLiveChannelData)resp).getChannelList())) {
                List<HuaWeiLiveChannelInfo> channels = ((HuaWeiLiveChannelData)resp).getChannelList();
                if (DeviceNetworkUtils.isListNotEmpty(channels)) {
                    b_2 info = new b_2();
                    info.a(1);
                    info.a(0L);
                    // If the first channel is null, no entry is added even though needTransform is
                    // set. The list stays empty, so the final check falls back.
                    if (channels.get(0) != null) {
                        if (!TextUtils.isEmpty(channels.get(0).getTimeShiftUrl())) {
                            info.d(channels.get(0).getTimeShiftUrl());
                            try {
                                // A missing or non-numeric time-shift length is printed and
                                // skipped; the time-shift url passed to d() just above is kept.
                                info.b(Integer.valueOf(channels.get(0).getTimeShiftLength()).intValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(channels.get(0).getChannelUrl())) {
                            info.a(channels.get(0).getChannelUrl());
                        }
                        list.add(info);
                    }
                    needTransform = true;
                } else {
                    fallback(video);
                }
            }
            else if (parseErrorPending) {
                // On the first empty channel list, the failure is reported and recorded with code
                // -2 and the flag is cleared. In both branches the list stays empty, so the final
                // check also calls fallback.
                reportError(video.getCid(), AUTH_ERROR_MESSAGE);
                WOTVApplication.getInstance().getEventTracker().recordAuthFailure(-2, null, "数据解析失败", 0L);
                parseErrorPending = false;
            }
            else {
                fallback(video);
            }
        }
        else if ((resp instanceof HuaWeiVideoUrlData)) {
            // sortByBitrate runs before the emptiness check and orders urls by ascending bitrate,
            // so index 0 always holds the lowest rate.
            List<HuaWeiVideoUrlInfo> urlInfos = ((HuaWeiVideoUrlData)resp).getVideoUrls();
            sortByBitrate(urlInfos);
            if (DeviceNetworkUtils.isListNotEmpty(urlInfos)) {
                // Format "1" takes the single-entry branch below; every other format builds one
                // entry per stream.
                if (!"1".equals(video.getVideoFormat())) {
                    if (urlInfos.size() <= 3) {
                        // Up to three streams: quality follows the bitrate order
                        int i = 0;
                        while (i < urlInfos.size()) {
                            // A null info is skipped but still uses up its index, so the next
                            // stream gets the next a(int) value.
                            if (urlInfos.get(i) == null)
                            {
                                i++;
                                continue;
                            }

                            try
                            {
                                b_2 info = new b_2();
                                long bitrate = 0L;
                                try {
                                    if (!TextUtils.isEmpty(urlInfos.get(i).getBitrate())) {
                                        // An empty or non-numeric bitrate leaves 0 for a(long).
                                        bitrate = Integer.valueOf(urlInfos.get(i).getBitrate()).intValue();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                info.a(bitrate);
                                // Sorted position maps to 1, 2 and 3. For example, bitrates 400,
                                // 800 and 2000 give a(1), a(2) and a(3).
                                switch (i) {
                                    case 0:
                                        info.a(1);
                                        break;
                                    case 1:
                                        info.a(2);
                                        break;
                                    case 2:
                                        info.a(3);
                                        break;
                                    default:
                                        info.a(0);
                                }
                                info.a(urlInfos.get(i).getPlayUrl());
                                // A sole stream whose url contains m3u8 is kept alone and sets
                                // needTransform. With two or three streams, m3u8 urls are added
                                // like any other. A null play url throws inside the try and drops
                                // only that stream.
                                if ((!urlInfos.get(i).getPlayUrl().contains("m3u8")) || (urlInfos.size() != 1)) {
                                    list.add(info);
                                } else {
                                    needTransform = true;
                                    list.clear();
                                    list.add(info);
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            i++;
                        }
                    }
                    else {
                        // More streams: quality is picked by bitrate band, one stream per band
                        for (int i = 0; i < urlInfos.size(); i++) {
                            if (urlInfos.get(i) == null)
                            {
                                continue;
                            }
                            try
                            {
                                b_2 info = new b_2();
                                int bitrate = 0;

                                try {
                                    // Unlike the smaller branch there is no emptiness check: an
                                    // empty bitrate throws, is printed, and leaves 0.
                                    bitrate = Integer.valueOf(urlInfos.get(i).getBitrate()).intValue();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                info.a((long) bitrate);

                                int mode;
                                // The lowest-rate stream always gets mode 1. Others map by band:
                                // up to 600 gives 1, 601 to 1024 gives 2, 1025 to 3071 gives 3,
                                // and 3072 or more is skipped. A band already present is skipped,
                                // so the lowest stream in each band wins. For example, 300, 500,
                                // 900, 1500 and 4000 give 1, skip, 2, 3 and skip.
                                if (i == 0) {
                                    mode = 1;
                                } else {
                                    if (bitrate <= 600) {
                                        mode = 1;
                                    } else {
                                        if ((bitrate > 600) && (bitrate <= 1024)) {
                                            mode = 2;
                                        } else {
                                            if ((bitrate > 1024) && (bitrate < 3072)) {
                                                mode = 3;
                                            } else {
                                                continue;
                                            }
                                        }
                                    }
                                    if (containsQuality(list, mode)) {
                                        continue;
                                    }
                                }
                                info.a(mode);
                                info.a(urlInfos.get(i).getPlayUrl());
                                String url = urlInfos.get(i).getPlayUrl();
                                // The first kept stream whose url contains m3u8 replaces
                                // everything collected so far and ends the loop. That leaves a
                                // single entry with needTransform set.
                                if (url.contains("m3u8")) {
                                    needTransform = true;
                                    list.clear();
                                    list.add(info);
                                    break;
                                }
                                list.add(info);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Format "1" uses only the first url, and needTransform is set only when it is
                    // the sole url. The entry is added even when that info is null, in which case
                    // no url is passed to a(String).
                    needTransform = urlInfos.size() == 1;

                    b_2 info = new b_2();
                    info.a(1);
                    if (urlInfos.get(0) != null) {
                        try {
                            int bitrate = Integer.valueOf(urlInfos.get(0).getBitrate()).intValue();
                            // The bitrate is divided by 1024 with integer division: 2048 gives 2
                            // and 1000 gives 0. A parse failure leaves a(long) uncalled.
                            info.a((long) (bitrate / 1024));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        info.a(urlInfos.get(0).getPlayUrl());
                    }
                    list.add(info);
                }
            } else {
                // No urls: fallback reports here, and because the list is still empty the final
                // check falls back again.
                fallback(video);
            }
        }

        // Only the first entry receives accessIdTag() here; rewriteHostsForCdn tags the other
        // entries later, when processPlayList runs with rewrite set.
        if (DeviceNetworkUtils.isListNotEmpty(list)) {
            boolean needTransposeFinal = needTransform;
            list.get(0).b(accessIdTag());
            // needTransform with isProvinceRouted() false goes through loadSignedPlaylist. When
            // the account is province-routed, processPlayList does its own dispatch, so the
            // playlist fetch is skipped here.
            if (needTransposeFinal) {
                if (isProvinceRouted()) {
                    processPlayList(list, video, quality, position, true);
                }
                else {
                    loadSignedPlaylist(list, video, quality, position);
                }
            }
            else {
                processPlayList(list, video, quality, position, true);
            }
        } else {
            fallback(video);
        }
    }

    // Fetches the m3u8 through the free-flow host, then maps the entries back to the fixed host
    private void loadSignedPlaylist(final List<b_2> list, final Video video, final int quality, final int position) {
        // Needs a non-empty list and a set getRrsInfo().getFreeRRS(); a null there throws inside
        // the try and ends in fallback. The fixed host in the first url is swapped for the free
        // major IP before the download. The callback swaps it back on every entry, so later stages
        // see the fixed host again.
        try {
            if ((DeviceNetworkUtils.isListNotEmpty(list)) && (list.get(0).a().contains("203.0.113.70"))) {
                list.get(0).a(list.get(0).a().replace("203.0.113.70", WOTVApplication.getInstance().getRrsInfo().getFreeRRS().getMajorIP()));
            }

            // AccessID is added only when vmos is set and the url lacks one; the same h() value is
            // also passed to downloadWithAgent.
            String videoUrl = appendAccessId(list.get(0).a(), list.get(0).h());
            b_2 remarkInfo = list.get(0);
            httpClient.downloadWithAgent(videoUrl, list.get(0).h(), new M3u8PlaylistCallback(remarkInfo, videoUrl, StorageManageUtils.getFileFolder("file"), System.currentTimeMillis() + "", false) {
                @Override
                public void onPlaylistParsed(List<b_2> originList) {
                    // Parsed entries replace the resolved list when there are any; otherwise the
                    // original list is mapped back to the fixed host and used. Both paths continue
                    // with host rewriting in processPlayList.
                    if (DeviceNetworkUtils.isListNotEmpty(originList)) {
                        for (int i = 0; i < originList.size(); i++) {
                            originList.get(i).a(originList.get(i).a().replace(WOTVApplication.getInstance().getRrsInfo().getFreeRRS().getMajorIP(), "203.0.113.70"));
                        }
                        processPlayList(originList, video, quality, position, true);
                    } else {
                        if (DeviceNetworkUtils.isListNotEmpty(list)) {
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).a(((b_2)list.get(i)).a().replace(WOTVApplication.getInstance().getRrsInfo().getFreeRRS().getMajorIP(), "203.0.113.70"));
                            }
                        }
                        processPlayList(list, video, quality, position, true);
                    }
                }

                @Override
                public void inProgress(float progress, long total) {}
            });
        } catch (Exception e) {
            e.printStackTrace();
            fallback(video);
        }
    }

    /**
     * Downloads the playlist at the dispatch-returned url and merges what it lists into the
     * entries before telling the listener. Urls without ".m3u8" are delivered unchanged and at
     * once.
     */
    private void loadM3u8Playlist(final List<b_2> list, final int quality, final int position, final String m3u8Url, final boolean applyOrient, final boolean isFreeFlow)
    {

        if (m3u8Url.contains(".m3u8"))
        {
            // Quality -1 with a single entry: the parsed entries replace the list contents. A
            // parsed entry whose c() is not 1 gets a(false) and c("") when the video is not
            // free-flow; every other parsed entry gets a(true).
            if ((quality == -1) && (list.size() == 1)) {
                httpClient.download(m3u8Url, new M3u8PlaylistCallback(list.get(0), m3u8Url, StorageManageUtils.getFileFolder("file")
                        , System.currentTimeMillis() + "", true) {
                        @Override
                        public void onPlaylistParsed(List<b_2> parsed) {
                            if (DeviceNetworkUtils.isListNotEmpty(parsed)) {
                                // The list is cleared in place, so the same object held by the
                                // caller and the listener now carries the parsed entries. If
                                // parsing yields nothing, the list is delivered unchanged.
                                list.clear();
                                for (int i = 0; i < parsed.size(); i++) {
                                    if ((parsed.get(i).c() != 1) && (!isFreeFlow)) {
                                        parsed.get(i).a(isFreeFlow);
                                        parsed.get(i).c("");
                                    } else {
                                        parsed.get(i).a(true);
                                    }
                                    list.add(parsed.get(i));
                                }
                            }
                            if (listener != null) {
                                listener.onPlayListReady(list, position, quality);
                            }
                        }

                        @Override
                        public void inProgress(float progress, long total) {}
                    });
            } else {
                // Each parsed entry whose c() is not 1 is matched to the list entry with the same
                // c(). When applyOrient is true and the match is not at index 0, that entry takes
                // the parsed k() through c(String), plus a(isFreeFlow). indexOfQuality returns 0
                // when nothing matches, so unmatched values change nothing.
                httpClient.download(m3u8Url, new M3u8PlaylistCallback(list.get(0), m3u8Url, StorageManageUtils.getFileFolder("file"), System.currentTimeMillis() + "", true) {
                        @Override
                        public void onPlaylistParsed(List<b_2> parsed) {
                            if (DeviceNetworkUtils.isListNotEmpty(parsed)) {
                                for (int i = 0; i < parsed.size(); i++)
                                    if ((parsed.get(i).c() != 1) && (applyOrient)) {
                                        int index = indexOfQuality(list, parsed.get(i).c());
                                        if (index != 0) {
                                            ((b_2)list.get(index)).c(parsed.get(i).k());
                                            ((b_2)list.get(index)).a(isFreeFlow);
                                        }
                                    }
                            }
                            if (listener != null) {
                                listener.onPlayListReady(list, position, quality);
                            }
                        }

                        @Override
                        public void inProgress(float progress, long total) {}
                    });
                // The listener is called here at once with the unmerged list, and again from
                // onPlaylistParsed, so it receives the same list object twice on this path.
                if (listener != null) {
                    listener.onPlayListReady(list, position, quality);
                }
            }
        } else {
            if (listener != null) {
                listener.onPlayListReady(list, position, quality);
            }
        }
    }

    // Swaps the hosts in the play and time-shift urls for the configured free-flow or orient CDN addresses
    private void rewriteHostsForCdn(final List<b_2> entries, boolean iscast) {
        // For each entry: parse the host and the rrsip backup host from the main url and from the
        // l() url, then tag the entry and append AccessID. Next, swap hosts to the free-flow RRS
        // when iscast is true or c() is 1, and to the orient RRS otherwise. Finally stamp
        // b(isProvinceRouted()), b(now) and c(12000000L). RRS swaps are skipped when getRrsInfo()
        // is null.
        for (int i = 0; i < entries.size(); i++) {
            String videoUrl = String.valueOf(entries.get(i).a());
            String majorIp = null;
            String reserveIp = null;
            try {
                if (videoUrl.startsWith("http://")) {
                    String params = videoUrl.substring(7);
                    if (params.split(":").length >= 2) {
                        majorIp = params.split(":")[0];
                        String port = params.split(":")[1].substring(0, params.split(":")[1].indexOf("/"));

                        String temp = params.substring(majorIp.length() + 1 + port.length() + 1);
                        // With no '?', indexOf gives -1, so start is 0 and the whole remainder is
                        // scanned for rrsip. Only the first rrsip argument counts, and one with no
                        // value after '=' leaves reserveIp null.
                        int start = temp.indexOf("?") + 1;
                        if (start < temp.length()) {
                            temp = temp.substring(start);
                        }
                        String[] args = temp.split("&");
                        for (int j = 0; j < args.length; j++) {
                            if (args[j].startsWith("rrsip")) {
                                String[] ip = args[j].split("=");
                                if (ip.length > 1) {
                                    reserveIp = ip[1];
                                }
                                break;
                            }
                        }
                    } else {
                        majorIp = params.split(":")[0].split("/")[0];
                        String temp = params.substring(majorIp.length());
                        int start = temp.indexOf("?") + 1;
                        if (start < temp.length()) {
                            temp = temp.substring(start);
                        }
                        String[] args = temp.split("&");
                        for (int j = 0; j < args.length; j++) {
                            if (args[j].startsWith("rrsip")) {
                                String[] ip = args[j].split("=");
                                if (ip.length > 1) {
                                    reserveIp = ip[1];
                                }
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e2) {
                // A parse error, such as a port with no '/' after it, is printed and leaves
                // whatever hosts were found so far; the entry is still tagged and stamped below.
                e2.printStackTrace();
            }

            // The l() url is parsed the same way and written back through d(String); this step is
            // skipped when l() is empty.
            String hlsUrl = entries.get(i).l();
            String hlsMajorIp = null;
            String hlsReserveIp = null;
            if (!TextUtils.isEmpty(hlsUrl)) {
                try {
                    if (hlsUrl.startsWith("http://")) {
                        String params = hlsUrl.substring(7);
                        if (params.split(":").length >= 2) {
                            hlsMajorIp = params.split(":")[0];
                            String port = params.split(":")[1].substring(0, params.split(":")[1].indexOf("/"));

                            String temp = params.substring(hlsMajorIp.length() + 1 + port.length() + 1);
                            int start = temp.indexOf("?") + 1;
                            if (start < temp.length()) {
                                temp = temp.substring(start);
                            }
                            String[] args = temp.split("&");
                            for (int j = 0; j < args.length; j++) {
                                if (args[j].startsWith("rrsip")) {
                                    String[] ip = args[j].split("=");
                                    if (ip.length > 1) {
                                        hlsReserveIp = ip[1];
                                    }
                                    break;
                                }
                            }
                        } else {
                            hlsMajorIp = params.split(":")[0].split("/")[0];
                            String temp = params.substring(hlsMajorIp.length());
                            int start = temp.indexOf("?") + 1;
                            if (start < temp.length()) {
                                temp = temp.substring(start);
                            }
                            String[] args = temp.split("&");
                            for (int j = 0; j < args.length; j++) {
                                if (args[j].startsWith("rrsip")) {
                                    String[] ip = args[j].split("=");
                                    if (ip.length > 1) {
                                        hlsReserveIp = ip[1];
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            // The first entry keeps an h() value already set, as resolvePlayInfo does. Every other
            // entry, or a first entry without one, gets accessIdTag().
            if ((i != 0) || (TextUtils.isEmpty(entries.get(i).h()))) {
                entries.get(i).b(accessIdTag());
            }
            // AccessID is appended before the host swaps. String.replace then changes every
            // occurrence of the old host anywhere in the url.
            entries.get(i).a(appendAccessId(entries.get(i).a(), entries.get(i).h()));
            if (!TextUtils.isEmpty(entries.get(i).l())) {
                entries.get(i).d(appendAccessId(entries.get(i).l(), entries.get(i).h()));
            }

            if (WOTVApplication.getInstance().getRrsInfo() != null) {
                // iscast is the video's free-flow flag as passed by processPlayList. Free-flow
                // major swaps also call a(true), while orient major swaps call a(false);
                // reserve-host swaps leave that flag alone. A swap happens only when both hosts
                // are non-empty and differ.
                if ((iscast) || (entries.get(i).c() == 1)) {
                    if (WOTVApplication.getInstance().getRrsInfo().getFreeRRS() != null) {
                        if ((!TextUtils.isEmpty(majorIp)) && (!TextUtils.isEmpty(WOTVApplication.getInstance().getRrsInfo().getFreeRRS().getMajorIP())) && (!WOTVApplication.getInstance().getRrsInfo().getFreeRRS().getMajorIP().equals(majorIp))) {
                            try {
                                entries.get(i).a(entries.get(i).a().replace(majorIp, WOTVApplication.getInstance().getRrsInfo().getFreeRRS().getMajorIP()));
                                entries.get(i).a(true);
                                LogUtils.debug(TAG, "防盗链，切换到免流cdn, 主ip:" + WOTVApplication.getInstance().getRrsInfo().getFreeRRS().getMajorIP());
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        if ((!TextUtils.isEmpty(reserveIp)) && (!TextUtils.isEmpty(WOTVApplication.getInstance().getRrsInfo().getFreeRRS().getReserveIP())) && (!WOTVApplication.getInstance().getRrsInfo().getFreeRRS().getReserveIP().equals(reserveIp))) {
                            try {
                                entries.get(i).a(entries.get(i).a().replace(reserveIp, WOTVApplication.getInstance().getRrsInfo().getFreeRRS().getReserveIP()));
                                LogUtils.debug(TAG, "防盗链，切换到免流cdn, 备ip:" + WOTVApplication.getInstance().getRrsInfo().getFreeRRS().getReserveIP());
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                } else if (WOTVApplication.getInstance().getRrsInfo().getOrientRRS() != null) {
                    if ((!TextUtils.isEmpty(majorIp)) && (!TextUtils.isEmpty(WOTVApplication.getInstance().getRrsInfo().getOrientRRS().getMajorIP())) && (!WOTVApplication.getInstance().getRrsInfo().getOrientRRS().getMajorIP().equals(majorIp))) {
                        try {
                            entries.get(i).a(entries.get(i).a().replace(majorIp, WOTVApplication.getInstance().getRrsInfo().getOrientRRS().getMajorIP()));
                            entries.get(i).a(false);
                            LogUtils.debug(TAG, "防盗链，切换到定向cdn， 主ip:" + WOTVApplication.getInstance().getRrsInfo().getOrientRRS().getMajorIP());
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    if ((!TextUtils.isEmpty(reserveIp)) && (!TextUtils.isEmpty(WOTVApplication.getInstance().getRrsInfo().getOrientRRS().getReserveIP())) && (!WOTVApplication.getInstance().getRrsInfo().getOrientRRS().getReserveIP().equals(reserveIp))) {
                        try {
                            entries.get(i).a(entries.get(i).a().replace(reserveIp, WOTVApplication.getInstance().getRrsInfo().getOrientRRS().getReserveIP()));
                            LogUtils.debug(TAG, "防盗链，切换到定向cdn， 备ip:" + WOTVApplication.getInstance().getRrsInfo().getOrientRRS().getReserveIP());
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }

            }

            // The same selection rules apply to the l() url, but without try blocks and without
            // calling a(boolean).
            if ((!TextUtils.isEmpty(entries.get(i).l())) && (WOTVApplication.getInstance().getRrsInfo() != null)) {
                if ((iscast) || (entries.get(i).c() == 1)) {
                    if (WOTVApplication.getInstance().getRrsInfo().getFreeRRS() != null) {
                        if ((!TextUtils.isEmpty(hlsMajorIp)) && (!TextUtils.isEmpty(WOTVApplication.getInstance().getRrsInfo().getFreeRRS().getMajorIP())) && (!WOTVApplication.getInstance().getRrsInfo().getFreeRRS().getMajorIP().equals(hlsMajorIp))) {
                            entries.get(i).d(entries.get(i).l().replace(hlsMajorIp, WOTVApplication.getInstance().getRrsInfo().getFreeRRS().getMajorIP()));
                            LogUtils.debug(TAG, "防盗链，切换时移到免流cdn, 主ip:" + WOTVApplication.getInstance().getRrsInfo().getFreeRRS().getMajorIP());
                        }
                        if ((!TextUtils.isEmpty(hlsReserveIp)) && (!TextUtils.isEmpty(WOTVApplication.getInstance().getRrsInfo().getFreeRRS().getReserveIP())) && (!WOTVApplication.getInstance().getRrsInfo().getFreeRRS().getReserveIP().equals(hlsReserveIp))) {
                            entries.get(i).d(entries.get(i).l().replace(hlsReserveIp, WOTVApplication.getInstance().getRrsInfo().getFreeRRS().getReserveIP()));
                            LogUtils.debug(TAG, "防盗链，切换时移到免流cdn, 备ip:" + WOTVApplication.getInstance().getRrsInfo().getFreeRRS().getReserveIP());
                        }
                    }
                } else if (WOTVApplication.getInstance().getRrsInfo().getOrientRRS() != null) {
                    if ((!TextUtils.isEmpty(hlsMajorIp)) && (!TextUtils.isEmpty(WOTVApplication.getInstance().getRrsInfo().getOrientRRS().getMajorIP())) && (!WOTVApplication.getInstance().getRrsInfo().getOrientRRS().getMajorIP().equals(hlsMajorIp))) {
                        entries.get(i).d(entries.get(i).l().replace(hlsMajorIp, WOTVApplication.getInstance().getRrsInfo().getOrientRRS().getMajorIP()));
                        LogUtils.debug(TAG, "防盗链，切换时移到定向cdn， 主ip:" + WOTVApplication.getInstance().getRrsInfo().getOrientRRS().getMajorIP());
                    }
                    if ((!TextUtils.isEmpty(hlsReserveIp)) && (!TextUtils.isEmpty(WOTVApplication.getInstance().getRrsInfo().getOrientRRS().getReserveIP())) && (!WOTVApplication.getInstance().getRrsInfo().getOrientRRS().getReserveIP().equals(hlsReserveIp))) {
                        entries.get(i).d(entries.get(i).l().replace(hlsReserveIp, WOTVApplication.getInstance().getRrsInfo().getOrientRRS().getReserveIP()));
                        LogUtils.debug(TAG, "防盗链，切换时移到定向cdn， 备ip:" + WOTVApplication.getInstance().getRrsInfo().getOrientRRS().getReserveIP());
                    }
                }

            }

            // 12000000L is the same value as CACHE_DURATION_MS.
            entries.get(i).b(isProvinceRouted());
            entries.get(i).b(System.currentTimeMillis());
            entries.get(i).c(12000000L);
        }
    }

    /**
     * Sorts in place, ascending by parsed bitrate; a list shorter than two is left alone.
     */
    private void sortByBitrate(List<HuaWeiVideoUrlInfo> urlInfos)
    {
        if ((DeviceNetworkUtils.isListNotEmpty(urlInfos)) && (urlInfos.size() > 1)) {
            Collections.sort(urlInfos, new Comparator<HuaWeiVideoUrlInfo>() {
                @Override
                public int compare(HuaWeiVideoUrlInfo first, HuaWeiVideoUrlInfo second) {
                    int rate1 = 0;
                    int rate2 = 0;
                    // If the first bitrate fails to parse, both rates stay 0 and the pair compares
                    // equal; if only the second fails, it counts as 0. Collections.sort is stable,
                    // so equal pairs keep their incoming order.
                    try {
                        rate1 = Integer.valueOf(first.getBitrate()).intValue();
                        rate2 = Integer.valueOf(second.getBitrate()).intValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (rate1 > rate2) {
                        return 1;
                    }
                    if (rate1 == rate2) {
                        return 0;
                    }
                    return -1;
                }
            });
        }
    }

    /**
     * Linear scan that returns true when any entry's c() equals quality, and false for an empty
     * list.
     */
    private boolean containsQuality(List<b_2> allInfos, int quality)
    {
        if (DeviceNetworkUtils.isListNotEmpty(allInfos)) {
            for (int i = 0; i < allInfos.size(); i++) {
                if (allInfos.get(i).c() == quality) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Entry point for a fresh play; pending requests are cancelled first. A direct video url
     * becomes one entry delivered through processPlayList without host rewriting. Otherwise, once
     * authenticated, requestPlayUrl runs with quality -1 and this method's quality passed in as
     * position. Failing both, the listener hears AUTH_ERROR_MESSAGE.
     */
    public void requestPlay(final Video video, final int quality)
    {
        if (httpClient != null)
        {
            httpClient.cancel();
        }

        // video must be non-null: getVideoUrl is called before any of the later null checks.
        if (!TextUtils.isEmpty(video.getVideoUrl())) {
            List<b_2> list = new ArrayList();
            b_2 remarkInfo = new b_2();
            remarkInfo.a(video.getVideoUrl());
            remarkInfo.a(0L);
            remarkInfo.a(1);
            remarkInfo.a(true);
            remarkInfo.b(false);
            remarkInfo.b(System.currentTimeMillis());
            remarkInfo.c(12000000L);
            list.add(remarkInfo);

            // Quality -1 marks a direct play; if isProvinceRouted() is true and the entry's m()
            // holds, processPlayList still dispatches it.
            processPlayList(list, video, -1, 0, false);

        }
        else if (WOTVApplication.getInstance().getAuthManager().isAuthenticated())
        {
            requestPlayUrl(video, -1, quality);
        }
        else if (listener != null)
        {
            listener.onPlayError("", AUTH_ERROR_MESSAGE, video != null ? video.getCid() : "");
            // Code -3 is recorded with the auth manager's last request time, and only when a
            // listener exists.
            WOTVApplication.getInstance().getEventTracker().recordAuthFailure(-3, null, "尚未成功鉴权", WOTVApplication.getInstance().getAuthManager().getLastRequestTime());
        }
    }

    /**
     * Replays a known list; nothing happens when the list is empty or video is null.
     */
    public void playList(List<b_2> list, Video video, int quality, int position)
    {
        if ((DeviceNetworkUtils.isListNotEmpty(list)) && (video != null)) {
            if (httpClient != null) {
                httpClient.cancel();
            }
            // The list is copied so later steps can clear or reorder the copy without touching the
            // caller's list. The b_2 objects are shared, so changes made to entries still show in
            // the caller's list.
            List<b_2> remarkInfoList = new ArrayList();
            remarkInfoList.addAll(list);
            processPlayList(remarkInfoList, video, quality, position, false);
        }
    }

    public void resolveStreamUrl(Video video, String m3u8Url, int quality)
    {
        if (httpClient != null) {
            httpClient.cancel();
        }
        boolean applyOrient = video.isFreeFlow();
        boolean provinceRoute = video.isOrient();
        videoId = video.getCid();
        videoName = HexUtils.encode(video.getVideoName().getBytes()).replaceAll(" ", "");

        if ((!m3u8Url.contains("?")) && (!m3u8Url.endsWith("?"))) {
            m3u8Url = m3u8Url + "?";
        } else if ((m3u8Url.contains("?")) && (!m3u8Url.endsWith("&"))) {
            m3u8Url = m3u8Url + "&";
        }
        if (m3u8Url.startsWith("http://")) {
            String str = m3u8Url.substring(7);
            if (str.split(":").length >= 2) {
                spIp = str.split(":")[0];
                spPort = str.split(":")[1].substring(0, str.split(":")[1].indexOf("/"));
                streamPath = str.substring(spIp.length() + 1 + spPort.length() + 1);
                if (!streamPath.startsWith("/")) {
                    streamPath = "/" + streamPath;
                }
            } else {
                // Without a port, the host ends at the first '/' and port 80 is assumed.
                spIp = str.split(":")[0].split("/")[0];
                spPort = "80";
                streamPath = str.substring(spIp.length());
                if (!streamPath.startsWith("/")) {
                    streamPath = "/" + streamPath;
                }
            }
            // Any host starting with this prefix is collapsed to the fixed host address before
            // signing.
            if (spIp.startsWith("203.0.113")) {
                spIp = "203.0.113.70";
            }
            String params;
            // When the video's isOrient() is true, the orient SPID and key sign the request with
            // freetag 1. Otherwise the free SPID and key sign it, with freetag 0 only when the
            // video is not free-flow, quality is not 1 and the format is not tvod.
            if (provinceRoute) {
                freeTag = "1";
                params = buildQueryPath("tstv", str.contains("m3u8"), EncryptParams.getKDOrientSPID());
                // spKey is the MD5 of this exact path plus the key, so every scratch field must be
                // set before buildQueryPath runs and the path must not change afterwards.
                spKey = Md5Utils.md5(params + EncryptParams.getKDOrientKey());
            } else {
                if ((!applyOrient) && (quality != 1) && (!"tvod".equals(video.getVideoFormat()))) {
                    freeTag = "0";
                } else {
                    freeTag = "1";
                }
                params = buildQueryPath("tstv", str.contains("m3u8"), EncryptParams.getKDFreeSPID());

                spKey = Md5Utils.md5(params + EncryptParams.getKDFreeKey());
            }
            String url = "http://dir.media-portal.example:809/" + params + "&spkey=" + spKey;
            LogUtils.debug(TAG, "url:" + url);
            // The response body is read once and mapped with Gson; transport errors are only
            // printed.
            httpClient.get(url, new Callback<PPPoEData>() {
                @Override
                public PPPoEData parseNetworkResponse(Response response) throws Exception {
                    String resString = response.body().string();
                    LogUtils.debug("HTTP", resString);
                    return (PPPoEData)new Gson().fromJson(resString, PPPoEData.class);
                }

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }

                @Override
                public void onError(Call call, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(PPPoEData response) {
                    // Success needs resultcode "0", a non-empty url and isvideo "1". Anything
                    // else, or a missing urlCallback, is dropped without notice.
                    if ((response != null) && ("0".equals(response.getResultcode())) && (!TextUtils.isEmpty(response.getUrl())) && ("1".equals(response.getIsvideo()) && (urlCallback != null))) {
                        urlCallback.onUrlResolved(response.getUrl());
                    }
                }
            });
        }
    }

    /**
     * Final stage shared by every path; with rewrite set, hosts are rewritten first. When
     * isProvinceRouted() is false or forceLegacy is set, the list goes to the listener as it is.
     * Otherwise the entry matching quality is dispatched if its m() holds, and the signed url is
     * stored on it before loadM3u8Playlist runs.
     */
    public void processPlayList(final List<b_2> list, final Video video, final int quality, final int position, boolean rewrite) {
        if ((DeviceNetworkUtils.isListNotEmpty(list)) && (video != null)) {
            final boolean isFreeFlow = video.isFreeFlow();

            if (rewrite) {
                try {
                    // A rewrite failure is printed, and the list continues with whatever was
                    // changed before the throw.
                    rewriteHostsForCdn(list, isFreeFlow);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            final boolean applyOrient = video.isOrient();
            if ((!isProvinceRouted()) || (forceLegacy)) {
                if (DeviceNetworkUtils.isListNotEmpty(list)) {
                    if (listener != null) {
                        listener.onPlayListReady(list, position, quality);
                    }
                } else {
                    fallback(video);
                }
            } else {
                // indexOfQuality gives 0 when no entry's c() equals quality, so the first entry is
                // used then.
                final int index = indexOfQuality(list, quality);

                // Entries whose m() is false need no dispatch and go straight to the listener.
                if (!((b_2)list.get(index)).m()) {
                    if (listener != null) {
                        listener.onPlayListReady(list, position, quality);
                    }
                    return;
                }

                videoId = video.getCid();
                videoName = HexUtils.encode(video.getVideoName().getBytes()).replaceAll(" ", "");
                String m3u8Url = ((b_2)list.get(index)).a();

                // Same normalisation and host parsing as resolveStreamUrl, except that here the
                // video's own format picks the path prefix in buildQueryPath.
                if ((!m3u8Url.contains("?")) && (!m3u8Url.endsWith("?"))) {
                    m3u8Url = m3u8Url + "?";
                } else if ((m3u8Url.contains("?")) && (!m3u8Url.endsWith("&"))) {
                    m3u8Url = m3u8Url + "&";
                }
                if (m3u8Url.startsWith("http://")) {
                    String httpUrl = m3u8Url.substring(7);
                    if (httpUrl.split(":").length >= 2) {
                        spIp = httpUrl.split(":")[0];
                        spPort = httpUrl.split(":")[1].substring(0, httpUrl.split(":")[1].indexOf("/"));
                        streamPath = httpUrl.substring(spIp.length() + 1 + spPort.length() + 1);
                        if (!streamPath.startsWith("/")) {
                            streamPath = "/" + streamPath;
                        }
                    } else {
                        spIp = httpUrl.split(":")[0].split("/")[0];
                        spPort = "80";
                        streamPath = httpUrl.substring(spIp.length());
                        if (!streamPath.startsWith("/")) {
                            streamPath = "/" + streamPath;
                        }
                    }
                    if (spIp.startsWith("203.0.113")) {
                        spIp = "203.0.113.70";
                    }
                    String params;
                    // Quality -1 always uses the free SPID with freetag 1. Otherwise isOrient()
                    // selects the orient SPID with freetag 1. On the free SPID, freetag is 0 only
                    // for a non-free-flow video whose chosen entry's c() is not 1.
                    if (quality == -1) {
                        freeTag = "1";
                        params = buildQueryPath(video.getVideoFormat(), httpUrl.contains("m3u8"), EncryptParams.getKDFreeSPID());

                        spKey = Md5Utils.md5(params + EncryptParams.getKDFreeKey());
                    } else {
                        if (applyOrient) {
                            freeTag = "1";
                            params = buildQueryPath(video.getVideoFormat(), httpUrl.contains("m3u8"), EncryptParams.getKDOrientSPID());
                            spKey = Md5Utils.md5(params + EncryptParams.getKDOrientKey());
                        } else {
                            if ((!isFreeFlow) && (((b_2)list.get(index)).c() != 1)) {
                                freeTag = "0";
                            } else {
                                freeTag = "1";
                            }
                            params = buildQueryPath(video.getVideoFormat(), httpUrl.contains("m3u8"), EncryptParams.getKDFreeSPID());

                            spKey = Md5Utils.md5(params + EncryptParams.getKDFreeKey());
                        }
                    }
                    LogUtils.debug(TAG, "params:" + params);
                    String url = "http://dir.media-portal.example:809/" + params + "&spkey=" + spKey;

                    LogUtils.debug(TAG, "url:" + url);
                    httpClient.get(url, new Callback<PPPoEData>() {
                        @Override
                        public PPPoEData parseNetworkResponse(Response response) throws Exception {
                            String resString = response.body().string();
                            LogUtils.debug("HTTP", resString);
                            return (PPPoEData)new Gson().fromJson(resString, PPPoEData.class);
                        }

                        @Override
                        public void onBefore(Request request) {
                            super.onBefore(request);
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Transport failures, and every unsuccessful or null reply, report the
                            // same dispatch error through reportScheduleError.
                            e.printStackTrace();
                            reportScheduleError(video != null ? video.getCid() : "");
                        }

                        @Override
                        public void onResponse(PPPoEData response) {
                            if (response != null) {
                                if ((!"0".equals(response.getResultcode())) || (TextUtils.isEmpty(response.getUrl())) || (!"1".equals(response.getIsvideo())))
                                {
                                    reportScheduleError(video != null ? video.getCid() : "");
                                } else {
                                    ((b_2)list.get(index)).c(response.getUrl());
                                    // The signed url is first stored on the chosen entry through
                                    // c(String). Quality -1 with several entries is then delivered
                                    // at once. Otherwise the playlist at the signed url is merged,
                                    // with applyOrient false only for a free-flow video that is
                                    // not orient.
                                    if ((quality == -1) && (list.size() > 1)) {
                                        if (listener != null) {
                                            listener.onPlayListReady(list, position, quality);
                                        }
                                    } else {
                                        loadM3u8Playlist(list, quality, position, response.getUrl(), !((video.isFreeFlow()) && (!video.isOrient())), video.isFreeFlow());
                                    }
                                }
                            } else {
                                reportScheduleError(video != null ? video.getCid() : "");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Fixed dispatch error message; nothing happens without a listener.
     */
    private void reportScheduleError(String cid) {
        if (listener != null)
        {
            listener.onPlayError("", "接口错误，宽带免流接口调度失败!", cid);
        }
    }

    /**
     * Returns the first index whose c() equals quality, or 0 for an empty list and for no match,
     * so a match at 0 looks the same as none. For example, c() values 1, 2, 3 with quality 3 give
     * 2, and quality 7 gives 0.
     */
    public int indexOfQuality(List<b_2> list, int quality)
    {
        int locate = 0;
        if (DeviceNetworkUtils.isListNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (((b_2)list.get(i)).c() == quality) {
                    locate = i;
                    break;
                }
            }
        }
        return locate;
    }

    /**
     * Callbacks read this field when they fire, so replacing or clearing it also affects requests
     * still in flight.
     */
    public void setListener(PlayListener listener)
    {
        this.listener = listener;
    }

    /**
     * Read when a resolveStreamUrl reply arrives, not when the request starts.
     */
    public void setUrlCallback(UrlCallback callback)
    {
        urlCallback = callback;
    }

    // Builds the request path for the broadband free-flow dispatch service
    private String buildQueryPath(String videoFormat, boolean hls, String spid)
    {
        // The application token is sent as userip, with a fixed default when it is empty.
        String userIp = WOTVApplication.getInstance().getToken();
        if (TextUtils.isEmpty(userIp)) {
            userIp = "192.168.1.1";
        }
        String params = "";
        // Format "1" gives live and "tstv" gives tstv, both under fifa/live/pltv. Other formats
        // give vod under plain fifa when hls is false, and tvod or vod under fifa/video/pltv when
        // hls is true. playType is stored as a side effect. streamPath already ends in '?' or '&',
        // so "videoid=" follows it directly.
        if (("1".equals(videoFormat)) || ("tstv".equals(videoFormat))) {
            if ("1".equals(videoFormat)) {
                playType = "live";
            } else {
                playType = "tstv";
            }
            // Values are concatenated without URL encoding; videoName arrives hex-encoded with
            // spaces removed by the callers.
            params = "fifa/live/pltv" + streamPath + "videoid=" + videoId + "&PlayType=" + playType + "&apptype=" + appType + "&spid=" + spid + "&pid=" + EncryptParams.getKDPID() + "&preview=" + preview + "&portalid=" + EncryptParams.getKDPortalID() + "&videoname=" + videoName + "&userid=" + userId + "&userip=" + userIp + "&spip=" + spIp + "&spport=" + spPort + "&freetag=" + freeTag;
        } else if (!hls) {
            playType = "vod";
            params = "fifa" + streamPath + "videoid=" + videoId + "&PlayType=" + playType + "&apptype=" + appType + "&spid=" + spid + "&pid=" + EncryptParams.getKDPID() + "&preview=" + preview + "&portalid=" + EncryptParams.getKDPortalID() + "&videoname=" + videoName + "&userid=" + userId + "&userip=" + userIp + "&spip=" + spIp + "&spport=" + spPort + "&freetag=" + freeTag;
        } else {
            if ("tvod".equals(videoFormat)) {
                playType = "tvod";
            } else {
                playType = "vod";
            }
            params = "fifa/video/pltv" + streamPath + "videoid=" + videoId + "&PlayType=" + playType + "&apptype=" + appType + "&spid=" + spid + "&pid=" + EncryptParams.getKDPID() + "&preview=" + preview + "&portalid=" + EncryptParams.getKDPortalID() + "&videoname=" + videoName + "&userid=" + userId + "&userip=" + userIp + "&spip=" + spIp + "&spport=" + spPort + "&freetag=" + freeTag;
        }

        return params;
    }

    /**
     * Reduces to true when the account's province is empty, or when it differs from the one named
     * province and the login type is not "0". For example, an empty province gives true and the
     * named province gives false. Any other province gives false with login type "0" and true with
     * "1".
     */
    public boolean isProvinceRouted() {
        return (TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getProvince())) || ((!"广东".equals(WOTVApplication.getInstance().getAccountManager().getProvince())) && (("广东".equals(WOTVApplication.getInstance().getAccountManager().getProvince())) || (!"0".equals(WOTVApplication.getInstance().getAccountManager().getLoginType()))));
    }

    private String appendAccessId(String url, String accessId) {
        if ((vmos != null) && (!url.contains("AccessID")) && (!TextUtils.isEmpty(vmos.getAccessId()))) {
            if ((!TextUtils.isEmpty(url)) && (url.contains("?"))) {
                url = url + "&AccessID=" + accessId;
            } else {
                url = url + "?AccessID=" + accessId;
            }
        }
        return url;
    }

    /**
     * "WOACSID-" plus the vmos access id, or an empty string when there is no vmos.
     * resolvePlayInfo and rewriteHostsForCdn pass this value to b(String).
     */
    private String accessIdTag() {
        return vmos == null ? "" : "WOACSID-" + vmos.getAccessId();
    }
}
