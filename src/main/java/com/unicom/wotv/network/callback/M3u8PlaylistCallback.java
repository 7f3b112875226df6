package com.unicom.wotv.network.callback;

import com.devbrackets.android.exomedia.core.b_2;
import com.unicom.common.utils.LogUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * 描    述：m3u8主播放列表下载解析回调函数
 * <p>
 * Saves the downloaded playlist to a file, reads its #EXT-X-STREAM-INF variants and hands them to
 * onPlaylistParsed as entries sorted by bandwidth: the lowest gets quality 1, the next 2, the rest
 * 3. A playlist without variants, or a failed download, gives an empty list.
 */

public abstract class M3u8PlaylistCallback extends FileCallBack {

    private static final String TAG = "M3u8PlaylistCallback";

    private static final Pattern BANDWIDTH = Pattern.compile("BANDWIDTH=(\\d+)");

    private final b_2 remarkInfo;

    private final String playlistUrl;

    private final boolean freeFlow;

    /**
     * @param remarkInfo   the entry the playlist came from; its access id tag and time-shift address
     *                     and length go on to each variant
     * @param playlistUrl  the playlist's address, against which relative variant addresses resolve
     * @param destFileDir  folder for the downloaded file
     * @param destFileName name of the downloaded file, deleted once read
     * @param freeFlow     whether the variants go through the free-flow CDN
     */
    public M3u8PlaylistCallback(b_2 remarkInfo, String playlistUrl, String destFileDir, String destFileName, boolean freeFlow) {
        super(destFileDir, destFileName);
        this.remarkInfo = remarkInfo;
        this.playlistUrl = playlistUrl;
        this.freeFlow = freeFlow;
    }

    public abstract void onPlaylistParsed(List<b_2> list);

    @Override
    public void onResponse(File file) {
        List<b_2> list = new ArrayList<b_2>();
        try {
            list = parsePlaylist(file);
        } catch (Exception e) {
            LogUtils.error(TAG, e.toString());
        } finally {
            file.delete();
        }
        onPlaylistParsed(list);
    }

    @Override
    public void onError(Call call, Exception e) {
        LogUtils.error(TAG, e.toString());
        onPlaylistParsed(new ArrayList<b_2>());
    }

    public List<b_2> parsePlaylist(File file) throws IOException {
        final List<b_2> list = new ArrayList<b_2>();
        final List<Long> bandwidths = new ArrayList<Long>();
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            String line;
            long bandwidth = -1;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    Matcher m = BANDWIDTH.matcher(line);
                    bandwidth = m.find() ? Long.parseLong(m.group(1)) : 0;
                } else if (bandwidth >= 0 && line.length() > 0 && !line.startsWith("#")) {
                    String url = URI.create(playlistUrl).resolve(line).toString();
                    b_2 entry = new b_2();
                    entry.a(url);
                    entry.c(url);
                    entry.a(bandwidth / 1000);
                    if (remarkInfo != null) {
                        entry.b(remarkInfo.h());
                        entry.d(remarkInfo.l());
                        entry.b(remarkInfo.getTimeShiftLength());
                    }
                    entry.a(freeFlow);
                    list.add(entry);
                    bandwidths.add(bandwidth);
                    bandwidth = -1;
                }
            }
        } finally {
            reader.close();
        }
        Collections.sort(list, new Comparator<b_2>() {
            @Override
            public int compare(b_2 x, b_2 y) {
                return Long.compare(x.b(), y.b());
            }
        });
        for (int i = 0; i < list.size(); i++) {
            list.get(i).a(Math.min(i + 1, 3));
        }
        return list;
    }
}
