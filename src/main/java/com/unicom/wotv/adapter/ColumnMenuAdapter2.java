/*
 * Binds columns into menu rows that show a name, a recommendation text split into title and brief,
 * a poster, and a follow button. The follow button's icon reflects the column's isLove flag and
 * the theme check made once in the constructor. Taps on the follow button are forwarded, with the
 * row position, to the listener set through setOnMenuClickListener.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.utils.ImageLoader;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.Column;
import com.zhy.a.e.b_2;

import java.util.List;

public class ColumnMenuAdapter2 extends SimpleRecyclerViewAdapter {

    private List<Column> columns;
    private Context context;
    private b_2 themeHelper;//皮肤
    private boolean whiteTheme = false;//是否是白色皮肤
    private OnMenuClickListener listener;

    public interface OnMenuClickListener{
        void onMenuClick(int position);
    }

    public ColumnMenuAdapter2(Context context, int resId) {
        super(context, resId);
    }

    public ColumnMenuAdapter2(Context context, int resId, List mList) {
        super(context, resId, mList);
        this.columns = mList;
        this.context = context;

        // 判断皮肤主题
        themeHelper = new b_2(context);
        // Evaluated once in the constructor, so whiteTheme keeps this value for the life of this
        // adapter.
        whiteTheme = themeHelper.b().equals("white");
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, Object item, int position) {
        bindColumn(holder, (Column) item, position);
    }

    protected void bindColumn(BaseRecyclerViewHolder holder, Column column, int position) {
        ImageView attentionStatus = (ImageView) holder.getView(R.id.menu_status);
        ImageView poster = (ImageView) holder.getView(R.id.menu_poster);
        holder.setText(R.id.menu_name, column.getColumn_name());
        String recommendText = column.getRecommendText();
        // Split on single spaces: the first part becomes the title and the second, if any, the
        // brief. For example, "Hot New" gives title Hot and brief New, and any further parts are
        // dropped.
        String[] texts = recommendText.split(" ");
        holder.setText(R.id.menu_title, texts[0]);
        if(texts.length > 1) {
            holder.setText(R.id.menu_brief, texts[1]);
        } else {
            holder.setText(R.id.menu_brief, "");
        }
        ImageLoader.getInstance().load(context, column.getRecommendImg(), poster, -1);
        if(column.isLove()){
            // Only the followed icon has a white-theme variant; the not-followed icon is the same
            // for both themes.
            if(whiteTheme){
                attentionStatus.setImageResource(R.drawable.btn_added_bg_white);
            }else{
                attentionStatus.setImageResource(R.drawable.btn_added_bg);
            }
        }else{
            attentionStatus.setImageResource(R.drawable.btn_add_bg);
        }

        // A new listener is attached on each bind with that bind's position, so the callback
        // reports the position the row had when it was last bound.
        attentionStatus.setOnClickListener(new ItemClickListener(position));
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    private class ItemClickListener implements View.OnClickListener{
        private int position;

        public ItemClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // Taps made before a listener is set are ignored.
            if(listener != null){
                listener.onMenuClick(position);
            }
        }
    }
}
