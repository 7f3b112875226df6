package com.unicom.wotv.model.network;

/**
 * 专享特权 网络请求 消息体 Item
 */

public class PrivilegeMsgItem {
}
