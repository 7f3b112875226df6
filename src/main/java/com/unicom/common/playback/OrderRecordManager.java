/*
 * Decides whether the current login may play a video by comparing its valid order records against
 * the video's semicolon-separated content and free service IDs, and reports the result through
 * OrderListener. refresh() is the entry point: it resets three result flags and reads the order
 * JSON cached for this login in JsonCacheStore. It then either uses that JSON or fetches a fresh
 * copy from the queryOrderRecord endpoint, and both paths end in convertOrders and
 * checkServiceStatus. When the content check fails, related products are requested and passed back
 * through onProductsLoaded. loadCachedOrderRecords and refreshOrderCache use the same cache key,
 * built from keyUserValidOrderRecord plus the login ID, and an auto-charge path gated on charge
 * status, the shared todayCharge value and a non-Wi-Fi connection updates that static value on
 * success.
 */
package com.unicom.common.playback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.unicom.common.WOTVApplication;
import com.unicom.common.database.CacheKeys;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.model.db.JsonCache;
import com.unicom.common.model.db.Product;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.AutoChargeData;
import com.unicom.wotv.model.network.UserOrderRecordData;
import com.unicom.wotv.model.network.UserOrderRecordInfos;
import com.unicom.wotv.network.callback.AutoChargeCallback;
import com.unicom.wotv.network.callback.ProductListCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OrderRecordManager {
    
    private static final String TAG = OrderRecordManager.class.getSimpleName();
    
    /**
     * Compared against a record's order method in checkServiceStatus: hasOrdered can only be set
     * by a matched record whose method equals STATE_ENABLED.
     */
    public static final int STATE_ENABLED = 1;
    public static final int STATE_DISABLED = 2;
    
    /**
     * Created lazily in refresh when setCacheStore was not called; refreshOrderCache and the fetch
     * callbacks use it without creating one.
     */
    private JsonCacheStore cacheStore;
    private HttpRequester apiRequester;
    private HttpRequester httpClient;
    private Context context;
    
    /**
     * May stay null; every notification in this class checks it first.
     */
    private OrderListener listener;
    
    /**
     * Result flags, reset by refresh and rewritten by checkServiceStatus; the product callbacks
     * read them when the response arrives, so they report the values current at that moment.
     */
    private boolean freeServiceAvailable = true;
    private boolean contentServiceAvailable = true;
    private boolean hasOrdered;
    
    /**
     * Static, so shared by every instance; triggerAutoCharge skips the request while it equals "1"
     * and overwrites it from a successful auto-charge response.
     */
    public static String todayCharge = "0";//记录是否自动定购
    
    private Video video;
    
    /**
     * The context is used only by the network checks in canAutoCharge and isUnicomCardActive; no
     * cache store is created here, so refresh or setCacheStore has to supply one.
     */
    public OrderRecordManager(HttpRequester httpClient, Context context) {
        this.httpClient = httpClient;
        this.context = context;
    }
    
    public void setCacheStore(JsonCacheStore cacheStore) {
        this.cacheStore = cacheStore;
    }
    
    /**
     * checkServiceStatus reads this video's service ID strings; with no video set, a refresh
     * reports onError2 with a NullPointerException and the flags keep their reset values.
     */
    public void setVideo(Video video) {
        this.video = video;
    }
    
    /**
     * When the cache is fresh the status report arrives synchronously inside this call; otherwise
     * it comes later from the network callback.
     */
    public void refresh() {
        // 直接从缓存中读取，是否有视频的有效的订购记录
        freeServiceAvailable = true;
        // Resetting first means a report from this refresh never carries flags from an earlier
        // video; hasOrdered starts false and only checkServiceStatus ever sets it true.
        contentServiceAvailable = true;
        hasOrdered = false;

        if (listener != null) {
            listener.onStart();
        }

        if (cacheStore == null) {
            cacheStore = new JsonCacheStore();
        }
        try {
            // The key includes the login ID, so each account reads and writes its own entry.
            JsonCache cache = cacheStore.getCache(CacheKeys.keyUserValidOrderRecord
                    + WOTVApplication.getInstance().getAccountManager().getLoginId());
            if (cache == null || TextUtils.isEmpty(cache.getValue())) {
                fetchOrderRecords();
            } else {
                // 判断有效期后再加载
                if (Math.abs(System.currentTimeMillis() - cache.getUpdateTime()) / 1000 > 6 * 3600) {
                    fetchOrderRecords();
                } else {
                    parseOrderJson(cache.getValue());
                }
            }
        } catch (Exception ex) {
            // A failure while reading the cache is reported through onError2 and logged, yet a
            // fetch is still started, so the listener can get an error followed by a status
            // report.
            if (listener != null) {
                listener.onError2(ex);
            }
            fetchOrderRecords();
            CrashHandler.getInstance().logException(TAG, ex);
        }
    }
    
    /**
     * The request is asynchronous. On status "0" the raw response replaces the cached JSON before
     * conversion; every other outcome (error callback, empty body, other status, parse exception)
     * falls back to parseOrderJson(null), which reuses any cached copy. An exception while sending
     * is only logged, and then no status is reported.
     */
    private void fetchOrderRecords() {
        String[] queyParamsKeys ={"mobile"};
        String[] queyParamsValues = {WOTVApplication.getInstance().getAccountManager().getLoginId()};
        try {
            httpClient.postEncrypted("http://media.example:8090/video/3.0.0/charge/queryOrderRecord",
                    queyParamsKeys, queyParamsValues, true, new StringCallback() {
                        @Override
                        public void onResponse(Object response) {
                            parseOrderResponse((String) response);
                        }
                        @Override
                        public void onError(Call call, Exception e) {
                            if (listener != null) {
                                listener.onError2(e);
                            }
                            e.printStackTrace();
                            parseOrderJson(null);
                        }

                        public void parseOrderResponse(String result) {
                            try {
                                if (!TextUtils.isEmpty(result)) {
                                    UserOrderRecordData orderRecordData = new Gson()
                                            .fromJson(result, UserOrderRecordData.class);
                                    // Only status "0" counts as success; any other status leaves
                                    // the cache untouched and the previously cached orders are
                                    // used instead.
                                    if (orderRecordData != null && "0".equals(orderRecordData.getStatus())) {
                                        // 缓存订单信息
                                        cacheStore.saveCache(CacheKeys.keyUserValidOrderRecord
                                                + WOTVApplication.getInstance().getAccountManager().getLoginId(), result);
                                        convertOrders(orderRecordData);
                                    } else {
                                        parseOrderJson(null);
                                    }
                                } else {
                                    parseOrderJson(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                parseOrderJson(null);
                            }
                        }
                    });
        } catch (Exception e) {
            CrashHandler.getInstance().logException(TAG, e);
        }
    }
    
    /**
     * A null or empty argument means use the cache; if the cache is empty too, nothing further
     * runs and the listener gets no onStatusChanged for this refresh. A Gson result of null or a
     * parse exception leads to checkServiceStatus(null), which marks a video with service IDs as
     * not available.
     */
    private void parseOrderJson(String orderJson) {
        try {
            if (TextUtils.isEmpty(orderJson)) {
                orderJson = cacheStore.getCacheValue(CacheKeys.keyUserValidOrderRecord
                        + WOTVApplication.getInstance().getAccountManager().getLoginId());
            }
            if (!TextUtils.isEmpty(orderJson)) {
                UserOrderRecordData orderRecord = new Gson().fromJson(orderJson,
                        UserOrderRecordData.class);
                if (orderRecord != null) {
                    convertOrders(orderRecord);
                } else {
                    // 此时，校验版权
                    checkServiceStatus(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 此时，校验版权
            checkServiceStatus(null);
        }
    }
    
    /**
     * Keeps only orders with a non-empty order ID and valid flag 1, copying the order fields and,
     * when present, the product's service IDs, levels and order method. If none pass,
     * checkServiceStatus gets an empty list, which it treats like null. An order without a product
     * is kept but has no service IDs, so it can never match a video.
     */
    private void convertOrders(UserOrderRecordData orderRecordData) {
        if (DeviceNetworkUtils.isListNotEmpty(orderRecordData.getOrders())) {
            List<UserOrderRecord> records = new ArrayList<UserOrderRecord>();
            
            if (DeviceNetworkUtils.isListNotEmpty(orderRecordData.getOrders())) {
                for (int i = 0; i < orderRecordData.getOrders().size(); i++) {
                    if (!TextUtils.isEmpty(orderRecordData.getOrders().get(i).getOrderId())
                             && orderRecordData.getOrders().get(i) != null &&
                             orderRecordData.getOrders().get(i).getVaild() == 1) {
                        // 将有效订单转换为订单记录
                        UserOrderRecord orderRecord = new UserOrderRecord();
                        
                        orderRecord.setOrderTime(orderRecordData.getOrders().get(i).getOrderTime());
                        orderRecord.setOrderId(orderRecordData.getOrders().get(i).getOrderId());
                        orderRecord.setVaild(orderRecordData.getOrders().get(i).getVaild());
                        // The mobile comes from the current login, not from the response, matching
                        // the login ID used in the cache key.
                        orderRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
                        
                        if (orderRecordData.getOrders().get(i).getProduct() != null) {
                            orderRecord.setProductId(orderRecordData.getOrders().get(i).getProduct()
                                    .getProductId());
                            orderRecord.setName(orderRecordData.getOrders().get(i).getProduct()
                                    .getName());
                            orderRecord.setNick(orderRecordData.getOrders().get(i).getProduct()
                                    .getNick());
                            orderRecord.setPrice(orderRecordData.getOrders().get(i).getProduct()
                                    .getPrice());
                            orderRecord.setPriceMark(orderRecordData.getOrders().get(i)
                                    .getProduct().getPriceMark());
                            orderRecord.setCornerMark(orderRecordData.getOrders().get(i)
                                    .getProduct().getCornerMark());
                            orderRecord.setDetail(orderRecordData.getOrders().get(i).getProduct()
                                    .getDetail());
                            orderRecord.setContentServiceID(orderRecordData.getOrders().get(i)
                                    .getProduct().getContentServiceID());
                            orderRecord.setFreeServiceID(orderRecordData.getOrders().get(i)
                                    .getProduct().getFreeServiceID());
                            orderRecord.setValidTime(orderRecordData.getOrders().get(i)
                                    .getProduct().getValidTime());
                            orderRecord.setContentLevel(orderRecordData.getOrders().get(i)
                                    .getProduct().getContentLevel());
                            orderRecord.setFreeLevel(orderRecordData.getOrders().get(i)
                                    .getProduct().getFreeLevel());
                            orderRecord.setStatus(orderRecordData.getOrders().get(i)
                                    .getProduct().isStatus());
                            orderRecord.setOrderMethod(orderRecordData.getOrders().get(i)
                                    .getProduct().getOrderMethod());
                            orderRecord.setSpid(orderRecordData.getOrders().get(i).getProduct()
                                    .getSpid());
                            orderRecord.setPrivilegeList(orderRecordData.getOrders().get(i)
                                    .getProduct().getPrivilegeList());
                        }
                        records.add(orderRecord);
                    }
                }
            }
            
            checkServiceStatus(records);
        } else {
            checkServiceStatus(null);
        }
    }

    // 从缓存中读取有效订单记录
    public static List<UserOrderRecord> loadCachedOrderRecords() {
        // Static counterpart of convertOrders that reads only the cache and never notifies a
        // listener, using its own new JsonCacheStore. It returns null when the cache is empty, the
        // JSON parses to null, there are no orders, or reading throws. Otherwise it returns a
        // list, which is empty when no order has a non-empty ID and valid flag 1.
        List<UserOrderRecord> orderRecords = null;
        JsonCacheStore cacheStore = new JsonCacheStore();
        try {
            String orderJson = cacheStore.getCacheValue(CacheKeys.keyUserValidOrderRecord
                    + WOTVApplication.getInstance().getAccountManager().getLoginId());

            if (!TextUtils.isEmpty(orderJson)) {
                UserOrderRecordData orderRecordData = new Gson().fromJson(orderJson,
                        UserOrderRecordData.class);
                if (orderRecordData != null
                        && DeviceNetworkUtils.isListNotEmpty(orderRecordData.getOrders())) {
                    List<UserOrderRecord> records = new ArrayList<UserOrderRecord>();
                    if (DeviceNetworkUtils.isListNotEmpty(orderRecordData.getOrders())) {
                        for (int i = 0; i < orderRecordData.getOrders().size(); i++) {
                            if (!TextUtils.isEmpty(orderRecordData.getOrders().get(i).getOrderId())
                                     && orderRecordData.getOrders().get(i) != null &&
                                     orderRecordData.getOrders().get(i).getVaild() == 1) {
                                // 将有效订单转换为订单记录
                                UserOrderRecord orderRecord = new UserOrderRecord();
                                
                                orderRecord.setOrderTime(orderRecordData.getOrders().get(i).getOrderTime());
                                orderRecord.setOrderId(orderRecordData.getOrders().get(i).getOrderId());
                                orderRecord.setVaild(orderRecordData.getOrders().get(i).getVaild());
                                orderRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
                                
                                if (orderRecordData.getOrders().get(i).getProduct() != null) {
                                    orderRecord.setProductId(orderRecordData.getOrders().get(i).getProduct()
                                            .getProductId());
                                    orderRecord.setName(orderRecordData.getOrders().get(i).getProduct()
                                            .getName());
                                    orderRecord.setNick(orderRecordData.getOrders().get(i).getProduct()
                                            .getNick());
                                    orderRecord.setPrice(orderRecordData.getOrders().get(i).getProduct()
                                            .getPrice());
                                    orderRecord.setPriceMark(orderRecordData.getOrders().get(i)
                                            .getProduct().getPriceMark());
                                    orderRecord.setCornerMark(orderRecordData.getOrders().get(i)
                                            .getProduct().getCornerMark());
                                    orderRecord.setDetail(orderRecordData.getOrders().get(i).getProduct()
                                            .getDetail());
                                    orderRecord.setContentServiceID(orderRecordData.getOrders().get(i)
                                            .getProduct().getContentServiceID());
                                    orderRecord.setFreeServiceID(orderRecordData.getOrders().get(i)
                                            .getProduct().getFreeServiceID());
                                    orderRecord.setValidTime(orderRecordData.getOrders().get(i)
                                            .getProduct().getValidTime());
                                    orderRecord.setContentLevel(orderRecordData.getOrders().get(i)
                                            .getProduct().getContentLevel());
                                    orderRecord.setFreeLevel(orderRecordData.getOrders().get(i)
                                            .getProduct().getFreeLevel());
                                    orderRecord.setStatus(orderRecordData.getOrders().get(i)
                                            .getProduct().isStatus());
                                    orderRecord.setOrderMethod(orderRecordData.getOrders().get(i)
                                            .getProduct().getOrderMethod());
                                    orderRecord.setSpid(orderRecordData.getOrders().get(i).getProduct()
                                            .getSpid());
                                    orderRecord.setPrivilegeList(orderRecordData.getOrders().get(i)
                                            .getProduct().getPrivilegeList());
                                }
                                records.add(orderRecord);
                            }
                        }

                        orderRecords = records;
                    }
                } else {
                    return orderRecords;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderRecords;
    }

    // 缓存超过5分钟时重新查询并缓存订单记录
    public void refreshOrderCache() {
        // 如果原始缓存数据是最新成功的，则不需要刷新
        try {
            // Relies on cacheStore already being set by setCacheStore or an earlier refresh; if
            // reading fails, the exception is logged and the request is still sent.
            JsonCache cache = cacheStore.getCache(CacheKeys.keyUserValidOrderRecord
                    + WOTVApplication.getInstance().getAccountManager().getLoginId());
            if (cache != null && !TextUtils.isEmpty(cache.getValue())) {
                // 判断有效期后再加载
                if (Math.abs(System.currentTimeMillis() - cache.getUpdateTime()) / 1000 < 5 * 60) {
                    return;
                }
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(TAG, e);
        }

        String[] queyParamsKeys =
                { "mobile" };
        String[] queyParamsValues =
                { WOTVApplication.getInstance().getAccountManager().getLoginId() };
        try {
            // Unlike fetchOrderRecords, this callback only updates the cache. It neither converts
            // orders nor notifies the listener, and errors are just printed, so a failed request
            // keeps the old entry.
            httpClient.postEncrypted("http://media.example:8090/video/3.0.0/charge/queryOrderRecord",
                    queyParamsKeys, queyParamsValues, true, new StringCallback() {
                        @Override
                        public void onResponse(Object response) {
                            cacheOrderResponse((String) response);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            e.printStackTrace();
                        }

                        public void cacheOrderResponse(String response) {
                            try {
                                if (!TextUtils.isEmpty(response)) {
                                    UserOrderRecordData orderRecordData = new Gson().fromJson(
                                            response,
                                            UserOrderRecordData.class);
                                    if (orderRecordData != null
                                            && "0".equals(orderRecordData.getStatus())) {
                                        // 缓存订单信息
                                        cacheStore.saveCache(CacheKeys.keyUserValidOrderRecord
                                                + WOTVApplication.getInstance().getAccountManager()
                                                .getLoginId(), response);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            CrashHandler.getInstance().logException(TAG, e);
        }
    }
    
	/**
	 * Results go to the instance flags, not a return value. For example, video content IDs "c1;c2"
	 * checked against records with content IDs "c2" and "c9" set contentServiceAvailable true
	 * through "c2". With null or empty records, a video that has any content ID stays unavailable,
	 * and empty segments such as those from ";;" never match.
	 */
	private void checkServiceStatus(List<UserOrderRecord> records) {
		/*
		 * 根据record列表和视频的两个ServiceID列表进行对比：
		 * 视频的ContentServiceIDs、FreeServiceIDs为空时不验证版权。
		 * 验证方法：获取该视频的ContentServiceIDs、FreeServiceIDs，分别与订单记录
		 * 中的ContentServiceID、FreeServiceID匹配，任一ID匹配成功即验证通过。
		 */
		if (video != null) {
			if (!TextUtils.isEmpty(video.getContentServiceIDs())) {
				contentServiceAvailable = false;
				try {
					String[] mcontentServiceIDS = video.getContentServiceIDs()
							.split(";");
					if (DeviceNetworkUtils.isListNotEmpty(records)) {
						for (int i = 0; i < mcontentServiceIDS.length; i++) {
							for (int j = 0; j < records.size(); j++) {
								if (!TextUtils.isEmpty(mcontentServiceIDS[i])
										&& mcontentServiceIDS[i]
												.equals(records.get(j)
														.getContentServiceID())) {
									contentServiceAvailable = true;
									// A match alone only sets availability. hasOrdered also needs
									// the matched record to have free level 0, order method
									// STATE_ENABLED and a content level other than 1. Both loops
									// can set it, and nothing here sets it back to false.
									if (0 == records.get(j).getFreeLevel()
											&& OrderRecordManager.STATE_ENABLED == records
													.get(j).getOrderMethod()
											&& records.get(j)
													.getContentLevel() != 1) {
										hasOrdered = true;
									}
								}
							}
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				// 如果为空串，则不验证版权
				contentServiceAvailable = true;
			}
			// Same matching as the content check, but against each record's free service ID and
			// the free flag.
			if (!TextUtils.isEmpty(video.getFreeServiceIDs())) {
				// 首先标记，所有的免费ID将要验证不通过
				freeServiceAvailable = false;
				try {
					String[] freeServiceIDs = video.getFreeServiceIDs().split(
							";");
					if (DeviceNetworkUtils.isListNotEmpty(records)) {
						for (int i = 0; i < freeServiceIDs.length; i++) {
							for (int j = 0; j < records.size(); j++) {
								if (!TextUtils.isEmpty(freeServiceIDs[i])
										&& freeServiceIDs[i].equals(records
												.get(j).getFreeServiceID())) {
									freeServiceAvailable = true;
									if(0==records.get(j).getFreeLevel() && OrderRecordManager.STATE_ENABLED == records
											.get(j).getOrderMethod() && records.get(j)
											.getContentLevel() != 1) {
										hasOrdered = true;
									}
								}
							}
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				// 如果为空串，则不验证版权
				freeServiceAvailable = true;
			}
		} else {
			// With no video, neither flag is touched; they keep the values from the last reset or
			// check, and the status report below still goes out.
			if (listener != null) {
				listener.onError2(new NullPointerException());
			}
		}
		// The status is reported before any product lookup, so the listener gets the flags first
		// and any products later, asynchronously.
		if (listener != null) {
			listener.onStatusChanged(freeServiceAvailable, contentServiceAvailable, hasOrdered);
		}

		// 验证未通过时，查询相关的可订购产品
		if (!contentServiceAvailable || !freeServiceAvailable) {
			// Joins the records' IDs with "|", separately for content and free IDs. The separator
			// depends on the index, not on what follows: content IDs "a", "b" and a last record
			// without one give "a|b|", while "a", none, "c" give "a|c".
			StringBuffer contentServiceIDs = new StringBuffer();
			StringBuffer freeServiceIDs = new StringBuffer();

			if (DeviceNetworkUtils.isListNotEmpty(records)) {
				for (int i = 0; i < records.size(); i++) {
					if (!TextUtils.isEmpty(records.get(i).getContentServiceID())) {
						if (i != records.size() - 1) {
							contentServiceIDs.append(records.get(i)
									.getContentServiceID() + "|");
						} else {
							contentServiceIDs.append(records.get(i)
									.getContentServiceID());
						}
					}
					if (!TextUtils.isEmpty(records.get(i).getFreeServiceID())) {
						if (i != records.size() - 1) {
							freeServiceIDs.append(records.get(i)
									.getFreeServiceID() + "|");
						} else {
							freeServiceIDs.append(records.get(i)
									.getFreeServiceID());
						}
					}
				}
			}
			
			// Products are requested only when the content check failed; a failed free check alone
			// reports the status but fetches nothing.
			if (!contentServiceAvailable) {
				fetchRelatedProducts(contentServiceIDs.toString(), freeServiceIDs.toString());
			}
		}
	}

	  /**
	   * Sends the video's raw semicolon-separated IDs alongside the pipe-joined order IDs. The
	   * listener hears only about a non-empty product list; empty results and both error callbacks
	   * are only logged or printed, so no callback signals that the lookup ended.
	   */
	  private void fetchRelatedProducts(String contentIds, String freeIds) {
        //query product list
        String[] queyParamsKeys = {"videoContentServiceID","videoFreeServiceID", "contentServiceID","freeServiceID"};
        String[] queyParamsValues = {video.getContentServiceIDs(),video.getFreeServiceIDs(), contentIds, freeIds};

        try {
            httpClient.postEncrypted("http://media.example:8090/video/3.0.0/charge/queryRelateProducts",
                    queyParamsKeys, queyParamsValues, true, new ProductListCallback() {
                        @Override
                        public void onResponse(Object response) {
                            handleRelatedProducts((ArrayList<Product>) response);
                        }
                        @Override
                        public void onError(String errno, String errorMessage) {
                            LogUtils.log(TAG, "status:" + errno + ",message:"
                                    + errorMessage);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            e.printStackTrace();
                        }
                        
                        public void handleRelatedProducts(ArrayList<Product> products) {
                            if (DeviceNetworkUtils.isListNotEmpty(products)) {
                                    if (listener != null) {
                                         listener.onProductsLoaded(products, freeServiceAvailable,
                                                 contentServiceAvailable);
                                    }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Same request shape as fetchRelatedProducts, sent to the queryBottomProducts endpoint; a
     * non-empty result goes to onBottomProductsLoaded with the flags current when the response
     * arrives.
     */
    private void fetchBottomProducts(String contentIds, String freeIds) {
        //query product list
        String[] queyParamsKeys = {"videoContentServiceID","videoFreeServiceID", "contentServiceID","freeServiceID"};
        String[] queyParamsValues = {video.getContentServiceIDs(),video.getFreeServiceIDs(), contentIds, freeIds};

        try {
            httpClient.postEncrypted("http://media.example:8090/video/3.0.0/charge/queryBottomProducts",
                    queyParamsKeys, queyParamsValues, true, new ProductListCallback() {
                        @Override
                        public void onResponse(Object response) {
                            handleBottomProducts((ArrayList<Product>) response);
                        }
                        @Override
                        public void onError(String errno, String errorMessage) {
                            LogUtils.log(TAG, "status:" + errno + ",message:"
                                    + errorMessage);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            e.printStackTrace();
                        }
                        
                        public void handleBottomProducts(ArrayList<Product> products) {
                            if (DeviceNetworkUtils.isListNotEmpty(products)) {
                                    if (listener != null) {
                                         listener.onBottomProductsLoaded(products, freeServiceAvailable,
                                                 contentServiceAvailable);
                                    }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 满足自动定购条件时，发送自动订购请求。
     */
    private void triggerAutoCharge() {
        // There are three gates: the account's charge status must be "1", todayCharge must not
        // already be "1", and canAutoCharge must report a non-Wi-Fi connection. Each refusal only
        // logs.
        if ("1".equals(WOTVApplication.getInstance().getAccountManager().getUserChargeStatus())
                && !"1".equals(todayCharge)) {
            if (canAutoCharge()) {
                    // 非wifi状态下发送自动订购请求
                    String[] queyParamsKeys ={"mobile"};
                    String[] queyParamsValues = {WOTVApplication.getInstance().getAccountManager().getLoginId()};
                    try {
                        httpClient.postEncrypted("http://media.example:8090/video/1.1.4/autoCharge",
                                queyParamsKeys, queyParamsValues, true, new AutoChargeCallback() {
                                    @Override
                                    public void onResponse(Object response) {
                                        handleAutoCharge((AutoChargeData) response);
                                    }
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        e.printStackTrace();
                                    }
                                    
                                    public void handleAutoCharge(AutoChargeData response) {
                                        try {
                                            // On status "0" the static todayCharge takes the
                                            // server's value, so later calls in any instance skip
                                            // the request once it is "1". The account's charge
                                            // status is also replaced by isCharge, which can close
                                            // the first gate.
                                            if (response != null && "0".equals(response.getStatus())) {
                                                todayCharge = response.getTodayCharge();
                                                WOTVApplication.getInstance().getAccountManager().setUserChargeStatus(response.getIsCharge());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            } else {
                LogUtils.log(TAG, "不需要自动订购！");
            }
        } else {
            LogUtils.log(TAG, "不需要自动订购！");
        }
    }

    /**
     * 判断是否为非wifi状态
     * @return true:不是wifi状态
     */
    private boolean canAutoCharge() {
        // The two log lines only report the carrier type and the card check; the return value
        // depends solely on isWifiConnected.
        LogUtils.log(TAG, "当前网络类型：" + DeviceNetworkUtils.getCarrierType(context));
        LogUtils.log(TAG, "当前上网卡是否为联通卡：" + isUnicomCardActive());
        return !DeviceNetworkUtils.isWifiConnected(context);
    }

    /**
     * 判断是否为联通卡
     * @return 是：返回true 否：返回false
     */
    private boolean isUnicomCardActive() {
        // Returns true only off Wi-Fi when the active network's extra info is exactly "3gwap" or
        // "3gnet". A null extra info returns false, and a missing active network throws inside the
        // try, which also returns false.
        if (!DeviceNetworkUtils.isWifiConnected(context)) {
            try {
                final ConnectivityManager connMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo mobNetInfo = connMgr.getActiveNetworkInfo();
                String netType = mobNetInfo.getExtraInfo();
                if (null != netType) {
                    return netType.equals("3gwap") || netType.equals("3gnet");
                }

            } catch (final Exception e) {
                LogUtils.log(TAG, e.toString());
                return false;
            }
        }
        return false;
    }
    
    /**
     * Re-sends the current flags without rechecking anything, with toStart adding an onStart call
     * first. Both branches make the same calls, so the context does not change what the listener
     * receives.
     */
    private void notifyListener(boolean toStart) {
        if (context == null) {
            if (listener != null) {
                if (toStart) {
                    listener.onStart();
                }
                listener.onStatusChanged(freeServiceAvailable,
                        contentServiceAvailable, hasOrdered);
            }
        } else {
            if (listener != null) {
                if (toStart) {
                    listener.onStart();
                }
                listener.onStatusChanged(freeServiceAvailable, contentServiceAvailable, hasOrdered);
            }
        }
    }
    
    /**
     * The callbacks read this field when they run, so a replacement listener also receives
     * responses still in flight.
     */
    public void setListener(OrderListener listener) {
        this.listener = listener;
    }

    /**
     * For one refresh, onStart comes first. onError2 may arrive for a cache or network failure
     * without ending the flow, since a status report can still follow. onStatusChanged carries the
     * result, and onProductsLoaded comes later only when content playback was refused.
     */
    public interface OrderListener {
        
        void onStart();
        
        /**
         * The two states are the instance flags at the moment the product response arrives, not a
         * new check.
         */
        void onProductsLoaded(List<Product> products, boolean freePlayState, boolean contentPlayState);
        
        void onBottomProductsLoaded(List<Product> products, boolean freePlayState, boolean contentPlayState);
        
        /**
         * Receives cache-read and request exceptions, and a NullPointerException when no video was
         * set.
         */
        void onError2(Exception ex);

        /**
         * hasOrdered is true only if some matching record had free level 0, order method
         * STATE_ENABLED and a content level other than 1.
         */
        void onStatusChanged(boolean freePlayState, boolean contentPlayState, boolean hasOrdered);
    }
}
