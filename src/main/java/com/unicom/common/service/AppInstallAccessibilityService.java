package com.unicom.common.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

/**
 * 自动安装：installState 为 2 时，在系统安装界面上依次点击“安装”“完成”按钮。
 */
public class AppInstallAccessibilityService extends AccessibilityService {

    /** 0 未在安装，2 等待自动安装 */
    public static int installState = 0;

    private static final String[] BUTTONS = {"安装", "下一步", "完成"};

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (installState != 2 || root == null) {
            return;
        }
        for (String text : BUTTONS) {
            List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByText(text);
            for (AccessibilityNodeInfo node : nodes) {
                if (node.isClickable() && node.isEnabled()) {
                    node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                    if ("完成".equals(text)) {
                        installState = 0;
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onInterrupt() {
    }
}
