/*
 * Asks the user whether to claim a package product and, if they accept, orders it through
 * OrderClient and saves the outcome as a local order record. The single-Context constructor
 * inflates the layout, builds the order client and wires both image buttons to onClick.
 * showProduct then binds the Product, shows its name as the tip text and shows the dialog. The
 * receive branch creates an order id, calls orderProduct and dismisses at once, so the result
 * returns later through the callbacks set in initPresenter. On success they save a valid record
 * and post it on EventBus; on failure they save an invalid record with order status -1.
 */
package com.unicom.wotv.controller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.common.WOTVApplication;
import com.unicom.common.database.UserOrderManager;
import com.unicom.common.event.OrderRecordHolder;
import com.unicom.common.model.db.Product;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.OrderClient;
import com.unicom.common.utils.DateUtils;
import com.unicom.wotv.R;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class EnjoyPackageDialog extends Dialog implements View.OnClickListener{
    private String tag = EnjoyPackageDialog.class.getSimpleName();

    private TextView titleTv;
    private TextView tipsTv;
    private ImageView doNotNeedIv;
    private ImageView receiveNowIv;
    private Product product;
    private HttpRequester requester;
    private OrderClient orderManager;
    private String orderId;
    private Context context;

    /**
     * The order of steps matters: the content view must be set before initViews looks up its
     * children, and the views must exist before setClickListeners. context is assigned last, which
     * works because it is first read inside the order callbacks, after a click.
     */
    public EnjoyPackageDialog(Context context) {
        super(context, R.style.AnimProgressDialog);
        setContentView(R.layout.enjoy_pakage_dialog);
        initPresenter();
        initViews();
        setClickListeners();
        this.context = context;
    }

    /**
     * These two constructors only call super, with no layout, order client or listeners, so
     * setTitle, setTips, showProduct and the click handling need the single-Context constructor.
     */
    public EnjoyPackageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public EnjoyPackageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initPresenter() {
        requester = new HttpRequester(tag);
        orderManager = new OrderClient(requester);
        orderManager.setOrderCallback(new OrderClient.OrderCallback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onSuccessWithTime(String time) {
                UserOrderManager userOrderManager = new UserOrderManager();
                UserOrderRecord orderRecord = new UserOrderRecord();
                orderRecord.setActionTime(DateUtils.nowDateTime());
                orderRecord.setOrderTime(time);
                orderRecord.setOrderId(orderId);
                orderRecord.setVaild(1);
                orderRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
                if (null != product) {
                    orderRecord.setProductId(product.getProductId());
                    orderRecord.setName(product.getName());
                    orderRecord.setNick(product.getNick());
                    orderRecord.setPrice(product.getPrice());
                    orderRecord.setPriceMark(product.getPriceMark());
                    orderRecord.setCornerMark(product.getCornerMark());
                    orderRecord.setDetail(product.getDetail());
                    orderRecord.setContentServiceID(product.getContentServiceID());
                    orderRecord.setFreeServiceID(product.getFreeServiceID());
                    orderRecord.setValidTime(product.getValidTime());
                    orderRecord.setContentLevel(product.getContentLevel());
                    orderRecord.setFreeLevel(product.getFreeLevel());
                    orderRecord.setStatus(product.isStatus());
                    orderRecord.setOrderMethod(product.getOrderMethod());
                    orderRecord.setSpid(product.getSpid());
                    userOrderManager.saveOrder(orderRecord);
                }
                Toast.makeText(context, "领取成功！", Toast.LENGTH_SHORT).show();

                OrderRecordHolder holder = new OrderRecordHolder(1);
                holder.setOrder(orderRecord);
                EventBus.getDefault().post(holder);
            }
            @Override
            public void onFailure(String errCode, String errMessage) {
                UserOrderManager userOrderManager = new UserOrderManager();
                UserOrderRecord orderRecord = new UserOrderRecord();
                orderRecord.setActionTime(DateUtils.nowDateTime());
                orderRecord.setOrderTime(DateUtils.nowDateTime());
                orderRecord.setOrderId(orderId);
                orderRecord.setVaild(0);
                orderRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
                if (null != product) {
                    orderRecord.setProductId(product.getProductId());
                    orderRecord.setName(product.getName());
                    orderRecord.setNick(product.getNick());
                    orderRecord.setPrice(product.getPrice());
                    orderRecord.setPriceMark(product.getPriceMark());
                    orderRecord.setCornerMark(product.getCornerMark());
                    orderRecord.setDetail(product.getDetail());
                    orderRecord.setContentServiceID(product.getContentServiceID());
                    orderRecord.setFreeServiceID(product.getFreeServiceID());
                    orderRecord.setValidTime(product.getValidTime());
                    orderRecord.setContentLevel(product.getContentLevel());
                    orderRecord.setFreeLevel(product.getFreeLevel());
                    orderRecord.setStatus(product.isStatus());
                    orderRecord.setOrderMethod(product.getOrderMethod());
                    orderRecord.setSpid(product.getSpid());
                    orderRecord.setOrderStatus(-1);
                    userOrderManager.saveOrder(orderRecord);
                }
                Toast.makeText(context, "领取失败了！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initViews() {
        titleTv = (TextView) findViewById(R.id.title);
        tipsTv = (TextView) findViewById(R.id.tips_content);
        doNotNeedIv = (ImageView) findViewById(R.id.do_not_need);
        receiveNowIv = (ImageView) findViewById(R.id.receive_now);
    }

    private void setClickListeners() {
        doNotNeedIv.setOnClickListener(this);
        receiveNowIv.setOnClickListener(this);
    }

    /**
     * Writes into the layout's own title TextView rather than the window title; a String argument
     * picks this overload over Dialog.setTitle(CharSequence).
     */
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setTips(String tips) {
        tipsTv.setText(tips);
    }

    /**
     * product must not be null, since its name is read here and its id on receive. Resetting
     * orderId gives each showing a new id at the first receive tap.
     */
    public void showProduct(Product product) {
        this.product = product;
        orderId = null;
        setTips(product.getName());
        this.show();
    }

    @Override
    public void onClick(View view) {
        // Both image buttons share this listener, so the view id selects the action.
        switch (view.getId()) {
            case R.id.receive_now:
                // 点击立即领取
                if (TextUtils.isEmpty(orderId)) {
                    orderId = UUID.randomUUID().toString();
                }
            	// Fires the order and dismisses without waiting; success or failure appears only
            	// as a toast and a saved record.
            	orderManager.orderProduct(product.getProductId());
                this.dismiss();
                break;
            case R.id.do_not_need:
                // 点击暂不领取
                this.dismiss();
                break;
        }
    }
}
