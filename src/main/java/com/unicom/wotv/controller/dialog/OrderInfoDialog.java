/*
 * Drives a full-screen dialog through three panels: a product list, a phone-number and SMS-code
 * step, and a result panel. Callers first call bindViews, which wires the two bottom buttons and
 * registers the OrderClient callback, and then one of the show methods, which fill the shared
 * fields (selectedProduct, productName, video, orderId, unsubscribing) and switch panels.
 * Requesting a code posts the phone number and starts a 60-second countdown on a Timer thread
 * whose ticks are relayed through uiHandler. Confirming posts the code, and on success submitOrder
 * picks an OrderClient call from the product's order method, whose callback saves a
 * UserOrderRecord and shows the result panel.
 */
package com.unicom.wotv.controller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.common.WOTVApplication;
import com.unicom.common.database.UserOrderManager;
import com.unicom.common.event.OrderRecordHolder;
import com.unicom.common.model.db.Product;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.OrderClient;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.DateUtils;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.OrderProductAdapter2;
import com.unicom.wotv.controller.CommonHWebViewActivity;
import com.unicom.wotv.controller.main.personal.PersonInfoActivityV2;
import com.unicom.wotv.model.network.BaseBean;
import com.unicom.wotv.model.network.CheckCodeData;
import com.unicom.wotv.network.callback.BaseBeanCallback;
import com.unicom.wotv.network.callback.CheckCodeCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * The current panel is tracked in currentState and the three panel views in typeViews; most child
 * views are looked up the first time a step needs them, so later calls reuse the same view objects
 * and listeners.
 */
public class OrderInfoDialog extends Dialog {
    private final String tag = OrderInfoDialog.class.getSimpleName();
    /**
     * Points at this dialog and is used for every findViewById in the class; dismiss sets it to
     * null.
     */
    private OrderInfoDialog dialogInstance = null;
    /**
     * Tick interval in milliseconds, passed as the period to Timer.schedule.
     */
    private static final int COUNTDOWN_PERIOD = 1000;
    /**
     * The three state values also index typeViews in switchStep, so 0, 1 and 2 must stay in step
     * with the panel order there.
     */
    private static final int STATE_ORDER = 0;
    private static final int STATE_VERIFICATION = 1;
    private static final int STATE_SUCCESS = 2;
    /**
     * Static, so its value is shared by every OrderInfoDialog instance and outlives dismissal;
     * each panel-switching method sets it to the panel it shows.
     */
    private static int currentState = STATE_ORDER;
    private View[] typeViews;
    private TextView titleView;
    private EditText mobileInput;
    private EditText authInput;
    private TextView cancelButton;
    private TextView okButton;
    private TextView authButton;
    private View authBottomView;
    private TextView verificationTipsView;
    private View protocolTipsView;
    private View protocolView;
    private Context context = null;
    private String mobileNumber;
    private String productName;
    private String extraInfoA;
    private String extraInfoB;
    private String orderId;
    private int selectedIndex = -1;
    private ListView productListView;
    private OrderProductAdapter2 productAdapter;
    private Video video;
    private View footerView;
    private List<Product> products;
    /**
     * Only consulted while protocolCheckbox is visible; it is not reset between show calls, so a
     * tick carries over to the next product.
     */
    private boolean protocolChecked = false;
    private ImageView protocolCheckbox;
    /**
     * Seconds left in the code countdown; the timer thread decrements it after each tick and
     * stopCountdown puts it back to 60.
     */
    private int countdownSeconds = 60;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Message codes understood by uiHandler: 1 refreshes the countdown label and 2 restores the
     * code button.
     */
    private final int statusOne = 1;
    private final int statusTwo = 2;

    private TextView successTitleView;
    private TextView successContentView;
    private HttpRequester apiClient;
    private OrderClient orderManager;
    /**
     * True only after showUnsubscribe; it selects the cancel calls in submitOrder and the
     * unsubscribe text in showSuccess.
     */
    boolean unsubscribing;
    /**
     * Set by the OrderClient callback; when true, showSuccess shows errorMessage instead of a
     * success text.
     */
    boolean orderFailed;
    String errorMessage;
    private UserOrderRecord orderRecord;
    /**
     * The product every order call reads; set from a list tap or the list's first item, from a
     * caller, or rebuilt from a UserOrderRecord.
     */
    private Product selectedProduct;


