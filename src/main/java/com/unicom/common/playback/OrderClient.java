/*
 * Sends video order, unsubscribe, renewal and product-order requests to billing servers and
 * reports each outcome through one shared OrderCallback. orderVideo and cancelVideoOrder first
 * store a cpId and encrypted user-info pair in fields chosen by mode. The private URL builders
 * then read those fields, encrypt the user info with the account token and assemble a query string
 * that is sent as a GET. Responses are parsed with Gson into OrderResponse, or arrive as BaseBean
 * for product orders, and are mapped to onSuccess, onSuccessWithTime or onFailure. Network errors,
 * null parses and exceptions all become onFailure with an empty code and the connection message.
 */
package com.unicom.common.playback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.socialize.net.utils.Base64;
import com.unicom.common.WOTVApplication;
import com.unicom.common.encrypt.EncryptParams;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.CryptoUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.BaseBean;
import com.unicom.wotv.model.network.OrderResponse;
import com.unicom.wotv.network.callback.BaseBeanCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;

import okhttp3.Call;

public class OrderClient {
    private final String logTag = OrderClient.class.getSimpleName();

    /**
     * Carries every request this class makes: the four GET-based methods and the encrypted POST in
     * orderProduct.
     */
    private HttpRequester requester;
    /**
     * Written by orderVideo and cancelVideoOrder immediately before their URL builder runs, and
     * read by that builder. The value from the last call stays in place. buildWotvOrderUrl ignores
     * this field and always uses EncryptParams.getCPID().
     */
    private String cpId;
    /**
     * Paired with cpId and selected by the same mode check. It is passed to CryptoUtils.desEncrypt
     * together with accountToken to form the userid parameter.
     */
    private String encryptedUserInfo;
    /**
     * Read once in the constructor, so a token that changes later is not seen by this instance; a
     * new OrderClient picks it up.
     */
    private String accountToken = "";

    /**
     * Read only when a response or error arrives, so it must be set before then; while it is null,
     * every outcome is silently dropped.
     */
    private OrderCallback orderCallback;

    /**
     * Base address used only by buildWotvOrderUrl, which serves orderWithEndTime and
     * subscribeOrder.
     */
    private static String newsBaseUrl = "http://news.example:8090/";

    /**
     * Base address used by buildVideoOrderUrl and buildCancelOrderUrl.
     */
    private static String serverBaseUrl = "http://203.0.113.1:8092/";
    /**
     * Non-empty, so every built URL carries apptype=2.
     */
    private static String appType = "2";

    /**
     * Sent as the failure message whenever the server gave no result code of its own: connection
     * error, null parse or thrown exception.
     */
    private final String connectErrorMessage = "无法连接服务器，请稍后重试";

    /**
     * Needs WOTVApplication and its account manager to be ready, because the token is fetched
     * here.
     */
    public OrderClient( HttpRequester requester ){
        this.requester = requester;
        accountToken = WOTVApplication.getInstance().getAccountManager().getToken();
    }

    public void setOrderCallback( OrderCallback callback ){
        this.orderCallback = callback;
    }

