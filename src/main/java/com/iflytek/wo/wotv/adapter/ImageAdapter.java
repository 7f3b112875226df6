package com.iflytek.wo.wotv.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.iflytek.wo.wotv.R;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

import java.lang.reflect.Field;

public class ImageAdapter implements IWXImgLoaderAdapter {

    @Override
    public void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        if (!TextUtils.isEmpty(url) && url.startsWith("drawable://")){
            getImageBydrawableName(view, url);
        } else {
            // An empty URL is turned into null because Picasso rejects an empty path string.
            Picasso.with(view.getContext())
                    .load(TextUtils.isEmpty(url) ? null : url)
                    .into(view);
        }
    }

    private void getImageBydrawableName(View view, String url) {
        String imageName = "";
        String []result = url.split("//");
        if (null != result && result.length > 1){
            imageName = result[1];
        }
        Field field = null;
        try {
            field = R.drawable.class.getField(imageName);
            view.setBackgroundResource(field.getInt(field));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