    /**
     * A Handler made with no Looper argument binds to the Looper of the thread that builds the
     * dialog, so the TimerTask, which runs on the Timer thread, changes views only through these
     * messages.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Shows countdownSeconds as read when the message is handled, with an S
                    // suffix.
                    authButton.setText(countdownSeconds + "S");
                    break;
                case 2:
                    // Restores the colour, clickability and label of the code button and
                    // re-enables the phone field that startCountdown locked.
                    if (authBottomView != null && authButton != null && mobileInput != null) {
                        authBottomView.setBackgroundColor(context.getResources().getColor(R.color.order_success_txt_color));
                        authButton.setTextColor(context.getResources().getColor(R.color.order_success_txt_color));
                        authButton.setClickable(true);
                        authButton.setText(context.getResources().getText(R.string.login_auth_code));
                        setInputEnabled(mobileInput, true);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Delegates with theme 0; the second constructor passes a fixed style to Dialog either way.
     */
    public OrderInfoDialog(Context context) {
        this(context, 0);
    }

    /**
     * themeResId is not read: the window always uses R.style.AnimProgressDialog. The content view
     * is set here so findViewById works before show; decor padding is cleared and the window made
     * to match the parent in both directions. Each dialog gets its own HttpRequester and an
     * OrderClient wrapping it.
     */
    public OrderInfoDialog(Context context, int themeResId) {
        super(context, R.style.AnimProgressDialog);
        this.context = context;
        setContentView(R.layout.dialog_order_info);
        dialogInstance = this;
        Window win = dialogInstance.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        apiClient = new HttpRequester<>(tag);
        orderManager = new OrderClient(apiClient);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
    }

