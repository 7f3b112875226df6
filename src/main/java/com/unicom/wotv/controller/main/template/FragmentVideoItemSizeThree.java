/*
 * Shows one column's videos in a looping gallery, three items to a screen, with arrow buttons that
 * move the selection and three buttons that open the previous, current or next video. onCreate
 * reads columnId and columnStyle from the arguments and sends the first request, and
 * onActivityCreated builds the list and adapter that the response fills. handleData copies the
 * first subject's videos into the list and cloneEdgeItems pads it, so the selection listener can
 * jump from either padded end back into the middle. currentPosition, updated on each selection, is
 * what the three buttons read.
 */
package com.unicom.wotv.controller.main.template;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.view.GalleryView;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.SportMoreVideo;
import com.unicom.wotv.model.network.SportSubject;
import com.unicom.wotv.model.network.SportSubjectData;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一排三视频，样式
 */

public class FragmentVideoItemSizeThree extends BaseFragment implements View.OnClickListener
{
    private final String TAG = FragmentVideoItemSizeThree.class.getSimpleName();

    @BindView(R.id.column_gallery)
    GalleryView columnGallery;
    @BindView(R.id.left_arrow_btn)
    ImageView leftArrowBtn;
    @BindView(R.id.right_arrow_btn)
    ImageView rightArrowBtn;
    @BindView(R.id.left_btn)
    TextView leftBtn;
    @BindView(R.id.centre_btn)
    TextView centreBtn;
    @BindView(R.id.right_btn)
    TextView rightBtn;

    private String columnId;
    private String columnStyle;
    /**
     * Backing list shared by the adapter, the selection and click listeners and the buttons; after
     * loading it holds the padded layout built by cloneEdgeItems.
     */
    private ArrayList<SportMoreVideo> videos;
    private CommonAdapter<SportMoreVideo> adapter;
    /**
     * Width available to the gallery, split in three for each item.
     */
    private int galleryWidth;
    /**
     * Last selected gallery position; the left, centre and right buttons open the items one
     * before, at and one after it.
     */
    private int currentPosition = 0;
    private HttpRequester httpClient;
    private VideoLauncher videoJumper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragement_column, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        httpClient = new HttpRequester<>(getActivity());
        videoJumper = new VideoLauncher(getActivity());
        // Example: a 1080 px screen where 70dp is 210 px gives a gallery width of 870 px.
        galleryWidth = ScreenUtils.getScreenWidth((Context) getActivity()) - DisplayUtils.dpToPx(getActivity(), 70.0F);
        try
        {
            Bundle arguments = getArguments();
            if(arguments!=null)
            {
                columnId = arguments.getString("columnId");
                columnStyle = arguments.getString("columnStyle");
            }
            // The request is sent here, while videos and adapter are only created in
            // onActivityCreated; handleData uses both, and any exception it throws is logged by
            // handleResponse.
            if(columnId != null)
            {
                loadColumnContent(columnId, 6);
            }
        }
        catch(Exception ex)
        {
            LogUtils.log(TAG, ex.toString());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        initAdapter();
        bindClickListeners();
    }

