/*
 * Runs an ordering flow as a three-step overlay: a product list, a step where the user enters a
 * mobile number and an SMS code, and a result step. The OK and cancel buttons act on the shared
 * currentState. From the list, OK opens the code step. From the code step, OK checks the code over
 * networkClient, and a passing check leads submitOrder to pick an order level and call one of
 * OrderClient's order methods according to the product's order method. OrderClient's callback then
 * saves an order record through UserOrderManager and shows the result step. Requesting a code
 * starts a one-second Timer whose ticks are posted to a Handler that updates the button label.
 */
package com.unicom.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.common.WOTVApplication;
import com.unicom.common.database.UserOrderManager;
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

/**
 * Closing only sets this layout GONE, so the same instance and its cached child views are used
 * again the next time it is shown.
 */
public class OrderDialogView extends RelativeLayout {
    /**
     * These values double as indexes into stepViews, so showStep(STATE_PACKAGE) makes child 1 the
     * only visible step.
     */
    private static final int STATE_LIST = 0;
    private static final int STATE_PACKAGE = 1;
    private static final int STATE_SUCCESS = 2;
    /**
     * Period of the code-request countdown; one tick per period takes one second off
     * countdownSeconds.
     */
    private static final int PERIOD_MS = 1000;
    private View[] stepViews;
    private TextView tipsView;
    private int tipsType;
    private ListView productListView;
    private TextView cancelButton;
    private TextView okButton;
    /**
     * Backing list handed to productAdapter; once the adapter exists, showProductList refills this
     * same list in place instead of replacing it.
     */
    private List<Product> products = new ArrayList<>();
    private String selectedProductName;
    private String extraText;
    private Product selectedProduct;
    private TextView packageNameView;
    private EditText mobileInput;
    private EditText authCodeInput;
    private TextView authButton;
    private final String tag = OrderDialogView.class.getSimpleName();
    private Context context = null;
    /**
     * Decremented on the Timer thread once per tick and put back to 60 by stopCountdown, so each
     * new countdown starts from 60.
     */
    private int countdownSeconds = 60;
    /**
     * When operationFailed is false, this picks the unsubscribe message over the order message on
     * the result step.
     */
    boolean unsubscribed = false;
    /**
     * Set by the order callbacks before showSuccessView runs, which reads it together with
     * failureMessage to choose the result text.
     */
    boolean operationFailed = false;
    private boolean dialogFlag = false;
    String failureMessage;
    private CountdownHandler countdownHandler;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    private TextView successTitleView;
    private TextView successContentView;
    /**
     * Static, so every instance shares one step value and it carries over from one instance to the
     * next; both button listeners dispatch on it.
     */
    private static int currentState = STATE_LIST; // 0列表 1订购 2订购成功/订购失败
    private HttpRequester networkClient;
    private View authBottomView;
    private TextView verificationTipsView;
    private View protocolTipsView;
    private OrderProductAdapter2 productAdapter;

    private View listFooterView;
    private View protocolView;
    private int selectedIndex = -1;
    private Video video;
    private OrderClient orderService;
    /**
     * Serial number for one order attempt: created in submitOrder only when empty, and cleared by
     * every callback outcome and by each new showProductList or selectProduct call.
     */
    private String orderId;

    private OrderDialogListener listener;
    /**
     * Every listener call comes after the view has already set itself GONE; each call site checks
     * for a null listener first.
     */
    public interface OrderDialogListener{
        void onFooterClick();//点击查看其他产品
        void onCancel();//取消订购
        void onConfirm();//确定
        void onClose();// 关闭
    }

    public OrderDialogView(Context context) {
        super(context);
        setup(context);
    }

    public OrderDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public OrderDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    /**
     * Toggles all four flags together so that a disabled field can neither take focus nor be
     * clicked; used to lock the mobile number while the countdown runs.
     */
    private static void setInputEnabled(EditText e, boolean enable) {
        e.setFocusable(enable);
        e.setClickable(enable);
        e.setEnabled(enable);
        e.setFocusableInTouchMode(enable);
    }
    