    private void setFullScreen() {
        // The fullscreen flag is applied only from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    /**
     * Must be called once before any show method, because those write okButton's text and
     * submitOrder relies on the callback registered here. Returns this so it can be chained after
     * the constructor.
     */
    public OrderInfoDialog bindViews() {
        cancelButton = (TextView) dialogInstance.findViewById(R.id.order_info_cannel_btn);
        okButton = (TextView) dialogInstance.findViewById(R.id.order_info_ok_btn);
        //设置Dialog点击事件
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel simply closes the dialog in the first two states; on the result panel it
                // also opens PersonInfoActivityV2 on the order-info menu.
                switch (currentState) {
                    case STATE_ORDER:
                    case STATE_VERIFICATION:
                        dismiss();
                        break;
                    case STATE_SUCCESS:
                        dismiss();
                        Intent intent = new Intent(context, PersonInfoActivityV2.class);
                        intent.putExtra("id", Constants.MenuCodes.ORDER_INFO);
                        context.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (currentState) {
                    // From the list step, OK moves to verification with the product last tapped,
                    // or the first one preselected by showProducts.
                    case STATE_ORDER:
                        showVerificationStep();
                        break;
                    case STATE_VERIFICATION:
                        // The checkbox is visible only for order method 2 with validTime "0" (see
                        // showVerificationStep); then it must be ticked before the code is
                        // checked, otherwise a toast explains why nothing happens.
                        if (protocolCheckbox.getVisibility() == View.VISIBLE && !protocolChecked) {
                            Toast.makeText(context, context.getString(R.string.order_package_protocol_tips), Toast.LENGTH_SHORT).show();
                        } else {
                            // Both fields are trimmed here; a correct code leads on to
                            // submitOrder.
                            checkVerificationCode(mobileInput.getText().toString().trim(), authInput.getText().toString().trim());
                        }
                        break;
                    case STATE_SUCCESS:
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        });

        // OrderClient reports every order or cancel call here; all three branches end on the
        // result panel with cancel relabelled to view orders and OK to a plain confirmation.
        orderManager.setOrderCallback(new OrderClient.OrderCallback() {
            @Override
            public void onSuccessWithTime(String orderTime) {
                showSuccess();
                cancelButton.setText(context.getString(R.string.order_examine));
                okButton.setText(context.getString(R.string.ok));

                // The record is saved only when selectedProduct is non-null; it copies the
                // product's fields plus the reported order time, the current orderId, the login id
                // and a valid flag of 1.
                UserOrderManager manager = new UserOrderManager();
                UserOrderRecord record = new UserOrderRecord();
                record.setActionTime(DateUtils.nowDateTime());
                record.setOrderTime(orderTime);
                record.setOrderId(orderId);
                record.setVaild(1);// 0失败 1 成功
                record.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
                if (selectedProduct != null) {
                    record.setProductId(selectedProduct.getProductId());
                    record.setName(selectedProduct.getName());
                    record.setNick(selectedProduct.getNick());
                    record.setPrice(selectedProduct.getPrice());
                    record.setPriceMark(selectedProduct.getPriceMark());
                    record.setCornerMark(selectedProduct.getCornerMark());
                    record.setDetail(selectedProduct.getDetail());
                    record.setContentServiceID(selectedProduct.getContentServiceID());
                    record.setFreeServiceID(selectedProduct.getFreeServiceID());
                    record.setValidTime(selectedProduct.getValidTime());
                    record.setContentLevel(selectedProduct.getContentLevel());
                    record.setFreeLevel(selectedProduct.getFreeLevel());
                    record.setStatus(selectedProduct.isStatus());
                    record.setOrderMethod(selectedProduct.getOrderMethod());
                    record.setSpid(selectedProduct.getSpid());
                    manager.saveOrder(record);
                }
                // Clearing orderId makes the next submitOrder generate a fresh id.
                orderFailed = false;
                orderId = null;

            }


            @Override
            public void onSuccess() {
                // Same panel change as onSuccessWithTime, but no record is written.
                orderFailed = false;
                orderId = null;
                showSuccess();
                cancelButton.setText(context.getString(R.string.order_examine));
                okButton.setText(context.getString(R.string.ok));
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                //保存到数据库
                UserOrderManager manager = new UserOrderManager();
                // A failure is stored too, with valid 0, order status -1 and the current time as
                // order time, again only when a product is selected.
                UserOrderRecord record = new UserOrderRecord();
                record.setActionTime(DateUtils.nowDateTime());
                record.setOrderTime(DateUtils.nowDateTime());
                record.setOrderId(orderId);
                record.setVaild(0);// 0失败 1 成功
                record.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
                if (selectedProduct != null) {
                    record.setProductId(selectedProduct.getProductId());
                    record.setName(selectedProduct.getName());
                    record.setNick(selectedProduct.getNick());
                    record.setPrice(selectedProduct.getPrice());
                    record.setPriceMark(selectedProduct.getPriceMark());
                    record.setCornerMark(selectedProduct.getCornerMark());
                    record.setDetail(selectedProduct.getDetail());
                    record.setContentServiceID(selectedProduct.getContentServiceID());
                    record.setFreeServiceID(selectedProduct.getFreeServiceID());
                    record.setValidTime(selectedProduct.getValidTime());
                    record.setContentLevel(selectedProduct.getContentLevel());
                    record.setFreeLevel(selectedProduct.getFreeLevel());
                    record.setStatus(selectedProduct.isStatus());
                    record.setOrderMethod(selectedProduct.getOrderMethod());
                    record.setSpid(selectedProduct.getSpid());
                    record.setOrderStatus(-1);
                    manager.saveOrder(record);
                }
                // orderFailed true makes showSuccess print errorMessage in place of the success
                // text.
                orderFailed = true;
                orderId = null;
                errorMessage = "操作失败:" + msg;
                showSuccess();
                cancelButton.setText(context.getString(R.string.order_examine));
                okButton.setText(context.getString(R.string.ok));
            }
        });

        return dialogInstance;
    }

    /**
     * 把剧集列表中的产品列表和剧集传入
     */
    public void showProducts(List<Product> productList, Video video) {
        unsubscribing = false;
        okButton.setText(context.getString(R.string.order_ok));
        // When the list is empty only the OK label changes and the dialog is not shown; otherwise
        // the list panel is reset, orderId cleared and the dialog shown if hidden.
        if (DeviceNetworkUtils.isListNotEmpty(productList)) {
            this.video = video;
            orderId = null;
            switchStep(STATE_ORDER);
            if (currentState != STATE_ORDER) {
                currentState = STATE_ORDER;
            }

            if (apiClient == null) {
                apiClient = new HttpRequester<>(tag);
            }
            // The ListView listener and footer are set up once per dialog; a second addFooterView
            // would stack another footer.
            if (productListView == null) {
                productListView = (ListView) dialogInstance.findViewById(R.id.order_info_listview);
                productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Positions below products.size() are products; the position equal to the
                        // size is the footer, which closes the dialog and opens the order-info
                        // page. With 3 products, tapping position 3 hits the footer.
                        if (products.size() > i) {
                            selectedIndex = i;
                            view.setPressed(true);
                            selectedProduct = products.get(selectedIndex);
                            productName = products.get(selectedIndex).getName();
                        } else {
                            dismiss();
                            Intent intent = new Intent(context, PersonInfoActivityV2.class);
                            intent.putExtra("id", Constants.MenuCodes.ORDER_INFO);
                            context.startActivity(intent);
                        }
                    }
                });

                footerView = LayoutInflater.from(context).inflate(R.layout.list_item_order_product_footer, null);
                productListView.addFooterView(footerView);
            }
            //处理协议
            if (protocolView == null) {
                protocolView = dialogInstance.findViewById(R.id.order_info_protocol_tv);
            }

