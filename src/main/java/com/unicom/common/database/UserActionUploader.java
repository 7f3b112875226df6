/*
 * Collects unsent play records, general user actions and login actions from their three managers,
 * flattens them into one list of UserActionRecord, and posts it as encrypted JSON to the
 * user-action endpoint. uploadActions decides whether to send, buildUploadList fills
 * pendingRecords, and the response callback hands the sent batch back to each manager to mark rows
 * committed or record a failure. A batch is sent when more than 10 rows are waiting, or when any
 * rows are waiting and the last successful upload is over 12 hours old. A forced call also sends
 * it if at least one row is waiting. submitRecords and submitRecord post caller-built records
 * directly and change no commit state.
 */
package com.unicom.common.database;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.unicom.common.WOTVApplication;
import com.unicom.common.model.db.PlayVideoRecord;
import com.unicom.common.model.db.UserActionRecord;
import com.unicom.common.model.db.UserLoginActionRecord;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.InterfaceLogger;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.AppActionData;
import com.unicom.wotv.model.network.UserActionUploadData;
import com.unicom.wotv.network.callback.UserActionUploadCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 用户行为数据上报
 */
public class UserActionUploader {

	private final String tag = UserActionUploader.class.getSimpleName();

	/**
	 * Rebuilt by buildUploadList on each upload. The response callbacks work on a copy taken when
	 * the request is sent, so they see the batch that request carried.
	 */
	ArrayList<UserActionRecord> pendingRecords = new ArrayList<>();

	/**
	 * Created lazily by uploadActions and used afterwards by the response callback to write back
	 * commit state.
	 */
	private PlayRecordManager playRecordManager;
	private UserActionRecorder otherActionManager;
	private UserLoginActionManager loginActionManager;

	private HttpRequester requester;
	private UploadCallback listener;
	private Context context;

	// 上报数据表名
	public static final String TABLE_PLAY_VIDEO_RECORD = "PlayVideoRecord";
	/**
	 * Each flattened entry carries its source table name, so the managers can pick their own rows
	 * out of the shared batch; PlayRecordManager matches on TABLE_PLAY_VIDEO_RECORD.
	 */
	public static final String TABLE_ACTION = "Action";
	public static final String TABLE_LOGIN_ACTION = "LoginAction";
	/**
	 * Six hours, or 21,600,000 ms: once this much time has passed since a play record's first
	 * failed upload, the next failure marks the row committed and drops it.
	 */
	public static final long COMMIT_INTERVAL_MS = (6L) * 3600 * 1000;

	/**
	 * Receives onUploadFinished directly when uploadActions sends nothing, and from the request's
	 * onAfter when a batch is sent.
	 */
	public interface UploadCallback {
		void onUploadFinished();
	}

	/**
	 * The requester performs the encrypted POSTs; the context supplies the app version name for
	 * play record entries.
	 */
	public UserActionUploader(HttpRequester requester, Context context) {
		this.requester = requester;
		this.context = context;
	}

