/*
 * Binds device entries into ListView rows that show an image and a name. The image resource is b()
 * when f() returns "1" and a() otherwise, and the name text is d().
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.wotv.R;
import com.zeewavesdk.a_2;

import java.util.List;

public class DeviceAdapter extends CommonAdapter {

    public DeviceAdapter(Context context, List mList, int resId) {
        super(context, mList, resId);
    }

    @Override
    public void convert(BaseListViewHolder holder, Object item, int position) {
        bindDevice(holder, (a_2)item, position);
    }

    /**
     * 绑定数据到Item
     */
    public void bindDevice(BaseListViewHolder holder, a_2 device, int position) {
        ImageView img = (ImageView)holder.getView(R.id.device_bg);
        TextView name = (TextView)holder.getView(R.id.device_name);
        // Compared as a string, so only exactly "1" selects b(); any other value, including "01",
        // uses a().
        if (device.f().equals("1")) {
            img.setImageResource(device.b());
        } else {
            img.setImageResource(device.a());
        }
        name.setText(device.d());
    }
}