    private void initAdapter()
    {
        videos = new ArrayList<>();
        adapter = new CommonAdapter<SportMoreVideo>(getActivity(), videos, R.layout.gallery_item)
        {

            @Override
            public void convert(BaseListViewHolder holder, SportMoreVideo sportMoreVideo, int position)
            {
                bindVideo(holder, sportMoreVideo, position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // getView is overridden so each item also gets its width: a third of galleryWidth
                // minus 8dp, e.g. 870 / 3 − 24 = 266 px at 3 px per dp.
                BaseListViewHolder listViewHolder = BaseListViewHolder.get(mContext, convertView, parent, R.layout.gallery_item, position);
                convertView = listViewHolder.getConvertView();
                try
                {
                    // Binding is skipped for positions past the list, but the width is still
                    // applied.
                    if(position < videos.size())
                    {
                        SportMoreVideo sportMoreVideo = (SportMoreVideo) getItem(position);
                        bindVideo(listViewHolder, sportMoreVideo, position);
                    }
                    ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                    layoutParams.width = galleryWidth / 3 - DisplayUtils.dpToPx(getActivity(), 8.0F);
                    convertView.setLayoutParams(layoutParams);
                }
                catch(Exception ex)
                {
                    LogUtils.log(TAG, ex.toString());
                }
                return convertView;
            }

            public void bindVideo(BaseListViewHolder listViewHolder, SportMoreVideo sportMoreVideo, int position)
            {
                try
                {
                    listViewHolder.setText(R.id.title_text_of_column, sportMoreVideo.getVideoName());
                    listViewHolder.setText(R.id.detail_text_of_column, sportMoreVideo.getDescription());
                    ImageLoader.getInstance().load(mContext, sportMoreVideo.getScreenUrl(), (ImageView) listViewHolder.getView(R.id.image_of_column), R.drawable.skin_default_load_failure_71_100);
                }
                catch(Exception ex)
                {
                    LogUtils.log(TAG, ex.toString());
                }
            }
        };
        columnGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // With [A,B,C] padded to [C',A,B,C,A,B,C,A'] (size 8), selecting slot 7 (A') jumps
                // to slot 1, also A, and selecting slot 0 (C') jumps to slot 6, also C, so
                // selection wraps without resting on a padded end.
                if(position == videos.size() - 1)
                {
                    columnGallery.setSelection(1);
                }
                if(position == 0)
                {
                    columnGallery.setSelection((videos.size() - 2));
                }
                currentPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
        columnGallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                try
                {
                    videoJumper.openVideoInColumn((Video) videos.get(position), "", columnId);
                }
                catch(Exception ex)
                {
                    LogUtils.log(TAG, ex.toString());
                }
            }
        });
        columnGallery.setAdapter(adapter);
    }

    /**
     * Clones the first and last items, doubles the list, then puts the last clone in front and the
     * first clone at the back, so n items become 2n+2. ArrayList.addAll copies its source to an
     * array first, so adding the list to itself is well defined. An empty list makes get(0) throw
     * before any change, which is only logged.
     */
    private void cloneEdgeItems()
    {
        try
        {
            SportMoreVideo itemFrontClone = (SportMoreVideo) videos.get(0).clone();
            SportMoreVideo itemBackClone = (SportMoreVideo) videos.get(videos.size() - 1).clone();
            videos.addAll(videos);
            videos.add(0, itemBackClone);
            videos.add(videos.size(), itemFrontClone);
        }
        catch(Exception ex)
        {
            LogUtils.log("FragmentColumn", ex.toString());
        }
    }

    private void bindClickListeners()
    {
        leftArrowBtn.setOnClickListener(this);
        rightArrowBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        centreBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.left_arrow_btn:
                // The arrows reuse the gallery's D-pad handling to step the selection one item
                // left or right.
                columnGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
                break;
            case R.id.right_arrow_btn:
                columnGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                break;
            case R.id.left_btn:
                try
                {
                    // At currentPosition 0 this index is -1, and right_btn on the last slot is
                    // past the end; such exceptions are caught and only logged.
                    videoJumper.openVideoInColumn(videos.get(currentPosition - 1), "", columnId);
                }
                catch(Exception ex)
                {
                    LogUtils.log(TAG, ex.toString());
                }
                break;
            case R.id.centre_btn:
                try
                {
                    videoJumper.openVideoInColumn(videos.get(currentPosition), "", columnId);
                }
                catch(Exception ex)
                {
                    LogUtils.log(TAG, ex.toString());
                }
                break;
            case R.id.right_btn:
                try
                {
                    videoJumper.openVideoInColumn(videos.get(currentPosition + 1), "", columnId);
                }
                catch(Exception ex)
                {
                    LogUtils.log(TAG, ex.toString());
                }
                break;
        }
    }

    private void loadColumnContent(String columnId, int size)
    {
        String keys[] = new String[]{"page", "column_id", "size","mobile","style"};
        // Asks for page 1 of the column with the given size (6 from both callers) and a fixed
        // style value.
        String values[] = new String[]{"1", columnId, "" + size, WOTVApplication.getInstance().getAccountManager().getLoginId(),"12|40|20"};
        try
        {
            httpClient.postEncrypted("http://tv.video-portal.example:8090/wovideo/3.0.0/video/queryColumnContent", keys, values, true, new Callback()
            {
                @Override
                public void onResponse(Object response)
                {
                    handleResponse((SportSubjectData) response);
                }

                @Override
                public Object parseNetworkResponse(Response response) throws Exception
                {
                    // Parsing is done here, so onResponse receives the SportSubjectData built by
                    // parseResponse.
                    return parseResponse(response);
                }

                @Override
                public void onBefore(Request request)
                {
                    super.onBefore(request);
                    showLoading();
                }

                @Override
                public void onAfter()
                {
                    super.onAfter();
                    hideLoading();
                }

                public SportSubjectData parseResponse(Response response) throws Exception
                {
                    // An OkHttp body can be read only once, so it is kept as a string for both the
                    // log and Gson.
                    String body = response.body().string();
                    LogUtils.log("HTTP", body);
                    return new Gson().fromJson(body, SportSubjectData.class);
                }

                @Override
                public void onError(Call call, Exception e)
                {
                    LogUtils.log(TAG, e.toString());
                }

                public void handleResponse(SportSubjectData sportSubjectData)
                {
                    try
                    {
                        handleData(sportSubjectData);
                    }
                    catch(Exception ex)
                    {
                        CrashHandler.getInstance().logException(TAG, ex);
                    }
                }
            });
        }
        catch(Exception ex)
        {
            CrashHandler.getInstance().logException(TAG, ex);
        }
    }

    /**
     * Acts only on a non-null response with status "0" and at least one subject; it then replaces
     * the list with the first subject's videos, pads it and refreshes the gallery.
     */
    private void handleData(SportSubjectData sportSubjectData) throws Exception
    {
        if(sportSubjectData != null)
        {
            if("0".equals(sportSubjectData.getStatus()))
            {
                if(sportSubjectData.getDatas().size() > 0)
                {
                    videos.clear();
                    videos.addAll(((SportSubject) sportSubjectData.getDatas().get(0)).getVideos().getDatas());
                    cloneEdgeItems();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Only a non-empty id that differs from the current one is taken. The reload runs at once when
     * resumed is set; otherwise the id is just stored for the next onInitData.
     */
    public void setColumnId(String columnId)
    {
        if(!TextUtils.isEmpty(columnId))
        {
            if(!columnId.equals(this.columnId))
            {
                this.columnId = columnId;
                if(resumed)
                {
                    onInitData();
                }
            }
        }
    }

    @Override
    protected void onInitData()
    {
        loadColumnContent(columnId, 6);
    }

    @Override
    public void onDestroy()
    {
        videos.clear();
        super.onDestroy();
    }
}