	/**
	 * 上报行为数据
	 *
	 * @param forceUpload 是否强制上报
	 */
	public void uploadActions(boolean forceUpload, final UploadCallback listener) throws Exception {
		// size counts the rows read from the three stores before buildUploadList drops any; it is
		// used only for the upload decision.
		int size = 0;
		if (playRecordManager == null) {
			playRecordManager = new PlayRecordManager();
		}
		if (otherActionManager == null) {
			otherActionManager = new UserActionRecorder();
		}
		if (loginActionManager == null) {
			loginActionManager = new UserLoginActionManager();
		}

		// 获取所有未提交的播放数据
		List<PlayVideoRecord> records = playRecordManager.getUncommittedRecords();
		// 获取所有未提交的用户行为数据
		List<UserActionRecord> otherActionsRecords = otherActionManager.getUncommittedRecords();
		//获取未提交的登录行为记录
		List<UserLoginActionRecord> loginActionRecords = loginActionManager.queryUncommitted();

		LogUtils.info(tag, "上报行为：播放记录" + records.size() + "条，其他行为" + otherActionsRecords.size() + "条，登录行为" + loginActionRecords.size() + "条");
		// 当累计数据量达到预设数量，执行提交
		if (DeviceNetworkUtils.isListNotEmpty(records)) {
			size += records.size();
		}
		if (DeviceNetworkUtils.isListNotEmpty(otherActionsRecords)) {
			size += otherActionsRecords.size();
		}
		if (DeviceNetworkUtils.isListNotEmpty(loginActionRecords)) {
			size += loginActionRecords.size();
		}
		// Example: 4 waiting rows whose last successful upload was 2 hours ago fail this test, so
		// they are sent only when forced. With 11 rows, or with the last success 13 hours ago
		// (46,800 s is more than 43,200 s), they are sent regardless.
		if (shouldUpload(size)) {
			// 上报数据
			this.buildUploadList(context, records, otherActionsRecords, loginActionRecords);
		} else {
			if (forceUpload && size > 0) {
				// 强制上报数据
				this.buildUploadList(context, records, otherActionsRecords, loginActionRecords);
			} else {
				// With nothing to send, the caller is notified immediately and no request is made.
				if (listener != null) {
					listener.onUploadFinished();
				}
				return;
			}
		}

		String[] paramNames = new String[] { "userActions" };
		// 使用Gson进行json数据转换，并且忽略提交状态字段
		Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
			@Override
			public boolean shouldSkipField(FieldAttributes f) {
				// Matches by substring, so any field whose name contains isCommit or
				// lastCommitTime is left out of the JSON, including the values buildUploadList
				// copies for action records.
				return (f.getName().contains("isCommit")) | (f.getName().contains("lastCommitTime"));
			}

			@Override
			public boolean shouldSkipClass(Class<?> arg0) {
				return false;
			}
		}).create();
		String submitData = gson.toJson(pendingRecords);
		LogUtils.info(tag, "上报行为：" + submitData);
		// In debug builds the request body is also written to the interface log.
		if (LogUtils.isDebug) {
			InterfaceLogger.getInstance().logResponse(submitData);
		}
		// pendingRecords can be empty even when size was positive, because play records with an
		// unmapped type and login records without a phone number are dropped. For example, three
		// play rows of type "7" send nothing; the caller is only notified, and the rows stay
		// uncommitted.
		if (pendingRecords.size() == 0) {
			if (listener != null) {
				listener.onUploadFinished();
			}
		} else {
			String[] encryptParamValues = new String[] { submitData };
			final ArrayList<UserActionRecord> sentRecords = new ArrayList<>(pendingRecords);
			// 提交数据到服务器
            try {
                // The JSON travels in a single parameter named userActions, sent encrypted to the
                // user-action endpoint.
                requester.postEncrypted("http://tv.example:8090/video/1.2.0/sendUserAction",
                                        paramNames,
                                        encryptParamValues,
                                        true,
                                        new UserActionUploadCallback() {
                                            @Override
                                            public void onResponse(Object response) {
                                                handleUploadResult((UserActionUploadData) response);
                                            }

                                            @Override
                                            public void onError(Call call, Exception e) {
                                                // A transport error only prints its trace and no
                                                // manager is told, so the rows keep isCommit false
                                                // and are read again by the next upload.
                                                e.printStackTrace();
                                            }

                                            // Only status "0" counts as success; a null response
                                            // or any other status takes the failure path. On
                                            // success the last upload time is stored first, which
                                            // restarts the 12-hour window in shouldUpload.
                                            public void handleUploadResult(UserActionUploadData responseData) {
                                                // 返回数据处理
                                                if (responseData != null && "0".equals(responseData.getStatus())) {
                                                    // 重置所有数据提交状态，清空播放时间累计
                                                    if (DeviceNetworkUtils.isListNotEmpty(sentRecords)) {
                                                        WOTVApplication.getInstance().getDataManager().setLastUploadTime(System.currentTimeMillis());
                                                        // Each manager is given the whole mixed batch;
                                                        // PlayRecordManager picks out its own entries by
                                                        // table name.
                                                        playRecordManager.updateCommitStatus(sentRecords, false);
                                                        otherActionManager.updateCommitState(sentRecords, false);
                                                        loginActionManager.syncRecords(sentRecords, false);
                                                    }
                                                } else {
                                                    //提交失败
                                                    playRecordManager.updateCommitStatus(sentRecords, true);
                                                    otherActionManager.updateCommitState(sentRecords, true);
                                                    loginActionManager.syncRecords(sentRecords, true);
                                                }
                                            }

                                            @Override
                                            public void onAfter() {
                                                super.onAfter();
                                                // The caller learns of a sent batch here, after the
                                                // superclass's onAfter has run.
                                                if (listener != null) {
                                                    listener.onUploadFinished();
                                                }
                                            }
                                        });
            } catch (Exception e) {
                // A failure to start the request is logged, and the rows stay uncommitted for the
                // next attempt.
                CrashHandler.getInstance().logException(tag, e);
            }
		}

	}

	/**
	 * Rebuilds pendingRecords from the three lists in a fixed order: action records, then play
	 * records, then login records. Each source row becomes a new UserActionRecord that is tagged
	 * with its table name and keyed by the source row's id, which the managers use to find the row
	 * again after the response.
	 */
	private void buildUploadList(Context context, List<PlayVideoRecord> recordList, List<UserActionRecord> actionList, List<UserLoginActionRecord> loginActionRecords) {
		if (DeviceNetworkUtils.isListNotEmpty(pendingRecords)) {
			// 先清空数据
			pendingRecords.clear();
		}
		if (DeviceNetworkUtils.isListNotEmpty(actionList)) {
			for (int i = 0; i < actionList.size(); i++) {
				UserActionRecord uar = new UserActionRecord();
				uar.setTableName(TABLE_ACTION);
				try {
					// Video types map to report codes as follows: "1" gives 1, "5" gives 2, "2"
					// gives 3, "3" and "4" give 4, "6" gives 5, and anything else gives 0.
					String videoType = String.valueOf(actionList.get(i).getVideoType());
					// 将视频类型转换为上报类型编码
					int newTypeValue = 0;
					if (!TextUtils.isEmpty(videoType)) {
						switch (videoType) {
							case "1":
								newTypeValue = 1;
								break;
							case "5":
								newTypeValue = 2;
								break;
							case "2":
								newTypeValue = 3;
								break;
							case "3":
							case "4":
								newTypeValue = 4;
								break;
							case "6":
								newTypeValue = 5;
								break;
							default:
								break;
						}
					}
					// Unlike a play record, an action record is sent even when its type maps to 0.
					uar.setVideoType(newTypeValue);
				} catch (Exception ex) {
					//视频类型解析失败
					ex.printStackTrace();
				}
				uar.setId(actionList.get(i).getId());
				uar.setColumnId(actionList.get(i).getColumnId());
				uar.setActionTime(actionList.get(i).getActionTime());
				uar.setImportant(actionList.get(i).getImportant());
				// The commit fields are copied here, but the Gson exclusion in uploadActions
				// removes them again.
				uar.setIsCommit(actionList.get(i).getIsCommit());
				uar.setLastCommitTime(actionList.get(i).getLastCommitTime());
				uar.setMobile(actionList.get(i).getMobile());
				uar.setOperateId(actionList.get(i).getOperateId());
				uar.setOperateValue(actionList.get(i).getOperateValue());
				uar.setVersion(actionList.get(i).getVersion());
				uar.setVideoId(actionList.get(i).getVideoId());

				this.pendingRecords.add(uar);
			}
		}
		if (DeviceNetworkUtils.isListNotEmpty(recordList)) {
			for (int i = 0; i < recordList.size(); i++) {
				UserActionRecord uar = new UserActionRecord();
				uar.setTableName(TABLE_PLAY_VIDEO_RECORD);
				// The id is the play record's primary key, which updateCommitStatus uses to find
				// the row after the response.
				uar.setId(recordList.get(i).getId());
				if (!TextUtils.isEmpty(recordList.get(i).getColumnId())) {
					uar.setColumnId(recordList.get(i).getColumnId());
				}
				if (!TextUtils.isEmpty(recordList.get(i).getCid())) {
					// videoId carries the cid; without it, updateCommitStatus skips this entry.
					uar.setVideoId(recordList.get(i).getCid());
				}
				// Mobile and version come from the current login and app at upload time, not from
				// when the playback happened.
				uar.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
				uar.setActionTime(recordList.get(i).getActionTime());
				uar.setVersion(DeviceNetworkUtils.getAppVersionName(context));
				uar.setImportant(0);
				uar.setOperateId(200); // 播放记录操作类型

				long viewDuration = 0;
				long videoDuration = 0;
				// Both lengths are sent in whole seconds by integer division, and non-positive
				// values are sent as 0. Example: 95,500 ms watched of a 2,700,000 ms video,
				// episode 3, gives "95,2700,3".
				if(recordList.get(i).getDuration() > 0) {
					viewDuration = recordList.get(i).getDuration() / 1000;
				}
				if(recordList.get(i).getVideoDuration() > 0) {
					videoDuration = recordList.get(i).getVideoDuration() / 1000;
				}
				uar.setOperateValue(viewDuration + "," + videoDuration + "," +recordList.get(i).getOrderId());
				//视频类型不为空，则进行转换
				String videoType = recordList.get(i).getVideoType();
				int newTypeValue = 0;
				if (!TextUtils.isEmpty(videoType)) {
					switch (videoType) {
						case "1":
							newTypeValue = 1;
							break;
						case "5":
							newTypeValue = 2;
							break;
						case "2":
							newTypeValue = 3;
							break;
						case "3":
						case "4":
							newTypeValue = 4;
							break;
						case "6":
							newTypeValue = 5;
							break;
						default:
							break;
					}
				}
				uar.setVideoType(newTypeValue);
				// An entry whose type maps to 0 is dropped and never reported, and
				// updateCommitStatus never sees it, so its row stays uncommitted.
				if (uar.getVideoType() != 0) {
					this.pendingRecords.add(uar);
				}
			}
		}
		Gson gson = new Gson();
		if (DeviceNetworkUtils.isListNotEmpty(loginActionRecords)) {
			for (int i = 0; i < loginActionRecords.size(); i++) {
				// Login actions without a phone number are not sent.
				if (!TextUtils.isEmpty(loginActionRecords.get(i).getPhoneNumber())) {
					UserActionRecord uar = new UserActionRecord();
					uar.setTableName(TABLE_LOGIN_ACTION);
					uar.setId(loginActionRecords.get(i).getId());
					uar.setMobile(loginActionRecords.get(i).getPhoneNumber());
					uar.setActionTime(loginActionRecords.get(i).getActionTime());
					uar.setVersion(loginActionRecords.get(i).getVersionName());
					uar.setImportant(0);
					// The data type doubles as the operation id and decides which AppActionData
					// fields are filled. Any other type sends an AppActionData with nothing set;
					// the object is serialized to JSON and stored in operateValue.
					uar.setOperateId(loginActionRecords.get(i).getDataType());
					AppActionData actionData = new AppActionData();
					switch (loginActionRecords.get(i).getDataType()) {
						case 100:
							actionData.setUserId(loginActionRecords.get(i).getUserId());
							actionData.setChannelType(loginActionRecords.get(i).getChannelType());
							actionData.setUserType(loginActionRecords.get(i).getUserType());
							actionData.setNetType(loginActionRecords.get(i).getNetType());
							actionData.setTerminalId(loginActionRecords.get(i).getTerminalId());
							actionData.setTerminalType(loginActionRecords.get(i).getTerminalType());
							actionData.setOperationos(loginActionRecords.get(i).getOperationos());
							break;
						case 101:
							actionData.setUserId(loginActionRecords.get(i).getUserId());
							actionData.setChannelType(loginActionRecords.get(i).getChannelType());
							actionData.setTerminalId(loginActionRecords.get(i).getTerminalId());
							break;
						case 102:
							actionData.setUserId(loginActionRecords.get(i).getUserId());
							actionData.setChannelType(loginActionRecords.get(i).getChannelType());
							actionData.setInstallType(loginActionRecords.get(i).getInstallType());
							actionData.setTerminalId(loginActionRecords.get(i).getTerminalId());
							actionData.setTerminalType(loginActionRecords.get(i).getTerminalType());
							actionData.setOperationos(loginActionRecords.get(i).getOperationos());
							break;
						case 103:
							actionData.setUserId(loginActionRecords.get(i).getUserId());
							actionData.setChannelType(loginActionRecords.get(i).getChannelType());
							actionData.setTerminalId(loginActionRecords.get(i).getTerminalId());
							actionData.setTerminalType(loginActionRecords.get(i).getTerminalType());
							actionData.setOperationos(loginActionRecords.get(i).getOperationos());
							break;
						case 104:
							actionData.setUserId(loginActionRecords.get(i).getUserId());
							actionData.setChannelType(loginActionRecords.get(i).getChannelType());
							actionData.setTerminalId(loginActionRecords.get(i).getTerminalId());
							actionData.setTimeLength(loginActionRecords.get(i).getTimeLength());
							actionData.setStartTime(loginActionRecords.get(i).getStartTime());
							actionData.setEndTime(loginActionRecords.get(i).getEndTime());
							break;
						default:
							break;
					}
					String value = gson.toJson(actionData);
					uar.setOperateValue(value);
					this.pendingRecords.add(uar);
				}
			}
		}



	}

	/**
	 * 是否满足上报条件
	 *
	 * @param count 上报数据条目
	 * @return true满足
	 */
	private boolean shouldUpload(int count) {
		//上报数据超过10条，直接上报。否则每12小时强制上报一次
		return count > 10
				|| (count > 0 && (Math.abs(System.currentTimeMillis() - WOTVApplication.getInstance().getDataManager().getLastUploadTime())) / 1000 > (3600 * 12));
	}

    /**
     * Posts the given records as they are in one request, using a plain Gson, so the commit fields
     * are included. The outcome is only logged, no commit state changes, and transport errors are
     * ignored.
     */
    public void submitRecords(List<UserActionRecord> records) {
        String[] paramNames = new String[] { "userActions" };
        Gson gson = new Gson();
        String submitData = gson.toJson(records);
        String[] encryptParamValues = new String[] { submitData };
        LogUtils.info(tag, "submitData:" + submitData);
        // 提交数据到服务器
        try {
            requester.postEncrypted("http://tv.example:8090/video/1.2.0/sendUserAction",
                                    paramNames,
                                    encryptParamValues,
                                    true,
                                    new UserActionUploadCallback() {
                                        @Override
                                        public void onResponse(Object response) {
                                            handleUploadResult((UserActionUploadData) response);
                                        }

                                        @Override
                                        public void onError(Call call, Exception e) {
                                        }

                                        public void handleUploadResult(UserActionUploadData responseData) {
                                            // 返回数据处理
                                            if (responseData != null) {
                                                LogUtils.info(tag, "status:" + responseData.getStatus()
                                                        + ", message:" + responseData.getMessage());
                                            }
                                        }
                                    });
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }
    }

    /**
     * Wraps a single record in a list and posts it the same way as submitRecords, except that a
     * transport error prints its trace.
     */
    public void submitRecord(UserActionRecord record) {
        String[] paramNames = new String[] { "userActions" };
        Gson gson = new Gson();
        List<UserActionRecord> records = new ArrayList<>();
        records.add(record);
        String submitData = gson.toJson(records);
        String[] encryptParamValues = new String[] { submitData };
        LogUtils.info(tag, "submitData:" + submitData);
        // 提交数据到服务器
        try {
            requester.postEncrypted("http://tv.example:8090/video/1.2.0/sendUserAction",
                                    paramNames, encryptParamValues, true, new UserActionUploadCallback() {
                                        @Override
                                        public void onResponse(Object response) {
                                            handleUploadResult((UserActionUploadData) response);
                                        }

                                        @Override
                                        public void onError(Call call, Exception e) {
                                            e.printStackTrace();
                                        }

                                        public void handleUploadResult(UserActionUploadData responseData) {
                                            // 返回数据处理
                                            if (responseData != null) {
                                                LogUtils.info(tag, "status:"
                                                        + responseData.getStatus() + ", message:"
                                                        + responseData.getMessage());
                                            }
                                        }
                                    });
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }

    }


    /**
     * Stores a callback in the listener field; uploadActions reports to the callback passed in as
     * its parameter, which shadows this field inside that method.
     */
    public void setListener(UploadCallback listener) {
        this.listener = listener;
    }

}