    /**
     * Called by every constructor. The no-argument Handler binds to the Looper of the calling
     * thread, so the view must be built on a thread that has one, normally the UI thread.
     */
    private void setup(Context context) {
        this.context = context;
        networkClient = new HttpRequester<>(tag);
        orderService = new OrderClient(networkClient);
        countdownHandler = new CountdownHandler();
        // Passing this as the root attaches the inflated layout as this view's children, so
        // findViewById below searches it.
        LayoutInflater.from(context).inflate(R.layout.activity_video_details_item_player_change, this);

        tipsView = (TextView) findViewById(R.id.order_info_dialog_tips_iv);

        cancelButton = (TextView) findViewById(R.id.order_info_cannel_btn);
        okButton = (TextView) findViewById(R.id.order_info_ok_btn);
        cancelButton.setOnClickListener(
        		new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Every branch hides the view: the list and code steps report onCancel,
						// and the result step reports onClose.
						switch (currentState) {
							// 取消也是关闭
                        case STATE_LIST:// 列表页：关闭
                            setVisibility(GONE);
                            if (null != listener) {
								listener.onCancel();
							}
							break;
                        case STATE_PACKAGE:// 套餐页：关闭
                            setVisibility(GONE);
                            if (null != listener) {
								listener.onCancel();
							}
							break;
                        case STATE_SUCCESS:// 完成页：关闭
                            setVisibility(GONE);
                            if (null != listener) {
								listener.onClose();
							}
							break;
						default:
							break;
						}
					}
				});
        okButton.setOnClickListener(
        		new OnClickListener() {
					@Override
					public void onClick(View v) {
						// OK moves forward: list to code step, code step to verification, and on
						// the result step it closes and reports onConfirm.
						switch (currentState) {
                        case STATE_LIST:// 列表页，进入套餐
							showPackageView();
							break;
                        case STATE_PACKAGE:// 套餐页：校验验证码
							verifyAuthCode(mobileInput.getText().toString().trim(),authCodeInput.getText().toString().trim());
							break;
                        case STATE_SUCCESS:// 确定也是关闭
							setVisibility(GONE);
                            if (null != listener) {
								listener.onConfirm();
							}
							break;
						default:
							break;
						}
					}
				});
        // OrderClient reports the outcome through this callback. Each branch sets the result state
        // and clears orderId, so the next submitOrder makes a fresh UUID.
        orderService.setOrderCallback(new OrderClient.OrderCallback() {
			@Override
			public void onSuccessWithTime(String orderDate) {
				// The result step is shown before the flags below are reset, so it uses whatever
				// operationFailed holds at that moment.
				showSuccessView();
				cancelButton.setText(context.getString(R.string.order_examine));
				okButton.setText(context.getString(R.string.ok));
				
				//保存订购信息
				UserOrderManager orderManager = new UserOrderManager();
                UserOrderRecord record = new UserOrderRecord();
                record.setActionTime(DateUtils.nowDateTime());
                record.setOrderTime(orderDate);
                record.setOrderId(orderId);
                // 1 marks a completed order; onFailure writes 0 here and also sets orderStatus to
                // -1.
                record.setVaild(1);
                if (null != selectedProduct){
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
                }
                orderManager.saveOrder(record);
				operationFailed = false;
				orderId = null;
			}

            // Unlike onSuccessWithTime, this path saves no order record.
            @Override
			public void onSuccess() {
            	operationFailed = false;
				showSuccessView();
				cancelButton.setText(context.getString(R.string.order_examine));
				okButton.setText(context.getString(R.string.ok));
				orderId = null;
			}

			@Override
			public void onFailure(String orderDate, String errorMessage) {
				// Both times are the current time here, and the record is saved only when a
				// product is selected.
				UserOrderManager orderManager = new UserOrderManager();
                UserOrderRecord record = new UserOrderRecord();
                record.setActionTime(DateUtils.nowDateTime());
                record.setOrderTime(DateUtils.nowDateTime());
                record.setOrderId(orderId);
                record.setVaild(0);
                if (null != selectedProduct){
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
                    orderManager.saveOrder(record);
                }
				
				// The flag and message must be set before showSuccessView, which reads them to
				// show the failure text instead of a success message.
				operationFailed = true;
				orderId = null;
				failureMessage = "操作失败:" + errorMessage;
				showSuccessView();
				cancelButton.setText(context.getString(R.string.order_examine));
				okButton.setText(context.getString(R.string.ok));
			}
		});
        // Returning false leaves every touch event unconsumed by this listener.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * 获取数据列表成功 显示数据列表
     */
    public void showProductList(List<Product> productList,Video video) {
        // Only a list that DeviceNetworkUtils.isListNotEmpty accepts is shown; otherwise the call
        // changes neither the view nor its state.
        if (DeviceNetworkUtils.isListNotEmpty(productList)) {
            this.video = video;
            orderId = null;
            showStep(STATE_LIST);

            if (currentState != STATE_LIST){
                currentState = STATE_LIST;
            }

            if (null == networkClient){
                networkClient = new HttpRequester(tag);
            }

            // The item listener and footer are attached only once, on the first call, because the
            // list view is cached afterwards.
            if (productListView == null) {
                productListView = (ListView) findViewById(R.id.order_info_listview);
                productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions at or past products.size() belong to the footer row; for
                        // example, with 3 products the footer is position 3.
                        if (products.size() > position) {
                            selectedIndex = position;
                            view.setPressed(true);
                            selectedProduct = products.get(position);
                            selectedProductName = products.get(position).getName();
                        } else {
                            // 点击footer 接受其点击事件,需要关闭当前页面 或者 显示所有套餐列表
                            setVisibility(GONE);
                            if (null != listener) {
								listener.onFooterClick();
							}
                        }
                    }
                });
                // Inflated with no parent and added before the first setAdapter call below, so the
                // footer takes part in the adapter's rows from the start.
                listFooterView = LayoutInflater.from(context).inflate(R.layout.order_dialog_view_product_list_footer, null);
                productListView.addFooterView(listFooterView);

            }
            if (null == protocolView){
                protocolView = findViewById(R.id.order_info_protocol_tv);
            }
            // On later calls the existing adapter is kept and only its list contents change, then
            // notifyDataSetChanged refreshes the rows.
            if (null != productAdapter && null != products){
                products.clear();
                products.addAll(productList);

                productAdapter.notifyDataSetChanged();
            } else{
                // First call: a fresh list is made and passed to the new adapter, and later calls
                // refill that same list.
                products = new ArrayList<>();
                products.addAll(productList);
                productAdapter = new OrderProductAdapter2(context, products);
                productListView.setAdapter(productAdapter);
            }

            // Until the user taps a row, the first product is the one ordered.
            if (products.size() > 0) {
                // 当前选中套餐 默认为第一个套餐
                selectedProduct = products.get(0);
                selectedProductName = products.get(0).getName();
            }

            if (getVisibility() == GONE){
                setVisibility(VISIBLE);
            }

        }
    }

    /**
     * 接收被点击的单品 直接进入套餐页
     */
    public void selectProduct(Product product,Video video) {
        // Jumps straight to the code step for a single product. The name is set first because
        // showPackageView builds its heading from it.
        selectedProductName = product.getName();
        selectedProduct = product;
        this.video = video;
        orderId = null;
        showPackageView();
    }

    /**
     * 显示套餐页
     */
    private void showPackageView() {
        showStep(STATE_PACKAGE);

        if (currentState != STATE_PACKAGE){
            currentState = STATE_PACKAGE;
        }

        if (null == networkClient){
            networkClient = new HttpRequester(tag);
        }

        if (packageNameView == null) {
            packageNameView = (TextView) findViewById(R.id.order_info_package_name_tv);
        }
        packageNameView.setText("需订购:" + selectedProductName + "方可观看");

        // The login id is filled in only when the field is first looked up, so later showings keep
        // whatever the user typed.
        if (mobileInput == null) {
            mobileInput = (EditText) findViewById(R.id.order_mobile_phone_input_tv);
            if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginId())){
                mobileInput.setText(WOTVApplication.getInstance().getAccountManager().getLoginId());
            }
        }

        if (authCodeInput == null) {
            authCodeInput = (EditText) findViewById(R.id.order_auth_input_tv);
        }

        if (authButton == null) {
            authButton = (TextView)findViewById(R.id.order_info_auth_tv);
            // Sends the mobile text untrimmed; requestAuthCode checks it before any request is
            // made.
            authButton.setOnClickListener(
            		new OnClickListener() {
						@Override
						public void onClick(View v) {
							requestAuthCode(mobileInput.getText().toString());
						}
					});
        }

        if (authBottomView == null){
            authBottomView = findViewById(R.id.order_info_auth_tv_bottom_view);
        }

        if (verificationTipsView == null) {
            verificationTipsView = (TextView) findViewById(R.id.order_info_vervification_tips_tv);
        }

        if (protocolTipsView == null) {
            protocolTipsView = findViewById(R.id.order_info_vervification_protocol_tips_tv);
            // Opens the user agreement in a web activity, passing the URL held in a string
            // resource under the "url" extra.
            protocolTipsView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, CommonHWebViewActivity.class);
					intent.putExtra("url", context.getString(R.string.user_protocol));
					context.startActivity(intent);
				}
			});
        }

        // 显示页面
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * 请求验证码
     */
    private void requestAuthCode(String userName) {
        // Clears the old tip first. Empty input or input that fails the eleven-digit check shows a
        // tip, hides the protocol tip and returns without a request.
        verificationTipsView.setText("");
        if ("".equals(userName)) {
            verificationTipsView.setText(context.getString(R.string.login_account_tips));
            protocolTipsView.setVisibility(View.GONE);
            return;
        } else if (!DeviceNetworkUtils.isElevenDigitNumber(userName)) {
            verificationTipsView.setText(context.getString(R.string.login_mobile_phone_error_tips));
            protocolTipsView.setVisibility(View.GONE);
            return;
        }

        String url = "http://video.example:8090/wovideo/1.1.2/sendMessage";
        // Keys and values are paired by index: mobile, itemName and type.
        String[] keys = new String[]{"mobile", "itemName", "type"};
        String[] values = new String[]{userName, "wotv", "03"};
        try {
            // The reply is cast to CheckCodeData, and any exception thrown while handling it is
            // printed rather than passed on.
            networkClient.postEncrypted(url, keys, values, true, new CheckCodeCallback() {
                @Override
                public void onResponse(Object response) {
                    handleCheckCode((CheckCodeData) response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    // A network error only shows a failure tip; the countdown does not start, so
                    // the button stays usable.
                    verificationTipsView.setText(context.getString(R.string.login_obtain_code_failure_tips));
                    protocolTipsView.setVisibility(View.GONE);
                }

                public void handleCheckCode(CheckCodeData response) {
                    try {
                        handleCodeResponse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示Step ，status：0 列表；1 套餐；2 成功
     */
    private void showStep(int step) {
        // The three step views are looked up once; the inner null checks always pass on the new
        // array.
        if (stepViews == null) {
            stepViews = new View[3];
            if (stepViews[0] == null) {
                stepViews[0] = findViewById(R.id.order_info_type_1_packageinfo);
            }
            if (stepViews[1] == null) {
                stepViews[1] = findViewById(R.id.order_info_type_2_vervification);
            }
            if (stepViews[2] == null) {
                stepViews[2] = findViewById(R.id.order_info_type_3_success);
            }
        }
        // Exactly one step view is visible after this loop, the one whose index equals step.
        for (int i = 0; i < 3; i++) {
            if (step == i) {
                stepViews[i].setVisibility(VISIBLE);
            } else {
                stepViews[i].setVisibility(GONE);
            }
        }

        // The tip line shows on the list and code steps. Its text is replaced only when tipsType
        // is 1 or 2; otherwise it keeps its current text.
        if (step == 0 || step == 1) {
            tipsView.setVisibility(VISIBLE);
            if (tipsType == 2) {
                tipsView.setText(context.getString(R.string.order_product_video_tips));
            } else if (tipsType == 1) {
                tipsView.setText(context.getString(R.string.order_product_tips));
            }
        } else {
            tipsView.setVisibility(GONE);
        }
    }

    /**
     * A null reply is ignored. Status "0" starts the countdown, and any other status that carries
     * a message shows that message as a tip.
     */
    private void handleCodeResponse(CheckCodeData response) throws Exception {
        if (null != response) {
            if ("0".equals(response.getStatus())) {
                startCountdown();
            }

            if (!TextUtils.isEmpty(response.getMessage()) && !"0".equals(response.getStatus())) {
                verificationTipsView.setText(response.getMessage());
                protocolTipsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 倒计时处理
     */
    private void startCountdown() {
        // Locks the code button and the mobile field and greys them for the length of the
        // countdown; MSG_FINISHED undoes this.
        authButton.setClickable(false);
        setInputEnabled(mobileInput, false);
        authBottomView.setBackgroundColor(context.getResources().getColor(R.color.login_btn_gray_color));
        authButton.setTextColor(context.getResources().getColor(R.color.login_btn_gray_color));

        if (null == countdownTimer) {
            countdownTimer = new Timer();
        }

        // stopCountdown nulls both timer and task, so each countdown gets a new Timer and a new
        // TimerTask.
        if (null == countdownTask) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, so label changes go through countdownHandler.
                    // Trace from 60: the first run posts a tick and sets 59, the run at 59 seconds
                    // sets 0, and the run at 60 seconds stops, about 61 runs in all.
                    if (0 == countdownSeconds) {
                        stopCountdown();
                    } else {
                        countdownHandler.sendEmptyMessage(countdownHandler.MSG_TICK);
                        countdownSeconds--;
                    }
                }
            };
        }

        try {
            countdownTimer.schedule(countdownTask, 0, PERIOD_MS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消计时器
     */
    private void stopCountdown() {
        // The null check makes repeat calls do nothing. Otherwise it posts MSG_FINISHED so the UI
        // is restored on the handler's thread, cancels both objects and resets the count to 60.
        if (null != countdownTimer){
            countdownHandler.sendEmptyMessage(countdownHandler.MSG_FINISHED);
            countdownTimer.cancel();
            countdownTimer = null;
            countdownTask.cancel();
            countdownTask = null;
            countdownSeconds = 60;
        }
    }

    /**
     * 验证验证码是否正确
     */
    private void verifyAuthCode(String mobile,String messageCode) {
        // Status "0" goes on to submitOrder, while any other status or a null reply shows a toast.
        // Network errors are only printed, and the user stays on the code step.
        try {
            String url = "http://video.example:8090/wovideo/3.0.0/checkMessageCode";
            String[] keys = new String[] { "mobile", "messagecode", "type" };
            String[] values = new String[] { mobile, messageCode, "03" };
            networkClient.postEncrypted(url, keys, values, true, new BaseBeanCallback() {
                @Override
                public void onResponse(Object response) {
                    handleBaseBean((BaseBean) response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    e.printStackTrace();
                }

                public void handleBaseBean(BaseBean response) {
                    if (null != response && response.getStatus().equals("0")) {
                        // 可以进行订购
                        submitOrder();
                    } else {
                        Toast.makeText(context, context.getString(R.string.login_obtain_code_error_tips), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交预订单的参数（流水号）
     * 流水号不存在才新建UUID，存在就不用新建
     */
    private void submitOrder() {
    	// Reusing a non-empty orderId keeps the same serial number for repeated submits within one
    	// attempt.
    	if(TextUtils.isEmpty(this.orderId)){
    		this.orderId = UUID.randomUUID().toString();//新建UUID
    	}

        // Without a video, the asset id and name are sent as empty strings.
        String assetID = "";
        String assetName = "";
        if (null != video) {
            assetID = video.getCid();
            assetName = video.getVideoName();
        }

        if (null != selectedProduct) {
            int orderLevel;
            // Level rule: content level 1 gives LEVEL_0; otherwise validTime "0" gives LEVEL_2;
            // otherwise LEVEL_1. For example, content level 2 with validTime "0" gives LEVEL_2.
            if (selectedProduct.getContentLevel() == 1) {
                orderLevel = Constants.LevelCodes.LEVEL_0;
            } else if ("0".equals(selectedProduct.getValidTime())) {
                orderLevel = Constants.LevelCodes.LEVEL_2;
            } else {
                orderLevel = Constants.LevelCodes.LEVEL_1;
            }
            // Order methods 1, 2 and 3 each call a different OrderClient method, and any other
            // value sends nothing. Only method 2 passes orderId and an end time.
            switch (selectedProduct.getOrderMethod()) {
                case 1:
                    orderService.orderVideo(selectedProduct.getOrderMethod(), orderLevel,
                            selectedProduct.getSpid(), assetID, assetName);
                    break;
                case 2:
                    int assetOrderPeriod = 0;
                    int defaultOrderPeriod = 1;
                    String endTime = "";
                    // For LEVEL_0 the period is the video's validTime in days, falling back to 1
                    // when there is no video, the value is not a number, or it is 0. For example,
                    // "7" gives seven days from the server time, or from the current time when
                    // there is none.
                    if (orderLevel == Constants.LevelCodes.LEVEL_0) {
                        if (null != video) {
                            try {
                                assetOrderPeriod = Integer.valueOf(video.getValidTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (0 == assetOrderPeriod) {
                            assetOrderPeriod = defaultOrderPeriod;
                        }

                        if (TextUtils.isEmpty(WOTVApplication.getInstance().getServerTime())) {
                            endTime = DateUtils.addDaysToMillisTime(System.currentTimeMillis(), assetOrderPeriod);
                        } else {
                            endTime = DateUtils.addDaysToDateTime(WOTVApplication.getInstance().getServerTime(), assetOrderPeriod);
                        }

                    } else if (orderLevel == Constants.LevelCodes.LEVEL_2) {

                        // LEVEL_2 ends at the end of the day: the date with "235959" appended,
                        // taken from server time when present. LEVEL_1 keeps an empty end time.
                        if (TextUtils.isEmpty(WOTVApplication.getInstance().getServerTime())) {
                            assetOrderPeriod = 0;
                            endTime = DateUtils.addDaysToMillisDate(System.currentTimeMillis(), assetOrderPeriod) + "235959";
                        } else {
                            endTime = DateUtils.formatCompactDate(WOTVApplication.getInstance().getServerTime()) + "235959";
                        }
                    }

                    orderService.orderWithEndTime(orderLevel, selectedProduct.getSpid(), assetID, assetName, orderId, endTime);
                    break;
                case 3:
                    // 订购产品
                    orderService.orderProduct(selectedProduct.getProductId());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 显示成功页面
     */
    public void showSuccessView() {
        // Public so callers can show the result directly. The text comes from failureMessage when
        // operationFailed is set, otherwise it depends on unsubscribed.
        showStep(STATE_SUCCESS);
        if (currentState != STATE_SUCCESS){
            currentState = STATE_SUCCESS;
        }
        if (null == successTitleView) {
            successTitleView = (TextView) findViewById(R.id.order_info_success_title_tv);
        }
        // The greeting embeds the current login id.
        successTitleView.setText("尊敬的" + WOTVApplication.getInstance().getAccountManager().getLoginId() + "用户:");

        if (null == successContentView) {
            successContentView = (TextView) findViewById(R.id.order_info_success_content_tv);
        }

        if (operationFailed) {
            successContentView.setText(failureMessage);
        } else {
            // 区分订购成功还是退订成功
            if (unsubscribed) {
                successContentView.setText("您已经成功退订！");
            } else {
                successContentView.setText("您已经成功订购，请尽情观看");
            }
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * 关闭订购界面
     */
    public void dismiss() {
        // Also removes any tick or finish messages still queued, so none of them reach the button
        // after closing.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
        countdownHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Runs on the thread that created it in setup and applies the countdown's UI changes posted
     * from the Timer thread.
     */
    private class CountdownHandler extends Handler {

        final int MSG_TICK = 1;
        final int MSG_FINISHED = 2;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TICK:
                    // Shows countdownSeconds as it reads when the message is handled, with an S
                    // suffix.
                    authButton.setText(countdownSeconds + "S");
                    break;
                case MSG_FINISHED:
                    // Restores the button and the mobile field only when all three views have been
                    // looked up, that is, after the code step has been shown.
                    if (null != authBottomView && null != authButton && null != mobileInput) {
                        authBottomView.setBackgroundColor(context.getResources().getColor(R.color.order_success_txt_color));
                        authButton.setTextColor(context.getResources().getColor(R.color.order_success_txt_color));
                        authButton.setClickable(true);
                        authButton.setText(context.getResources().getText(R.string.login_auth_code));
                        setInputEnabled(mobileInput, true);
                    }
                    break;
            }
        }

    }
    /**
     * Holds one listener; a new call replaces the previous one. Null is accepted, since every call
     * site checks for it.
     */
    public void setOrderDialogListener(OrderDialogListener listener) {
        this.listener = listener;
    }
}