            // The adapter holds this same list object, so later calls refill it in place and
            // notify instead of building a new adapter.
            if (productAdapter != null && products != null) {
                products.clear();
                products.addAll(productList);
                productAdapter.notifyDataSetChanged();
            } else {
                products = new ArrayList<>();
                products.addAll(productList);
                productAdapter = new OrderProductAdapter2(context, products);
                productListView.setAdapter(productAdapter);
            }

            // Preselects the first product so OK works without a tap; a tap later overrides it.
            if (products.size() > 0) {
                selectedProduct = products.get(0);
                productName = products.get(0).getName();
            }

            if (!isShowing()) {
                show();
            }
        }

    }


    @Deprecated
    public void showProductInfo(String mobileNumber, String orderId, String productName, String extraInfoA, String extraInfoB) {
        // Only the mobile number, product name and the two extra strings are stored before the
        // verification step opens.
        this.mobileNumber = mobileNumber;
        this.productName = productName;
        this.extraInfoA = extraInfoA;
        this.extraInfoB = extraInfoB;
        showVerificationStep();
    }

    /**
     * Skips the list and opens verification for one product; orderId is cleared so submitOrder
     * creates a new one.
     */
    public void showProduct(Product product,  Video video) {
        unsubscribing = false;
        productName = product.getName();
        selectedProduct = product;
        this.video = video;
        orderId = null;
        okButton.setText(context.getString(R.string.order_ok));
        showVerificationStep();
    }

    /**
     * Like showProduct, but video is set to null whatever is passed and extra is not read, so
     * submitOrder sends an empty cid and videoName and a method-2 LEVEL_0 order runs for one day.
     */
    public void showProductWithExtra(Product product, Video video, String extra) {
        unsubscribing = false;
        productName = product.getName();
        selectedProduct = product;
        this.video = null;
        orderId = null;
        okButton.setText(context.getString(R.string.order_ok));
        showVerificationStep();
    }

    /**
     * Prepares a cancellation: orderId is taken from the record and a Product is rebuilt from its
     * fields, including orderTime, which submitOrder passes to subscribeOrder for method 2.
     * unsubscribing relabels OK and makes submitOrder choose the cancel calls.
     */
    public void showUnsubscribe(UserOrderRecord record) {
        unsubscribing = true;
        okButton.setText(context.getString(R.string.order_unsubscribe));
        productName = record.getName();
        video = null;
        orderId = record.getOrderId();
        selectedProduct = new Product();
        selectedProduct.setOrderTime(record.getOrderTime());
        selectedProduct.setProductId(record.getProductId());
        selectedProduct.setName(record.getName());
        selectedProduct.setNick(record.getNick());
        selectedProduct.setPrice(record.getPrice());
        selectedProduct.setPriceMark(record.getPriceMark());
        selectedProduct.setCornerMark(record.getCornerMark());
        selectedProduct.setDetail(record.getDetail());
        selectedProduct.setContentServiceID(record.getContentServiceID());
        selectedProduct.setFreeServiceID(record.getFreeServiceID());
        selectedProduct.setValidTime(record.getValidTime());
        selectedProduct.setContentLevel(record.getContentLevel());
        selectedProduct.setFreeLevel(record.getFreeLevel());
        selectedProduct.setStatus(record.isStatus());
        selectedProduct.setOrderMethod(record.getOrderMethod());
        selectedProduct.setSpid(record.getSpid());
        showVerificationStep();
    }

    /**
     * Rebuilds a Product from a saved record for a new order under a random orderId; unsubscribing
     * and the OK label are left as the previous show call set them.
     */
    public void showOrderRecord(UserOrderRecord record) {
        productName = record.getName();
        video = null;
        orderId = java.util.UUID.randomUUID().toString();
        selectedProduct = new Product();
        selectedProduct.setProductId(record.getProductId());
        selectedProduct.setName(record.getName());
        selectedProduct.setNick(record.getNick());
        selectedProduct.setPrice(record.getPrice());
        selectedProduct.setPriceMark(record.getPriceMark());
        selectedProduct.setCornerMark(record.getCornerMark());
        selectedProduct.setDetail(record.getDetail());
        selectedProduct.setContentServiceID(record.getContentServiceID());
        selectedProduct.setFreeServiceID(record.getFreeServiceID());
        selectedProduct.setValidTime(record.getValidTime());
        selectedProduct.setContentLevel(record.getContentLevel());
        selectedProduct.setFreeLevel(record.getFreeLevel());
        selectedProduct.setStatus(record.isStatus());
        selectedProduct.setOrderMethod(record.getOrderMethod());
        selectedProduct.setSpid(record.getSpid());
        showVerificationStep();
    }


    /**
     * Switches to the verification panel and binds its views on first use; the title, tips text,
     * checkbox visibility and protocol line are refreshed on every call.
     */
    private void showVerificationStep() {
        switchStep(STATE_VERIFICATION);
        if (currentState != STATE_VERIFICATION) {
            currentState = STATE_VERIFICATION;
        }
        if (apiClient == null) {
            apiClient = new HttpRequester<>(tag);
        }

        if (titleView == null) {
            titleView = (TextView) dialogInstance.findViewById(R.id.title);
        }
        titleView.setText("您选择的是:\n" + productName);

        // The phone field is prefilled with the login id only when first bound, so a number typed
        // earlier stays on later calls.
        if (mobileInput == null) {
            mobileInput = (EditText) dialogInstance.findViewById(R.id.order_mobile_phone_input_tv);
            if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginId())) {
                mobileInput.setText(WOTVApplication.getInstance().getAccountManager().getLoginId());
            }
        }

        if (authInput == null) {
            authInput = (EditText) dialogInstance.findViewById(R.id.order_auth_input_tv);
        }

        if (authButton == null) {
            authButton = (TextView) dialogInstance.findViewById(R.id.order_info_auth_tv);
            authButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends the field text untrimmed, unlike the OK path, which trims.
                    requestVerificationCode(mobileInput.getText().toString());
                }
            });
        }

        if (authBottomView == null) {
            authBottomView = dialogInstance.findViewById(R.id.order_info_auth_tv_bottom_view);
        }

        if (verificationTipsView == null) {
            verificationTipsView = (TextView) dialogInstance.findViewById(R.id.order_info_vervification_tips_tv);
        }
        verificationTipsView.setText("");


        if (protocolTipsView == null) {
            protocolTipsView = dialogInstance.findViewById(R.id.order_info_vervification_protocol_tips_tv);
            protocolTipsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the product protocol page when the checkbox is visible and the general
                    // user protocol otherwise, then ticks the box if it was unticked.
                    Intent intent = new Intent(context, CommonHWebViewActivity.class);

                    if (protocolCheckbox != null && protocolCheckbox.getVisibility() == View.VISIBLE) {
                        intent.putExtra("url", getContext().getString(R.string.user_product_protocol));
                    } else {
                        intent.putExtra("url", getContext().getString(R.string.user_protocol));
                    }

                    context.startActivity(intent);
                    if (!protocolChecked) {
                        protocolChecked = true;
                        protocolCheckbox.setImageResource(R.drawable.icon_order_checkbox_selected);
                    }
                }
            });
        }

        if (protocolCheckbox == null) {
            protocolCheckbox = (ImageView) dialogInstance.findViewById(R.id.order_info_vervification_protocol_checkbox_iv);
            protocolCheckbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each tap flips the flag and swaps the checkbox image to match.
                    protocolChecked = !protocolChecked;
                    if (protocolChecked) {
                        protocolCheckbox.setImageResource(R.drawable.icon_order_checkbox_selected);
                    } else {
                        protocolCheckbox.setImageResource(R.drawable.icon_order_checkbox_unselected);
                    }
                }
            });
        }

        // Checkbox rule: shown only for order method 2 with validTime "0"; e.g. method 2 with
        // validTime "30" hides it and no tick is required.
        if (selectedProduct != null && selectedProduct.getOrderMethod() == 2 && "0".equals(selectedProduct.getValidTime())) {
            protocolCheckbox.setVisibility(View.VISIBLE);
        } else {
            protocolCheckbox.setVisibility(View.GONE);
        }

        // Shown again on every entry because failed code requests hide it.
        protocolTipsView.setVisibility(View.VISIBLE);

        if (!isShowing()) {
            show();
        }
    }

    /**
     * One panel serves order success, unsubscribe success and failure. Text priority is the
     * failure message first, then unsubscribe, then order success; the title greets the login id.
     */
    public void showSuccess() {
        switchStep(STATE_SUCCESS);
        if (currentState != STATE_SUCCESS) {
            currentState = STATE_SUCCESS;
        }

        if (successTitleView == null) {
            successTitleView = (TextView) dialogInstance.findViewById(R.id.order_info_success_title_tv);
        }
        successTitleView.setText("尊敬的" + WOTVApplication.getInstance().getAccountManager().getLoginId() + "用户:");

        if (successContentView == null) {
            successContentView = (TextView) dialogInstance.findViewById(R.id.order_info_success_content_tv);
        }
       if (orderFailed) {
           successContentView.setText(errorMessage);
       } else if (unsubscribing) {
           successContentView.setText("您已经成功退订！");
       } else {
           successContentView.setText("您已经成功订购，请尽情观看");
       }

        if (!isShowing()) {
            show();
        }
    }

    /**
     * 切换步骤
     * @param type 0 包信息, 1 验证信息, 2 成功提示
     */
    private void switchStep(int type) {
        // The array is built once; each index equals a state constant (0 list, 1 verification, 2
        // result).
        if (typeViews == null) {
            typeViews = new View[3];
            if (typeViews[0] == null) {
                typeViews[0] = dialogInstance.findViewById(R.id.order_info_type_1_packageinfo);
            }
            if (typeViews[1] == null) {
                typeViews[1] = dialogInstance.findViewById(R.id.order_info_type_2_vervification);
            }
            if (typeViews[2] == null) {
                typeViews[2] = dialogInstance.findViewById(R.id.order_info_type_3_success);
            }
        }

        // Exactly one panel is visible after this loop; a type outside 0 to 2 hides all three.
        for (int i = 0; i < 3; i++) {
            if (type == i) {
                typeViews[i].setVisibility(View.VISIBLE);
            } else {
                typeViews[i].setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void dismiss() {
        // Every dismiss, from a button, the list footer or submitOrder's no-product path, posts
        // OrderRecordHolder(2) on the default EventBus and stops any running countdown.
        super.dismiss();
        OrderRecordHolder change = new OrderRecordHolder(2);
        EventBus.getDefault().post(change);
        stopCountdown();
        dialogInstance = null;
    }

    /**
     * Greys and locks the code button and phone field, then runs the task at once and every
     * COUNTDOWN_PERIOD ms. Timer and task are made only while null; stopCountdown nulls both, so
     * the next request builds new ones, since a cancelled Timer cannot be scheduled again.
     */
    private void startCountdown() {
        authButton.setClickable(false);
        setInputEnabled(mobileInput, false);
        authBottomView.setBackgroundColor(context.getResources().getColor(R.color.login_btn_gray_color));
        authButton.setTextColor(context.getResources().getColor(R.color.login_btn_gray_color));

        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new TimerTask() {

                @Override
                public void run() {
                    // Ticks with 60 down to 1 send a label update and decrement; the tick that
                    // sees 0, about 60 seconds after the start, calls stopCountdown from the Timer
                    // thread.
                    if (countdownSeconds == 0) {
                        stopCountdown();
                    } else {
                        uiHandler.sendEmptyMessage(statusOne);
                        countdownSeconds--;
                    }
                }
            };
        }

        // Timer.schedule throws IllegalStateException if the timer or task was cancelled or the
        // task is already scheduled; such a failure is only logged.
        try {
            countdownTimer.schedule(countdownTask, 0, COUNTDOWN_PERIOD);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing unless a countdown exists; otherwise asks uiHandler to restore the button,
     * cancels timer and task and resets the counter to 60 for the next request.
     */
    private void stopCountdown() {
        if (countdownTimer != null) {
            uiHandler.sendEmptyMessage(statusTwo);
            countdownTimer.cancel();
            countdownTimer = null;
            countdownTask.cancel();
            countdownTask = null;
            countdownSeconds = 60;
        }
    }

    /**
     * 设置输入框是否可以输入
     * @param v
     * @param enabled
     */
    private void setInputEnabled(EditText v, boolean enabled) {
        // All four flags are toggled together so a disabled field neither takes focus nor accepts
        // taps or typing.
        v.setFocusable(enabled);
        v.setClickable(enabled);
        v.setEnabled(enabled);
        v.setFocusableInTouchMode(enabled);

    }


    /**
     * Checks the number before sending: empty text gives the account tip and text failing
     * isElevenDigitNumber gives the format tip, both hiding the protocol line. A valid number is
     * kept in mobileNumber and posted encrypted with fixed item-name and type values.
     */
    private void requestVerificationCode(String mobile) {
        verificationTipsView.setText("");
        if ("".equals(mobile)) {
            verificationTipsView.setText(context.getString(R.string.login_account_tips));
            protocolTipsView.setVisibility(View.GONE);
        } else if (!DeviceNetworkUtils.isElevenDigitNumber(mobile)) {
            verificationTipsView.setText(context.getString(R.string.login_mobile_phone_error_tips));
            protocolTipsView.setVisibility(View.GONE);
        } else {
            String[] keysArray = {"mobile", "itemName", "type"};
            String[] valuesArray = {mobile, "wotv", "03"};
            mobileNumber = mobile;
            try {
                apiClient.postEncrypted("http://media.example:8090/video/1.1.2/sendMessage", keysArray, valuesArray, true, new CheckCodeCallback() {
                    // Any exception thrown while handling the reply is caught and logged.
                    public void onCheckCode(CheckCodeData data) {
                        try {
                            handleCheckCodeResult(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure shows the obtain-code failure tip; no countdown
                        // starts, so the button stays usable.
                        verificationTipsView.setText(context.getString(R.string.login_obtain_code_failure_tips));
                        protocolTipsView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(Object response) {
                        onCheckCode((CheckCodeData) response);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Status "0" starts the countdown; any other status with a non-empty message shows that
     * message and hides the protocol line. A null reply, or a non-zero status without a message,
     * changes nothing.
     */
    private void handleCheckCodeResult(CheckCodeData data) throws Exception {
        if (data != null) {
            if ("0".equals(data.getStatus())){
                startCountdown();
            }
            if(!TextUtils.isEmpty(data.getMessage())&&!"0".equals(data.getStatus())){
                verificationTipsView.setText(data.getMessage());
                protocolTipsView.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Only status "0" in the reply calls submitOrder; any other reply shows a toast, and a network
     * error is only logged, leaving the dialog on the verification step.
     */
    private void checkVerificationCode(String mobile, String messageCode) {
        try {
            String[] keysArray = {"mobile", "messagecode","type"};
            String[] valuesArray = {mobile, messageCode,"03"};
            apiClient.postEncrypted("http://media.example:8090/video/3.0.0/checkMessageCode", keysArray, valuesArray, true, new BaseBeanCallback() {
                public void onBaseBean(BaseBean baseBean) {
                    if(baseBean!=null&&baseBean.getStatus().equals("0")){
                        submitOrder();
                    }else{
                        Toast.makeText(context, context.getString(R.string.login_obtain_code_error_tips), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Object response) {
                    onBaseBean((BaseBean) response);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps selectedProduct onto one OrderClient call; the outcome arrives through the
     * OrderCallback registered in bindViews.
     */
    private void submitOrder() {
        // Keeps an id set by showUnsubscribe or showOrderRecord and otherwise makes a random UUID.
        if(TextUtils.isEmpty(orderId)){
            orderId = java.util.UUID.randomUUID().toString();
        }
        String cid = "";
        String videoName = "";
        // Without a video, cid and videoName stay empty strings.
        if (video != null) {
            cid = video.getCid();
            videoName = video.getVideoName();
        }
        // With no product there is nothing to order, so a toast is shown and the dialog dismissed.
        if (selectedProduct == null) {
            Toast.makeText(context, "错误请求，订购失败", Toast.LENGTH_SHORT).show();
            dismiss();
        } else {
            // Level rule: content level 1 gives LEVEL_0, otherwise validTime "0" gives LEVEL_2,
            // otherwise LEVEL_1; e.g. content level 2 with validTime "30" yields LEVEL_1.
            int level;
            if (selectedProduct.getContentLevel() == 1) {
                level = Constants.LevelCodes.LEVEL_0;
            } else if ("0".equals(selectedProduct.getValidTime())) {
                level = Constants.LevelCodes.LEVEL_2;
            } else {
                level = Constants.LevelCodes.LEVEL_1;
            }
            // Methods 1 and 5 use the video calls, 2 the end-time calls and 3 orders by product
            // id; any other method makes no call, so the dialog stays on verification.
            switch (selectedProduct.getOrderMethod()) {
                case 1:
                case 5:
                    if (unsubscribing) {
                        orderManager.cancelVideoOrder(selectedProduct.getOrderMethod(), selectedProduct.getSpid());
                    } else {
                        orderManager.orderVideo(selectedProduct.getOrderMethod(),level, selectedProduct.getSpid(), cid,videoName);
                    }
                    break;
                case 2:
                    String date = "";
                    if (unsubscribing) {
                        // The cancel end time is the last day of the current month followed by
                        // 235959, based on the server time when the app has one and on the device
                        // clock otherwise.
                        String month = !TextUtils.isEmpty(WOTVApplication.getInstance().getServerTime()) ? DateUtils.lastDayOfMonthCompact(WOTVApplication.getInstance().getServerTime())+"235959" : DateUtils.lastDayOfMonthNow()+"235959";
                        orderManager.subscribeOrder(selectedProduct.getSpid(), orderId, month, selectedProduct.getOrderTime());
                    } else {
                        // For LEVEL_0 the end time is now plus addDay days: a video validTime of
                        // "3" gives 3 days, while a missing video, an unparseable value or 0 all
                        // fall back to 1 day.
                        if (level == Constants.LevelCodes.LEVEL_0) {
                            int addDay = 0;
                            if (video != null) {
                                try {
                                    addDay = Integer.valueOf(video.getValidTime());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            if (addDay == 0) {
                                addDay = 1;
                            }
                            date = !TextUtils.isEmpty(WOTVApplication.getInstance().getServerTime()) ? DateUtils.addDaysToDateTime(WOTVApplication.getInstance().getServerTime(),addDay)
                                    : DateUtils.addDaysToMillisTime(System.currentTimeMillis(),addDay);
                        } else if (level == Constants.LevelCodes.LEVEL_2) {
                            // LEVEL_2 ends today at 235959; for LEVEL_1 neither branch runs, so
                            // date stays empty.
                            date = !TextUtils.isEmpty(WOTVApplication.getInstance().getServerTime()) ? DateUtils.formatCompactDate(WOTVApplication.getInstance().getServerTime())+"235959"
                                    : DateUtils.addDaysToMillisDate(System.currentTimeMillis(),0)+"235959";
                        }
                        orderManager.orderWithEndTime(level, selectedProduct.getSpid(), cid, videoName, orderId, date);
                    }
                    break;
                case 3:
                    orderManager.orderProduct(selectedProduct.getProductId());
                    break;
            }
        }
    };
}
