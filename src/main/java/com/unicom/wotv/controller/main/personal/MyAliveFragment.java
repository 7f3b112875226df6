/*
 * Presents three image tiles: two start fullscreen playback of fixed live stream addresses through
 * a VideoLauncher, and the third only shows a toast. Click listeners are attached in onCreateView,
 * but the launcher is only created in onActivityCreated, so player is null until that has run.
 */
package com.unicom.wotv.controller.main.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.unicom.common.base.BaseFragment;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.common.model.db.Video;
import com.unicom.wotv.R;

public class MyAliveFragment extends BaseFragment implements View.OnClickListener {

    private ImageView personalAliveIv;
    private ImageView vrAliveIv;
    private ImageView professionalAliveIv;
    /**
     * This stream address is used by the professional tile. A new Video is built around it on each
     * click.
     */
    private String professionalLiveUrl = "http://live.example/live/stream/playlist.m3u8";
    private String personalLiveUrl = "http://203.0.113.10/otv/live/channel996/index.m3u8";
    private VideoLauncher player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_alive, container, false);
        professionalAliveIv = (ImageView) view.findViewById(R.id.professional_alive);
        vrAliveIv = (ImageView) view.findViewById(R.id.vr_alive);
        personalAliveIv = (ImageView) view.findViewById(R.id.personal_alive);
        professionalAliveIv.setOnClickListener(this);
        vrAliveIv.setOnClickListener(this);
        personalAliveIv.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built from the hosting activity, so it can only be created once the activity exists.
        player = new VideoLauncher(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.professional_alive:
                // The Video carries only a URL and a display name before it is handed to the
                // fullscreen player.
                Video video = new Video();
                video.setVideoUrl(professionalLiveUrl);
                video.setVideoName("专业直播");
                player.openFullscreenPlayer(video);
                break;
            case R.id.vr_alive:
                // The VR tile starts no playback; it only shows a short toast.
                Toast.makeText(getActivity(), "暂不开放！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.personal_alive:
                Video personalLiveVideo = new Video();
                personalLiveVideo.setVideoUrl(personalLiveUrl);
                personalLiveVideo.setVideoName("个人直播");
                player.openFullscreenPlayer(personalLiveVideo);
                break;
            default:
                break;
        }
    }
}
