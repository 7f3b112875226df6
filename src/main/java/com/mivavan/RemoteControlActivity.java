/*
 * Phone-side remote control for a TV box. onCreate binds the views, creates a RemoteControlClient
 * and calls setupConnection, which sizes the central pad, connects when the client has no address
 * and installs a listener for replies. Each button click vibrates and sends a one-byte command
 * code through the client. onDestroy detaches the listener and closes the client.
 */
package com.mivavan;

import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.utils.HexUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.RemoteControlData;

/**
 * 盒子遥控器
 */
public class RemoteControlActivity extends BaseActivity {

    private final String TAG = RemoteControlActivity.class.getSimpleName();

    /**
     * Created in onCreate and closed in onDestroy; every send and all reply handling go through
     * it.
     */
    private RemoteControlClient remoteClient;

    /**
     * Fetched on the first vibration and reused after that.
     */
    private Vibrator vibrator = null;

    @BindView(R.id.remote_control_right_center_layout)
    RelativeLayout rightLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_control);
        // Binding must come before setupConnection, which reads rightLayout; until binding runs,
        // that field is null.
        ButterKnife.bind(this);
        remoteClient = new RemoteControlClient(this);
        setupConnection();
    }

    private void setupConnection() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        // Both sides use half the screen width, which makes a square pad: a screen 1080 pixels
        // wide gives 540 by 540.
        layoutParams.height = ScreenUtils.getScreenWidth(this) / 2;
        layoutParams.width = ScreenUtils.getScreenWidth(this) / 2;
        rightLayout.setLayoutParams(layoutParams);

        // connect box tv device
        if (TextUtils.isEmpty(remoteClient.address)) {
            remoteClient.connect();
        }
        remoteClient.setReceiveListener(new RemoteControlClient.ReceiveListener() {
            @Override
            public void onReceive(byte[] addr, int port) {
                LogUtils.log(TAG, "当前commandType = " + port + "receive packet:" + HexUtils.encode(addr));
                // Only type 0x0D, the same type the test_video button sends, is parsed; every
                // other reply is ignored after logging.
                if (port == 0x0D) {
                    String data = remoteClient.parseData(addr);

                    // An empty parse result is dropped silently. Otherwise a result of 1 counts as
                    // success, any other value reports the item's message, and a reply without the
                    // item object reports a fixed unknown-error text.
                    if (!TextUtils.isEmpty(data)) {
                        RemoteControlData remoteControlData = new Gson().fromJson(data, RemoteControlData.class);
                        if (remoteControlData.getRemoteControlItemData() != null) {
                            if (remoteControlData.getRemoteControlItemData().getResult() == 1) {
                                remoteClient.handleSuccess();
                            } else {
                                remoteClient.handleError(remoteControlData.getRemoteControlItemData().getMessage());
                            }
                        } else {
                            remoteClient.handleError("未知错误");
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.remote_control_back_layout, R.id.remote_control_close_iv,
            R.id.remote_control_index_iv, R.id.remote_control_back_iv, R.id.remote_control_menu_iv,
            R.id.remote_control_sound_subtraction_iv, R.id.remote_control_sound_add_iv, R.id.remote_control_ok_iv,
            R.id.remote_control_center_left_iv, R.id.remote_control_center_top_iv, R.id.remote_control_center_bottom_iv,
            R.id.remote_control_center_right_iv, R.id.test_video})
    public void onViewClicked(View view) {
        // Each remote key maps to its own command code, from 0x02 for close to 0x0C for volume up,
        // and every key sends 0x02 as the second byte; test_video instead sends type 0x0D with
        // 0x06 and a JSON body. The back layout only finishes the activity, without vibrating or
        // sending.
        switch (view.getId()) {
            case R.id.test_video:
              vibrateFeedback();
                String json = "{\"type\":2,\"offset_time\":0,\"assetID\":\"201605252144301524171771\",\"providerID\":\"GCABLE\"}";
                remoteClient.sendCommand(0x0D, (byte)0x06, json);
                break;
            case R.id.remote_control_back_layout:
                finish();
                break;
            case R.id.remote_control_close_iv:
                vibrateFeedback();
                //关闭按钮事件
                remoteClient.sendCommand(0x02, (byte)0x02);
                break;
            case R.id.remote_control_index_iv:
                vibrateFeedback();
                //主页按钮事件
                remoteClient.sendCommand(0x03, (byte)0x02);
                break;
            case R.id.remote_control_back_iv:
                vibrateFeedback();
                //返回按钮事件
                remoteClient.sendCommand(0x04, (byte)0x02);
                break;
            case R.id.remote_control_menu_iv:
                vibrateFeedback();
                //菜单事件
                remoteClient.sendCommand(0x05, (byte)0x02);
                break;
            case R.id.remote_control_sound_subtraction_iv:
                vibrateFeedback();
                //音量减事件
                remoteClient.sendCommand(0x0B, (byte)0x02);
                break;
            case R.id.remote_control_sound_add_iv:
                vibrateFeedback();
                //增加事件
                remoteClient.sendCommand(0x0C, (byte)0x02);
                break;
            case R.id.remote_control_center_left_iv:
                vibrateFeedback();
                //左事件
                remoteClient.sendCommand(0x09, (byte)0x02);
                break;
            case R.id.remote_control_center_top_iv:
                vibrateFeedback();
                //上事件
                remoteClient.sendCommand(0x07, (byte)0x02);
                break;
            case R.id.remote_control_center_right_iv:
                vibrateFeedback();
                //右事件
                remoteClient.sendCommand(0x0A, (byte)0x02);
                break;
            case R.id.remote_control_center_bottom_iv:
                vibrateFeedback();
                //下事件
                remoteClient.sendCommand(0x08, (byte)0x02);
                break;
            case R.id.remote_control_ok_iv:
                vibrateFeedback();
                //ok事件
                remoteClient.sendCommand(0x06, (byte)0x02);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared before the client closes, so no reply can reach this activity
        // after it is torn down.
        remoteClient.setReceiveListener(null);
        remoteClient.close();
        super.onDestroy();
    }

    private void vibrateFeedback() {
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        }
        // Each press gives a 200 ms vibration.
        vibrator.vibrate(200);
    }
}
