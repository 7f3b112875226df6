/*
 * FileCallBack saves the download, onResponse runs parseSegments on the file, and the resulting
 * list goes to the subclass through onSegmentsParsed. A read failure or a download error is only
 * logged, and in those cases onSegmentsParsed is not called.
 */
package com.unicom.wotv.network.callback;

import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.IndexedTimestamp;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * 描    述：直播m3u8分片列表下载解析回调函数
 * <p>
 * Saves the downloaded live playlist to a file and reads its segment lines, named
 * "TIMESTAMP-NAME-INDEX.hls.ts", into IndexedTimestamp entries in playlist order. Lines in another
 * form are skipped.
 */

public abstract class SegmentListCallback extends FileCallBack {

    private static final String TAG = "SegmentListCallback";

    /**
     * Group 1 is the leading digits and group 2 the digits right before .hls.ts, with any text
     * between. For example, 1234-a-5-17.hls.ts gives timestamp 1234 and index 17, because the
     * greedy middle backtracks only to the last dash.
     */
    private static final Pattern SEGMENT = Pattern.compile("^(\\d+)-.*-(\\d+)\\.hls\\.ts$");

    public SegmentListCallback(String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
    }

    public abstract void onSegmentsParsed(List<IndexedTimestamp> segments);

    @Override
    public void onResponse(File file) {
        try {
            // Only IOException is caught here; digit runs too long for long or int make
            // parseSegments throw NumberFormatException past this block.
            onSegmentsParsed(parseSegments(file));
        } catch (IOException e) {
            LogUtils.error(TAG, e.toString());
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        // Subclasses get no call on a download failure.
        LogUtils.error(TAG, e.toString());
    }

    public List<IndexedTimestamp> parseSegments(File file) throws IOException {
        List<IndexedTimestamp> segments = new ArrayList<IndexedTimestamp>();
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Blank lines and tag lines such as #EXTINF are skipped, so only URI lines are
                // examined.
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                // Drops any query string and then any path, so x/1234-a-17.hls.ts?k=v becomes
                // 1234-a-17.hls.ts.
                int query = line.indexOf('?');
                String name = query >= 0 ? line.substring(0, query) : line;
                name = name.substring(name.lastIndexOf('/') + 1);
                Matcher m = SEGMENT.matcher(name);
                // Names that don't match are skipped without notice, and matches keep file order.
                if (m.matches()) {
                    IndexedTimestamp segment = new IndexedTimestamp();
                    segment.setTimestamp(Long.parseLong(m.group(1)));
                    segment.setIndex(Integer.parseInt(m.group(2)));
                    segments.add(segment);
                }
            }
        } finally {
            reader.close();
        }
        return segments;
    }
}
