/*
 * Lets the user search videos by keyword and play a result. A search can start from the keyboard's
 * search action, from either of the two bound buttons, or at creation when the launching intent
 * carries a non-empty "key" extra. Each of these paths runs doSearch, which clears the current
 * results and posts the trimmed keyword together with the account's login id. The response
 * callback hands the parsed data to showSearchResults, which either appends items to searchResults
 * and refreshes the adapter or swaps the grid for the no-data layout. Tapping a grid cell opens
 * the video at the same index in searchResults through the VideoLauncher built in onCreate.
 */
package com.unicom.wotv.controller.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.model.db.Video;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.VideoSearchResultAdapter;
import com.unicom.wotv.network.callback.SearchResultCallback;
import com.unicom.wotv.model.network.SearchResultDatas;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchActivity extends BaseActivity{
    @BindView(R.id.search_key_et)
    EditText mSearchKeyEt;

    @BindView(R.id.search_result_list)
    GridView mSearchResultGridView;

    @BindView(R.id.no_search_data)
    RelativeLayout noSearchDataLayout;

    /**
     * Backing list for the grid. It is cleared at the start of every search, filled only by
     * showSearchResults, and indexed directly by grid position on item click.
     */
    private List<Video> searchResults;
    private VideoSearchResultAdapter adapter;
    private VideoLauncher videoJumper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Views must be bound before initData and initListeners touch them; otherwise those fields
        // are still null.
        ButterKnife.bind(this);
        videoJumper = new VideoLauncher(this);
        initData();
        initListeners();
    }

    private void initListeners(){
        mSearchKeyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed. For any other action false is
                // returned, so the platform's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive())
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    handled = true;
                    doSearch();
                }
                return handled;
            }
        });

        mSearchResultGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used as an index into searchResults, so the grid's cells must
                // stay in the same order as that list.
                videoJumper.openVideo(searchResults.get(position));
            }
        });
    }

    private void initData(){
        searchResults = new ArrayList<>();
        adapter = new VideoSearchResultAdapter(this,searchResults);
        mSearchResultGridView.setAdapter(adapter);

        // A non-empty "key" extra fills the search box and searches immediately. Without it the
        // screen waits for input.
        String key = getIntent().getStringExtra("key");
        if(!TextUtils.isEmpty(key)){
            mSearchKeyEt.setText(key);
            doSearch();
        }
    }

    private void doSearch(){

        // For an empty box only a hint toast is shown, and the previous results stay on screen.
        // Whitespace-only input passes this check and is sent as an empty keyword after trimming.
        if(TextUtils.isEmpty(mSearchKeyEt.getText())){
            Toast.makeText(this, getString(R.string.search_input_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        // Old results are removed before the request is sent, so a failed search leaves the grid
        // empty.
        searchResults.clear();
        adapter.notifyDataSetChanged();

        // Parameter names and values are paired by index: "mobile" carries the account login id
        // and "keywords" carries the trimmed search text.
        String[] param = new String[2];
        String[] value = new String[2];
        param[0] = "mobile";
        param[1] = "keywords";
        value[0] = WOTVApplication.getInstance().getAccountManager().getLoginId();
        value[1] = mSearchKeyEt.getText().toString().trim();
        // Exceptions thrown while building or sending the request are only printed, and no message
        // reaches the user in that case.
        try {
            HttpRequester httpRequester = new HttpRequester(this);
            httpRequester.postEncrypted("http://api.example:8090/wovideo/3.0.0/video/searchVideoByKeyword"
                    , param, value, true, new SearchResultCallback() {
                        @Override
                        public void onResponse(Object o) {
                            handleSearchResult((SearchResultDatas) o);
                        }

                        // A network failure only shows a toast; the grid stays empty because it
                        // was cleared before the request.
                        @Override
                        public void onError(Call call, Exception e) {
                            Toast.makeText(SearchActivity.this, getString(R.string.connect_error_tips), Toast.LENGTH_SHORT).show();
                        }

                        // Any exception from showSearchResults, for example from a null status, is
                        // printed and swallowed here, so it does not escape the callback.
                        public void handleSearchResult(SearchResultDatas datas) {
                            try {
                                showSearchResults(datas);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showSearchResults(SearchResultDatas datas)throws Exception{
        // A status of "0" with a non-null item list counts as a usable answer; a null response,
        // any other status or a missing list all end in the not-found toast. For example, status
        // "0" with 5 items shows the grid with 5 cells, while status "0" with an empty list shows
        // the no-data layout instead.
        if(datas != null && datas.getStatus().equals("0") &&
                datas.getSearchResultItems() != null){
            if(datas.getSearchResultItems().size()>0){
                mSearchResultGridView.setVisibility(View.VISIBLE);
                noSearchDataLayout.setVisibility(View.GONE);
                searchResults.addAll(datas.getSearchResultItems());
                adapter.notifyDataSetChanged();
            }else{
                mSearchResultGridView.setVisibility(View.GONE);
                noSearchDataLayout.setVisibility(View.VISIBLE);
            }
        }else{
            Toast.makeText(SearchActivity.this, getString(R.string.search_not_datas), Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Finishes the activity.
     */
    public void pageBack(View view){
        finish();
    }

    /**
     * Both bound buttons run the same search as the keyboard action.
     */
    @OnClick({R.id.index_top_search_btn, R.id.search_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_top_right:
                doSearch();
                break;
            case R.id.index_top_search_btn:
                doSearch();
                break;
        }
    }
}
