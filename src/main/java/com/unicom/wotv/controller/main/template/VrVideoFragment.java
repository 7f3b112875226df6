/*
 * Lists VR videos seven per row and, on a tap, runs a chain of callbacks before playing. The click
 * stores currentVideo and refreshes OrderRecordManager. Its onStatusChanged plays a local mp4 if
 * one exists, and otherwise asks PlayUrlResolver for play addresses. onPlayListReady shows
 * ChooserDialog with the file name and the first address. Whichever choice is made, the URI goes
 * to VrPlayerLauncher and a click event is recorded. currentVideo is the state these callbacks
 * share, and the dialog and both managers are created in onActivityCreated.
 */
package com.unicom.wotv.controller.main.template;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.Toast;

import anim.recycler.adapter.wrapper.AppearAnimationAdapter;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.devbrackets.android.exomedia.core.b_2;
import com.unicom.common.WOTVApplication;
import com.unicom.common.model.db.Product;
import com.unicom.common.model.db.Video;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.playback.PlayUrlResolver;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.BaseVideoAdapter;
import com.unicom.wotv.adapter.VideoPageGridAdapter;
import com.unicom.wotv.controller.dialog.ChooserDialog;
import com.unicom.wotv.controller.vr.VrPlayerLauncher;

import java.io.File;
import java.util.List;

/**
 * VR影视列表
 */
public class VrVideoFragment extends VideoListFragment2 {
    /**
     * Log tag used when reading the arguments fails.
     */
    private final String tag = VrVideoFragment.class.getSimpleName();

    private PlayUrlResolver playUrlLoader;
    private OrderRecordManager downloader;

    private ChooserDialog selectDialog;

    private Video currentVideo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle args = getArguments();
            if (args != null) {
                // Column id and style come from the "columnId" and "columnStyle" arguments; any
                // exception while reading them is only logged.
                columnName = args.getString("columnId");
                columnStyle = args.getString("columnStyle");
            }
        } catch (Exception e) {
            LogUtils.error(tag, e.toString());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        selectDialog = ChooserDialog.create(getActivity());

        selectDialog.setListener(new ChooserDialog.ChooserListener() {

            @Override
            public void onLocalSelected(String filename) {
                String filepath = "file://" + StorageManageUtils.getFileFolder("file") + "/" + filename;
                playVideo(Uri.parse(filepath));
            }

            @Override
            public void onOnlineSelected(String url) {
                playVideo(Uri.parse(url));
            }

            @Override
            public void onCancel() {
            }

        });

        selectDialog.setCanceledOnTouchOutside(true);

        // Built after the parent's onActivityCreated so httpRequester is available.
        downloader = new OrderRecordManager(httpRequester, getActivity());
        downloader.setListener(new OrderRecordManager.OrderListener() {
            @Override
            public void onProductsLoaded(List<Product> packages, boolean status, boolean isGroup) {
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onBottomProductsLoaded(List<Product> packages, boolean status, boolean isGroup) {
            }

            @Override
            public void onStatusChanged(boolean free, boolean purchased, boolean demo) {
                // A local copy is played directly, otherwise the play address is requested
                if (isDownloaded(currentVideo.getVideoName())) {
                    // Uses the same name-plus-".mp4" rule as isDownloaded, so a video named "abc"
                    // plays "abc.mp4" from that folder.
                    String path = "file://" + StorageManageUtils.getFileFolder("file") + "/" + currentVideo.getVideoName() + ".mp4";
                    playVideo(Uri.parse(path));
                } else {
                    // The free flag from the order status is stored on the video before its play
                    // addresses are requested.
                    currentVideo.setFreeFlow(free);
                    playUrlLoader.requestPlay(currentVideo, 0);
                }
            }

            @Override
            public void onError2(Exception e) {
            }
        });

        // Created after the order listener is registered; that listener only reaches it in a later
        // callback.
        playUrlLoader = new PlayUrlResolver(httpRequester);
        playUrlLoader.setListener(new PlayUrlResolver.PlayListener() {
            @Override
            public void onPlayListReady(List<b_2> urls, int size, int from) {
                // Only the first entry is used: when its m() is true its k() string is offered,
                // and only if non-empty, otherwise its a() string is offered.
                if (DeviceNetworkUtils.isListNotEmpty(urls)) {
                    if (urls.get(0).m()) {
                        if (!TextUtils.isEmpty(urls.get(0).k())) {
                            // The name offered matches the local file naming, so the dialog can
                            // relate the download to the same file.
                            selectDialog.showOptions(currentVideo.getVideoName() + ".mp4", urls.get(0).k());
                        }
                    } else {
                        selectDialog.showOptions(currentVideo.getVideoName() + ".mp4", urls.get(0).a());
                    }
                }
            }

            @Override
            public void onPlayError(String error, String vid, String errType) {
                // Shows a short toast; the play chain stops here.
                Toast.makeText(getActivity(), "获取播放地址失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Appends ".mp4" to the name and checks the download folder; a null name is checked as
     * "null.mp4".
     */
    private boolean isDownloaded(String name) {
        String path = StorageManageUtils.getFileFolder("file");
        name = name + ".mp4";
        File file = new File(path, name);
        return file.exists();
    }

    /**
     * Starts the VR player first and then records the click, using currentVideo and the current
     * column only when a video has been stored.
     */
    private void playVideo(Uri uri) {
        VrPlayerLauncher.launch(getActivity(), uri);

        if (currentVideo != null) {
            WOTVApplication.getInstance().getEventTracker().recordVideoClick(currentVideo.getCid(), columnName, currentVideo.getVideoType(), "", "", "");
        }
    }

    @Override
    public void initAdapter() {
        // Seven per row, as in the parent class, but with the VR grid adapter and layout.
        itemsPerRow = 7;
        BaseVideoAdapter baseVideoAdapter = new VideoPageGridAdapter(getActivity(), R.layout.vr_list_item_v2, rows);
        baseVideoAdapter.setListener(new BaseVideoAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(Video current, int position) {
                // The video is stored because the later order and play callbacks read
                // currentVideo; a second tap before they arrive switches which video is played.
                currentVideo = current;
                downloader.setVideo(current);
                downloader.refresh();
            }
        });
        AppearAnimationAdapter animAdapter = new AppearAnimationAdapter(baseVideoAdapter);
        animAdapter.setFirstOnly(false);
        animAdapter.setDuration(maxSize);
        animAdapter.setInterpolator(new OvershootInterpolator(1f));
        adapter = new RecyclerAdapterWithHF(animAdapter);
        videoContentList.setAdapter(adapter);
    }

}
