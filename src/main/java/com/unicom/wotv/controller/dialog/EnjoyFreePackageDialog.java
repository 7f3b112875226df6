/*
 * Presents a free-package offer image and, when the user taps the receive button, orders the
 * product through OrderClient and records the outcome locally. Build the dialog with create, then
 * call show2 to bind a Product, load its image and show the dialog. The receive tap generates an
 * order id, fires the order and dismisses at once, so the result arrives later in the
 * OrderCallback registered by initPresenter. On success a valid order record is saved, the
 * ReceiveCallback is notified and an OrderRecordHolder is posted on EventBus; on failure an
 * invalid record with order status -1 is saved. The static instance tracks the most recently
 * created or started dialog.
 */
package com.unicom.wotv.controller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.unicom.common.WOTVApplication;
import com.unicom.common.database.UserOrderManager;
import com.unicom.common.event.OrderRecordHolder;
import com.unicom.common.model.db.Product;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.OrderClient;
import com.unicom.common.utils.DateUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.wotv.R;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class EnjoyFreePackageDialog extends Dialog {

    /**
     * Set by create and by onStart, and cleared in onStop only while it still refers to this
     * dialog, so an older dialog stopping does not wipe a newer one's reference.
     */
    private static EnjoyFreePackageDialog instance = null;
    private Context context = null;
    private String tag = "EnjoyFreePackageDialogV2";
    /**
     * Reset on each show2 and generated at the first receive tap after that; both callback paths
     * copy it into the saved record.
     */
    private String orderId;
    private Product product;
    /**
     * setOnCancelListener stores the listener here without calling super, so only the close button
     * invokes it, passing a null dialog argument.
     */
    DialogInterface.OnCancelListener cancelListener;
    private HttpRequester requester;
    private OrderClient orderManager;
    private ImageView noticeImageView;
    private ImageView receiveNowView;
    /**
     * Notified only on a successful order, after the record is saved and the toast is shown.
     */
    private ReceiveCallback callback;

    public interface ReceiveCallback{
        void onReceived();
    }

    /**
     * Builds the requester and order client and registers the result callbacks. Only the
     * two-argument constructor calls this, so orderManager exists only for dialogs built that way
     * or through create.
     */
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
                // Without a product the record is built but not saved; it is still posted on
                // EventBus below.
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

                if (null != callback) {
                    callback.onReceived();
                }
                
                OrderRecordHolder holder = new OrderRecordHolder(1);
                holder.setOrder(orderRecord);
                EventBus.getDefault().post(holder);
            }
            @Override
            public void onFailure(String errCode, String errMessage) {
                // Uses local time for both timestamps, valid flag 0 and order status -1; errCode
                // and errMessage are not stored, and only a toast is shown.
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

    /**
     * Sets no content view and does not call initPresenter, so this dialog has no order client.
     */
    public EnjoyFreePackageDialog(Context context) {
        super(context);

        this.context = context;
    }

    public EnjoyFreePackageDialog(Context context, int theme) {
        super(context, theme);

        this.context = context;
        initPresenter();
    }

    /**
     * Builds the dialog with the animation theme and its layout and lets a touch outside close it.
     * It stretches the window to full width and height, with 30 px of vertical padding on the
     * decor view. The new dialog becomes instance immediately, before it is started.
     */
    public static EnjoyFreePackageDialog create(Context context) {
        instance = new EnjoyFreePackageDialog(context, R.style.AnimProgressDialog);
        instance.setContentView(R.layout.dialog_app_notice_infov2);
        instance.setCanceledOnTouchOutside(true);
        Window window = instance.getWindow();
        window.getDecorView().setPadding(0, 30, 0, 30);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullscreen();
    }

    private void enableFullscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        instance = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (instance == null) {
            return;
        }
    }

    /**
     * Must run after create, because it looks up views in the layout set there. A null product
     * keeps the previous one and skips the image load. orderId is reset so each showing gets a new
     * id. The receive listener reads the product argument, not the field, so with a null argument
     * tapping receive only dismisses.
     */
    public void show2(final Product product) {
        this.setCancelable(true);
        receiveNowView = (ImageView) findViewById(R.id.receive_now);
        noticeImageView = (ImageView) findViewById(R.id.notice_info_tips_iv);
        ImageView closeButton = (ImageView) findViewById(R.id.close_btn);
        if (product != null) {
            this.product = product;
            // The product's broadcastH5 value is loaded as the picture of the notice view.
            ImageLoader.getInstance().load(this.context, product.getBroadcastH5(), noticeImageView, -1);
        }
        orderId = null;
        if (!this.isShowing()) {
            this.show();
        }
        receiveNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击立即领取
                if (TextUtils.isEmpty(orderId)) {
                    // Created only while empty, so the id stays the same until show2 resets it.
                    orderId = UUID.randomUUID().toString();
                }
                if (product != null) {
                    orderManager.orderProduct(product.getProductId());
                }
                // Dismisses without waiting for the order; the outcome is reported later by the
                // OrderCallback toasts.
                EnjoyFreePackageDialog.this.dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EnjoyFreePackageDialog.this.isShowing()) {
                    EnjoyFreePackageDialog.this.dismiss();
                }

                // Runs after the dismiss, so the listener sees the dialog already closed.
                if (cancelListener != null) {
                    cancelListener.onCancel(null);
                }
            }
        });
    }

    /**
     * Overrides Dialog's method and keeps the listener local instead of registering it with the
     * dialog.
     */
    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Replaces any earlier callback; null disables the success notification.
     */
    public void setCallback(ReceiveCallback callback) {
        this.callback = callback;
    }
}
