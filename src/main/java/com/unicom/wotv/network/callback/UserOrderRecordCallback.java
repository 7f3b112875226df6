/*
 * Turns a user-order HTTP response into UserOrderRecord objects for a StringPairCallback.
 * parseNetworkResponse delegates to parseUserOrderRecords, which reads and logs the body and
 * parses it with Gson. When the status is "0", it flattens each order and its nested product into
 * one record stamped with the current login id. A missing orders list or a status other than "0"
 * posts onError to the main thread and returns null; an empty orders list returns an empty list
 * without error.
 */
package com.unicom.wotv.network.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.unicom.common.WOTVApplication;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.network.StringPairCallback;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.UserOrderRecordData;
import com.unicom.wotv.model.network.UserOrderRecordInfos;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public abstract class UserOrderRecordCallback extends StringPairCallback{

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseUserOrderRecords(response);
    }

    public List<UserOrderRecord> parseUserOrderRecords(Response response) throws Exception{
        // The body is consumed here, so it is read once into a string for both logging and
        // parsing.
        String jsonStr = response.body().string();
        LogUtils.log("HTTP",jsonStr);
        final UserOrderRecordData userOrderRecordData =
                new Gson().fromJson(jsonStr,UserOrderRecordData.class);
        // A body that Gson parses to null skips onError and falls through to the final null
        // return.
        if (userOrderRecordData != null && "0".equals(userOrderRecordData.getStatus())) {
            if(userOrderRecordData.getOrders() == null){
                // Posted to the main looper so onError runs on the UI thread; the parsed object is
                // final so the Runnable can read it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onError(userOrderRecordData.getStatus(), userOrderRecordData.getMessage());
                    }
                });
                return null;
            }else{
                List<UserOrderRecord> userOrderRecords = new ArrayList<UserOrderRecord>();
                // When isListNotEmpty rejects the list, the loop is skipped and an empty list is
                // returned.
                if(DeviceNetworkUtils.isListNotEmpty(userOrderRecordData.getOrders())){
                    for (int i = 0 ;i < userOrderRecordData.getOrders().size(); i ++) {
                        // Orders with a null or empty id are dropped; for example, orders with ids
                        // "1", "" and "3" give two records.
                        if(TextUtils.isEmpty(userOrderRecordData.getOrders().get(i).getOrderId())){
                            continue;
                        }
                        UserOrderRecord userOrderRecord = new UserOrderRecord();
                        userOrderRecord.setOrderTime(userOrderRecordData.getOrders().get(i).getOrderTime());
                        userOrderRecord.setOrderId(userOrderRecordData.getOrders().get(i).getOrderId());
                        userOrderRecord.setVaild(userOrderRecordData.getOrders().get(i).getVaild());
                        // The mobile number comes from the current login, not from the response,
                        // so each record reflects whoever is logged in at parse time.
                        userOrderRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
                        // With no product, only time, id, validity and mobile are set, and the
                        // product fields are left unset.
                        if(userOrderRecordData.getOrders().get(i).getProduct() != null){
                            userOrderRecord.setProductId(userOrderRecordData.getOrders().get(i).getProduct().getProductId());
                            userOrderRecord.setName(userOrderRecordData.getOrders().get(i).getProduct().getName());
                            userOrderRecord.setNick(userOrderRecordData.getOrders().get(i).getProduct().getNick());
                            userOrderRecord.setPrice(userOrderRecordData.getOrders().get(i).getProduct().getPrice());
                            userOrderRecord.setPriceMark(userOrderRecordData.getOrders().get(i).getProduct().getPriceMark());
                            userOrderRecord.setCornerMark(userOrderRecordData.getOrders().get(i).getProduct().getCornerMark());
                            userOrderRecord.setDetail(userOrderRecordData.getOrders().get(i).getProduct().getDetail());
                            userOrderRecord.setContentServiceID(userOrderRecordData.getOrders().get(i).getProduct().getContentServiceID());
                            userOrderRecord.setFreeServiceID(userOrderRecordData.getOrders().get(i).getProduct().getFreeServiceID());
                            userOrderRecord.setValidTime(userOrderRecordData.getOrders().get(i).getProduct().getValidTime());
                            userOrderRecord.setContentLevel(userOrderRecordData.getOrders().get(i).getProduct().getContentLevel());
                            userOrderRecord.setFreeLevel(userOrderRecordData.getOrders().get(i).getProduct().getFreeLevel());
                            userOrderRecord.setStatus(userOrderRecordData.getOrders().get(i).getProduct().isStatus());
                            userOrderRecord.setOrderMethod(userOrderRecordData.getOrders().get(i).getProduct().getOrderMethod());
                            userOrderRecord.setSpid(userOrderRecordData.getOrders().get(i).getProduct().getSpid());
                            userOrderRecord.setPrivilegeList(userOrderRecordData.getOrders().get(i).getProduct().getPrivilegeList());
                        }
                        userOrderRecords.add(userOrderRecord);
                    }
                }
                // This list is never null here, even if every order was skipped.
                return  userOrderRecords;
            }
        } else {
            if(userOrderRecordData != null){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onError(userOrderRecordData.getStatus(), userOrderRecordData.getMessage());
                    }
                });
            }
            return null;
        }
    }

}
