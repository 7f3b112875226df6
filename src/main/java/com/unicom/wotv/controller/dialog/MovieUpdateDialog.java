/*
 * Shows a full-window dialog listing updated movies in a grid. create() builds the dialog and
 * sizes its window to match the parent, with 30-pixel top and bottom decor padding. It also builds
 * an adapter over the dialog's own movie list. addMovies() fills that list and refreshes the
 * adapter, and setup() finds the views, attaches the adapter and click handlers and shows the
 * dialog. A grid tap passes the item's cid and page style to the movie listener, and the close
 * icon dismisses the dialog and then calls the stored cancel listener.
 */
package com.unicom.wotv.controller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.view.CustomGridView;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.MovieUpdateItem;

import java.util.ArrayList;

/**
 * Full-screen list of newly updated movies. Use create() and then setup() on the dialog it
 * returns.
 */
public class MovieUpdateDialog extends Dialog {
    /**
     * Package-private; it is set only through the overridden setOnCancelListener and called only
     * from the close icon's click.
     */
    DialogInterface.OnCancelListener cancelListener;
    /**
     * Each dialog keeps its own context, movie list and adapter, so none outlives the activity
     * that made it.
     */
    private Context context = null;
    /**
     * Handed by reference to the adapter in create(), so whatever addAll puts in this list is what
     * the grid shows.
     */
    private ArrayList<MovieUpdateItem> movies = new ArrayList<MovieUpdateItem>();
    private View cancelView;
    private CustomGridView movieGrid;
    private TextView knowView, lookView;
    private OnMovieClickListener movieClickListener;
    private CommonAdapter<MovieUpdateItem> adapter;

    public MovieUpdateDialog(Context context) {
        super(context);
        this.context = context;
    }

    public MovieUpdateDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public static MovieUpdateDialog create(Context context) {
        MovieUpdateDialog instance = new MovieUpdateDialog(context, R.style.AnimProgressDialog);
        instance.setContentView(R.layout.dialog_movie_update_layout);
        Window window = instance.getWindow();
        // These paddings are raw pixels, not dp.
        window.getDecorView().setPadding(0, 30, 0, 30);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        // setAttributes is what pushes the width and height changes to the window.
        window.setAttributes(wl);
        instance.adapter = new CommonAdapter<MovieUpdateItem>(context, instance.movies, R.layout.movie_update_item_layout) {
            @Override
            public void convert(BaseListViewHolder holder, MovieUpdateItem o, int position) {
                bindItem(holder, o, position);
            }

            public void bindItem(BaseListViewHolder holder, MovieUpdateItem item,
                                 int position) {
                ImageView img = (ImageView) holder.getView(R.id.movie_img);
                // context here is create()'s parameter, captured by the anonymous adapter.
                ImageLoader.getInstance().load(context, item.getImgUrl(), img, -1);
                holder.setText(R.id.video_name, item.getContentName());
                // The location joins the two column names with a hyphen: first "Movies" and second
                // "Action" give "Movies-Action", and a null name shows as "null".
                holder.setText(R.id.video_location, item.getFirstColumnName() + "-" + item.getSecondColumnName());
            }
        };
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
    }

    private void setFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window instance = getWindow();
            instance.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Must run after create(), which set the layout and built the adapter read here. A second call
     * rebinds every listener, and show() is skipped when the dialog is already showing.
     */
    public void setup() {
        cancelView = findViewById(R.id.notice_info_cancel_iv);
        movieGrid = (CustomGridView) findViewById(R.id.new_movies);
        knowView = (TextView) findViewById(R.id.i_know);
        lookView = (TextView) findViewById(R.id.look);
        movieGrid.setAdapter(adapter);
        movieGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position check stops a click from reading past the end of the list.
                if (movieClickListener != null && position < movies.size())
                    movieClickListener.onMovieClick(movies.get(position).getCid(), movies.get(position).getPageStyle());
            }
        });
        // The know and look views both just dismiss; neither calls the cancel or movie listener.
        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        lookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
                // Runs after dismiss and passes a null dialog argument.
                if (cancelListener != null)
                    cancelListener.onCancel(null);
            }
        });
        if (!this.isShowing())
            this.show();
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Appends to this dialog's list. Nothing here clears it, so repeated calls accumulate items.
     * Needs create() first, because the adapter is built there.
     */
    public void addMovies(ArrayList<MovieUpdateItem> movies) {
        this.movies.addAll(movies);
        // The adapter reads the list directly, so without this notify the grid keeps its old item
        // count.
        adapter.notifyDataSetChanged();
    }

    public void setOnMovieClickListener(OnMovieClickListener listener) {
        movieClickListener = listener;
    }

    /**
     * Callback for a grid tap; it receives the tapped item's cid and page style.
     */
    public interface OnMovieClickListener {
        void onMovieClick(String cid, String pageStyle);
    }
}