    /**
     * 订购视频
     */
    public void orderVideo( int mode, int levelCode, String spCode, String categoryCode, String videoName ){
        // Mode 5 selects the CS cpId and info pair; every other mode value uses the default pair.
        if( mode == 5 ){
            cpId = EncryptParams.getCSCPID();
            encryptedUserInfo = EncryptParams.getKDCSInfo();
        }else{
            cpId = EncryptParams.getCPID();
            encryptedUserInfo = EncryptParams.getKDInfo();
        }
        // Must follow the assignments above, since buildVideoOrderUrl reads cpId and
        // encryptedUserInfo from the fields.
        String url = buildVideoOrderUrl(levelCode, spCode, categoryCode, videoName );
        requester.get(url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
                if( orderCallback != null ){
                    orderCallback.onFailure( "", connectErrorMessage );
                }
            }

            @Override
            public void onResponse(String response) {
                try{
                    LogUtils.debug( logTag, response );
                    // A null result is handled below like a connection failure, not as a server
                    // error.
                    OrderResponse result = new Gson().fromJson( response, OrderResponse.class );
                    if( result != null ){
                        // Success reports an empty order time because this endpoint's response is
                        // not read for one.
                        if( ResultCode.SUCCESS.equals(result.getResultcode()) ){     // 订购成功
                            if( orderCallback != null ){
                                orderCallback.onSuccessWithTime("");
                            }
                        }else{
                            if( orderCallback != null ){
                                orderCallback.onFailure( result.getResultcode(), result.getErrorinfo() );
                            }
                        }
                    }else{
                        if( orderCallback != null ){
                            orderCallback.onFailure( "", connectErrorMessage );
                        }
                    }
                }catch( Exception e ){
                    e.printStackTrace();
                    if( orderCallback != null ){
                        orderCallback.onFailure( "", connectErrorMessage );
                    }
                }
            }
        });
    }

    /**
     * 退订
     */
    public void cancelVideoOrder( int mode, String spCode ){
        // Same mode-to-credentials selection as orderVideo; buildCancelOrderUrl depends on these
        // fields.
        if( mode == 5 ){
            cpId = EncryptParams.getCSCPID();
            encryptedUserInfo = EncryptParams.getKDCSInfo();
        }else{
            cpId = EncryptParams.getCPID();
            encryptedUserInfo = EncryptParams.getKDInfo();
        }
        String url = buildCancelOrderUrl( spCode );
        requester.get(url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
                if( orderCallback != null ){
                    orderCallback.onFailure( "", connectErrorMessage );
                }
            }

            @Override
            public void onResponse(String response) {
                try{
                    LogUtils.debug( logTag, response );
                    OrderResponse result = new Gson().fromJson( response, OrderResponse.class );
                    if( result != null ){
                        // Unsubscribing reports plain onSuccess, with no time.
                        if( ResultCode.SUCCESS.equals(result.getResultcode()) ){     // 退订成功
                            if( orderCallback != null ){
                                orderCallback.onSuccess();
                            }
                        }else{
                            if( orderCallback != null ){
                                orderCallback.onFailure( result.getResultcode(), result.getErrorinfo() );
                            }
                        }
                    }else{
                        if( orderCallback != null ){
                            orderCallback.onFailure( "", connectErrorMessage );
                        }
                    }
                }catch( Exception e ){
                    e.printStackTrace();
                    if( orderCallback != null ){
                        orderCallback.onFailure( "", connectErrorMessage );
                    }
                }
            }
        });
    }

    /**
     * 订购，成功时回调订购时间
     */
    public void orderWithEndTime( int levelCode, String spCode, String categoryCode, String videoName, String orderId, String endTime ){
        // isContinue is false, so type=0 is sent, and the empty orderTime leaves ordertime out.
        // Credentials are always the default pair, whatever mode the caller had.
        String url = buildWotvOrderUrl(levelCode, spCode, categoryCode, videoName, endTime, false, orderId, "");
        requester.get(url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
                if( orderCallback != null ){
                    orderCallback.onFailure( "", connectErrorMessage );
                }
            }

            @Override
            public void onResponse(String response) {
                try{
                    LogUtils.debug( logTag, response );
                    OrderResponse result = new Gson().fromJson( response, OrderResponse.class );
                    if( result != null ){
                        if( ResultCode.SUCCESS.equals(result.getResultcode()) ){     // 订购成功
                            if( orderCallback != null ){
                                // Unlike orderVideo, passes the server's order time through to the
                                // callback.
                                orderCallback.onSuccessWithTime(result.getOrderTime());
                            }
                        }else{
                            if( orderCallback != null ){
                                orderCallback.onFailure( result.getResultcode(), result.getErrorinfo() );
                            }
                        }
                    }else{
                        if( orderCallback != null ){
                            orderCallback.onFailure( "", connectErrorMessage );
                        }
                    }
                }catch( Exception e ){
                    e.printStackTrace();
                    if( orderCallback != null ){
                        orderCallback.onFailure( "", connectErrorMessage );
                    }
                }
            }
        });
    }

    /**
     * 续订
     */
    public void subscribeOrder( String categoryCode, String orderId, String endTime, String orderTime ){
        // Renewal fixes LEVEL_1, so ordertype=1. categoryCode travels as spid, and videoid and
        // videoname are omitted because they are null. isContinue true adds type=1.
        String url = buildWotvOrderUrl(Constants.LevelCodes.LEVEL_1, categoryCode, null, null, endTime, true, orderId, orderTime);
        requester.get(url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
                if( orderCallback != null ){
                    orderCallback.onFailure( "", connectErrorMessage );
                }
            }

            @Override
            public void onResponse(String response) {
                try{
                    LogUtils.debug( logTag, response );
                    OrderResponse result = new Gson().fromJson( response, OrderResponse.class );
                    if( result != null ){
                        if( ResultCode.SUCCESS.equals(result.getResultcode()) ){     // 续订成功
                            if( orderCallback != null ){
                                orderCallback.onSuccess();
                            }
                        }else{
                            if( orderCallback != null ){
                                orderCallback.onFailure( result.getResultcode(), result.getErrorinfo() );
                            }
                        }
                    }else{
                        if( orderCallback != null ){
                            orderCallback.onFailure( "", connectErrorMessage );
                        }
                    }
                }catch( Exception e ){
                    e.printStackTrace();
                    if( orderCallback != null ){
                        orderCallback.onFailure( "", connectErrorMessage );
                    }
                }
            }
        });
    }

    /**
     * 订购产品
     */
    public void orderProduct( String productId ){
        // keys and values are parallel arrays; the entry at each index forms one request
        // parameter.
        String[] keys = {
                "productId"
        };
        String[] values = {
                productId
        };
        try {
            requester.postEncrypted("http://tv.example:8090/wovideo/3.0.0/charge/orderProduct", keys, values, true, new BaseBeanCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    e.printStackTrace();
                    if( orderCallback != null ){
                        orderCallback.onFailure( "", connectErrorMessage );
                    }
                }

                @Override
                public void onResponse(Object response) {
                    // Forwards the generic response to the BaseBean overload below, where the
                    // handling lives.
                    onResponse((BaseBean) response);
                }

                public void onResponse(BaseBean baseBean) {
                    try{
                        if( baseBean != null ){
                            // This endpoint signals success with status "0" in BaseBean, not with
                            // OrderResponse's result code.
                            if( "0".equals(baseBean.getStatus()) ){     // 订购成功
                                if( orderCallback != null ){
                                    orderCallback.onSuccessWithTime("");
                                }
                            }else{
                                if( orderCallback != null ){
                                    orderCallback.onFailure( baseBean.getStatus(), baseBean.getMessage() );
                                }
                            }
                        }else{
                            if( orderCallback != null ){
                                orderCallback.onFailure( "", connectErrorMessage );
                            }
                        }
                    }catch( Exception e ){
                        e.printStackTrace();
                        if( orderCallback != null ){
                            orderCallback.onFailure( "", connectErrorMessage );
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the order query from cpId, spCode and the level. For example, with LEVEL_0, spCode
     * "S1", categoryCode "C1" and videoName "A B", the name becomes "AB", then "QUI=", then
     * "QUI%3D". The result is
     * order.do?cpid=…&spid=S1&ordertype=2&videoid=C1&videoname=QUI%3D&userid=…&apptype=2.
     */
    private String buildVideoOrderUrl( int levelCode, String spCode, String categoryCode, String videoName ){
        String user = null;
        try {
            // If encryption or encoding throws, user stays null and the userid parameter is left
            // out.
            user = URLEncoder.encode( CryptoUtils.desEncrypt(accountToken, encryptedUserInfo), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String orderType = "";
        // LEVEL_0 maps to ordertype 2 and any other level to 0. Only LEVEL_0 names are encoded;
        // other names are appended as given.
        if( levelCode == Constants.LevelCodes.LEVEL_0 ){
            orderType = "2";
            try {
                // A null videoName throws here and is caught. The name stays null, so videoname is
                // omitted.
                videoName = videoName.replace(" ", "");
                videoName = Base64.encodeBase64String( videoName.getBytes() );
                videoName = videoName.replace(" ", "");
                LogUtils.debug(logTag, "视频名称：" + videoName);
                videoName = URLEncoder.encode( videoName, "UTF-8" );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            orderType = "0";
        }
        StringBuffer params = new StringBuffer();
        params.append( "cpid=" + cpId +"&" );
        params.append( "spid=" + spCode + "&" );
        if( !TextUtils.isEmpty(orderType) ) params.append( "ordertype=" + orderType + "&" );
        // Under LEVEL_1 the category code is never sent, even when it is present.
        if( !TextUtils.isEmpty(categoryCode) && levelCode != Constants.LevelCodes.LEVEL_1 ) params.append( "videoid=" + categoryCode + "&"); // LEVEL_1 时不添加栏目编码
        if( !TextUtils.isEmpty(videoName) ) params.append("videoname=" + videoName + "&");  // LEVEL_0 时为去掉空格后的BASE64编码
        if( !TextUtils.isEmpty(user) ) params.append( "userid=" + user + "&" );
        if( !TextUtils.isEmpty(appType) ) params.append( "apptype=" + appType + "&" );
        // Drops the trailing '&'. cpid is always appended, so the buffer is never empty here.
        String param = params.substring( 0, params.length() - 1 );
        return serverBaseUrl + "videoif/order.do?" + param;
    }

    /**
     * Same pattern as buildVideoOrderUrl, with only cpid, spid, userid and apptype; it relies on
     * the fields set by cancelVideoOrder.
     */
    private String buildCancelOrderUrl( String spCode ){
        String user = null;
        try {
            user = URLEncoder.encode( CryptoUtils.desEncrypt(accountToken, encryptedUserInfo), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuffer params = new StringBuffer();
        params.append( "cpid=" + cpId +"&" );
        params.append( "spid=" + spCode + "&" );
        if( !TextUtils.isEmpty(user) ) params.append( "userid=" + user + "&" );
        if( !TextUtils.isEmpty(appType) ) params.append( "apptype=" + appType + "&" );
        String param = params.substring( 0, params.length() - 1 );
        return serverBaseUrl + "videoif/cancelOrder.do?" + param;
    }

    /**
     * Unlike the other builders, reads credentials directly from EncryptParams' default pair
     * rather than from cpId and encryptedUserInfo, so it needs no earlier mode selection.
     * Parameters are added only when non-empty, in a fixed order ending with type, endtime,
     * orderid and ordertime.
     */
    private String buildWotvOrderUrl( int levelCode, String productCode, String columnCode,
                                            String videoName, String endTime, boolean isContinue, String orderId, String orderTime ){
        String type = null;
        if( !isContinue ){
            type = "0";
        }else{  // 续订
            type = "1";
        }
        String user = null;
        try {
            // A null user here drops userid, just as in the other builders.
            user = URLEncoder.encode( CryptoUtils.desEncrypt(accountToken, EncryptParams.getKDInfo()), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String orderType = null;
        // Here LEVEL_0, LEVEL_1 and LEVEL_2 map to ordertype 0, 1 and 2. Any other level leaves
        // orderType null, so ordertype is omitted.
        if( levelCode == Constants.LevelCodes.LEVEL_0 ){
            orderType = "0";
            try {
                // Spaces are stripped before Base64 encoding; a null videoName throws, is caught,
                // and leaves videoname out.
                videoName = Base64.encodeBase64String( videoName.replace(" ", "").getBytes() );
                videoName = videoName.replace(" ", "");
                videoName = URLEncoder.encode( videoName, "UTF-8" );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if( levelCode == Constants.LevelCodes.LEVEL_1 ){
            orderType = "1";
        }else if( levelCode == Constants.LevelCodes.LEVEL_2 ){
            orderType = "2";
        }
        StringBuffer params = new StringBuffer();
        params.append( "cpid=" + EncryptParams.getCPID() +"&" );
        params.append( "spid=" + productCode + "&");
        if( !TextUtils.isEmpty(orderType) ) params.append( "ordertype=" + orderType + "&" );
        if( !TextUtils.isEmpty(columnCode) ) params.append( "videoid=" + columnCode + "&" );
        if( !TextUtils.isEmpty(videoName) ) params.append( "videoname=" + videoName + "&" );  // LEVEL_0 时为去掉空格后的BASE64编码
        if( !TextUtils.isEmpty(user) ) params.append( "userid=" + user + "&" );
        if( !TextUtils.isEmpty(appType) ) params.append( "apptype=" + appType + "&" );
        if( !TextUtils.isEmpty(type) ) params.append( "type=" + type + "&" );
        if( !TextUtils.isEmpty(endTime) ) params.append( "endtime=" + endTime + "&" );
        if( !TextUtils.isEmpty(orderId) ) params.append( "orderid=" + orderId + "&" );
        if( !TextUtils.isEmpty(orderTime) ) params.append( "ordertime=" + orderTime + "&" );
        // Removes the trailing '&'. cpid and spid are always present, so the substring is never
        // taken on an empty buffer.
        String param = params.substring( 0, params.length() - 1 );
        System.out.println(param);
        return newsBaseUrl + "wohut-wotvorder/order/wotvorder?" + param;
    }

    /**
     * onSuccessWithTime is used by orderVideo, orderWithEndTime and orderProduct, and onSuccess by
     * cancelVideoOrder and subscribeOrder. onFailure gets the server's code and message, or an
     * empty code with the connection message.
     */
    public interface OrderCallback{
        void onSuccess();
        void onSuccessWithTime( String orderTime );
        void onFailure(String code, String message );
    }

/**
 * =====================================================
 * 描述：订购结果码
 * =====================================================
 */
    public static final class ResultCode {

        /**
         * 订购成功
         */
        static final String SUCCESS = "0";

        static final String FAILURE = "-1";

        static final String CODE_9010 = "9010";

        static final String CODE_9017 = "9017";
    }

}
