/*
 * Shows the logged-in user's play history in three grids (today, yesterday and earlier) inside a
 * pull-to-refresh layout, and lets the user select and delete entries. Pull-down refresh requests
 * the "recent" list, which fills the today and yesterday grids. Pull-up load-more requests the
 * "earlier" list once, and after that load-more is switched off. A long press on any grid enters
 * edit mode, which shows the operation bar and makes every adapter draw selection state. Selection
 * flags live on the PlayRecordItem objects, which the record lists, adapters and click listeners
 * all share. Delete gathers the chosen record keys into a JSON string and posts it; the screen
 * then leaves edit mode and reloads on success.
 */
package com.unicom.wotv.controller.main.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.b_2;
import com.a.a.f;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.PlayRecordAdapter;
import com.unicom.wotv.network.callback.PlayRecordCallback;
import com.unicom.wotv.network.callback.BaseBeanCallback;
import com.unicom.wotv.model.network.BaseBean;
import com.unicom.wotv.model.network.PlayRecordDatas;
import com.unicom.wotv.model.network.PlayRecordItem;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 个人中心-播放记录
 *
 */
public class FragmentCenterPlayRecord extends BaseFragment implements View.OnClickListener {

	@BindView(R.id.today_play_record)
	GridView mTodayPlayRecordGridView;

	@BindView(R.id.yesterday_play_record)
	GridView mYesterdayPlayRecordGridView;

	@BindView(R.id.earlier_play_record)
	GridView mEarlierPlayRecordGridView;

	@BindView(R.id.person_info_play_record_tips_tv)
	TextView mTipsView;

	private PlayRecordAdapter todayAdapter;
	private PlayRecordAdapter yesterdayAdapter;
	private PlayRecordAdapter earlierAdapter;

	/**
	 * Each list is the same instance handed to its adapter and its click listeners, so it is
	 * cleared and refilled in place. Assigning a new list would detach the grids and listeners
	 * from the new data.
	 */
	private ArrayList<PlayRecordItem> todayRecords = new ArrayList<PlayRecordItem>();
	private ArrayList<PlayRecordItem> yesterdayRecords = new ArrayList<PlayRecordItem>();
	private ArrayList<PlayRecordItem> earlierRecords = new ArrayList<PlayRecordItem>();

	@BindView(R.id.play_record_refresh_view)
	MaterialRefreshLayout mPlayRecordRefreshLayout;
	/**
	 * Sent as the dateType parameter. handleRecords treats any type other than recentType as the
	 * earlier page.
	 */
	private String recentType = "recent";
	private String earlierType = "earlier";

	@BindView(R.id.op_btn_layout)
	LinearLayout opBtnLayout;
	@BindView(R.id.delete_btn)
	TextView deleteBtn;
	@BindView(R.id.choose_all_btn)
	TextView chooseAllBtn;
	@BindView(R.id.cancel_btn)
	TextView cancelBtn;
	@BindView(R.id.yesterday_tips)
	LinearLayout yesterdayTips;
	@BindView(R.id.today_tips)
	LinearLayout todayTips;
	@BindView(R.id.earlier_tips)
	LinearLayout earlierTips;
	
	@BindView(R.id.play_record_delete_gesture)
	LinearLayout deletePlayRecordGesture;
	@BindView(R.id.btn_know)
	ImageView btnKnow;

	private Animation pushUpInAnimation;
	private Animation pushUpOutAnimation;

	private VideoLauncher progressHelper;

	private b_2 alertDialog2;

	@BindView(R.id.play_record_scrollview)
	ScrollView playRecordScrollView;

	private String logTag = FragmentCenterPlayRecord.class.getSimpleName();

	/**
	 * ItemClickListener reads this to choose between toggling selection and opening a record.
	 * setAdaptersEditMode keeps the adapters in step with it.
	 */
	private boolean editMode = false;

	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * Starts true so the first load-more asks for earlier records. handleRecords sets it false
	 * after any earlier response, and nothing here sets it back to true, so later load-more
	 * gestures only stop the spinner.
	 */
	private boolean hasMore = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.person_info_item_play_record,
				container, false);
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		progressHelper = new VideoLauncher(getActivity());

		// Adapters must exist before initListeners runs, because each listener captures the
		// adapter and list references when it is constructed.
		initAdapters();
		initListeners();
	}

	/**
	 * 实例化适配器
	 */
	private void initAdapters() {
		// All three adapters start with editMode false; later changes go through
		// setAdaptersEditMode.
		todayAdapter = new PlayRecordAdapter(getActivity(), todayRecords,
				editMode);
		yesterdayAdapter = new PlayRecordAdapter(getActivity(), yesterdayRecords,
				editMode);
		earlierAdapter = new PlayRecordAdapter(getActivity(), earlierRecords,
				editMode);
		mTodayPlayRecordGridView.setAdapter(todayAdapter);
		mYesterdayPlayRecordGridView.setAdapter(yesterdayAdapter);
		mEarlierPlayRecordGridView.setAdapter(earlierAdapter);

		pushUpInAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_up_in);
		pushUpOutAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_up_out);
	}

	/**
	 * 初始化监听
	 */
	private void initListeners() {

		deleteBtn.setOnClickListener(this);
		chooseAllBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		mTodayPlayRecordGridView.setOnItemClickListener(new ItemClickListener(
				todayAdapter, todayRecords));
		mTodayPlayRecordGridView
				.setOnItemLongClickListener(new ItemLongClickListener(todayAdapter,
						todayRecords));
		mYesterdayPlayRecordGridView
				.setOnItemClickListener(new ItemClickListener(yesterdayAdapter,
						yesterdayRecords));
		mYesterdayPlayRecordGridView
				.setOnItemLongClickListener(new ItemLongClickListener(yesterdayAdapter,
						yesterdayRecords));
		mEarlierPlayRecordGridView
				.setOnItemClickListener(new ItemClickListener(earlierAdapter,
						earlierRecords));
		mEarlierPlayRecordGridView
				.setOnItemLongClickListener(new ItemLongClickListener(earlierAdapter,
						earlierRecords));

		mPlayRecordRefreshLayout
				.setMaterialRefreshListener(new MaterialRefreshListener() {

					@Override
					public void onRefresh(MaterialRefreshLayout arg0) {
						loadRecords(recentType);
					}

					@Override
					public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
						// When no earlier page remains, load-more is finished here, since no
						// request is sent that would finish it.
						if (hasMore) {
							loadRecords(earlierType);
						} else {
							materialRefreshLayout.finishRefreshLoadMore();
						}
						super.onRefreshLoadMore(materialRefreshLayout);
					}

				});

		mPlayRecordRefreshLayout.setLoadMore(true);
		// Fetches the recent list straight away, so the grids fill without a pull gesture.
		loadRecords(recentType);
		
		btnKnow.setOnClickListener(this);
	}

	/**
	 * 加载播放记录
	 */
	private void loadRecords(final String recordType) {
		// Loading needs both a non-empty user key and a logged-in status. Otherwise the tips view
		// is shown and both indicators are stopped here, because no callback will run to stop
		// them.
		if (!(!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginUserKey()) && WOTVApplication
				.getInstance().getAccountManager().isLoginStatus())) {
			mTipsView.setVisibility(View.VISIBLE);
			mPlayRecordRefreshLayout.finishRefresh();
			mPlayRecordRefreshLayout.finishRefreshLoadMore();
			return;
		}

		// Keys and values are paired by index: userId, dateType and mobile.
		String[] keys = new String[] { "userId", "dateType", "mobile" };
		String[] values = new String[] { WOTVApplication.getInstance().getAccountManager().getLoginUserKey(),
				recordType, WOTVApplication.getInstance().getAccountManager().getLoginId() };

		try {
			new HttpRequester<PlayRecordDatas>(getActivity())
					.postEncrypted("http://media.example:8090/video/1.1.4/gainUserPlayRecords", keys,
							values, true, new PlayRecordCallback() {

								@Override
								public void onResponse(Object response) {
									// The untyped callback value is cast to PlayRecordDatas and
									// then passed through handleResponse.
									onResponse((PlayRecordDatas) response);
								}

								public void onResponse(PlayRecordDatas response) {
									handleResponse(response);
								}

								@Override
								public void onAfter() {
									super.onAfter();
									// Both indicators are stopped here whichever type was
									// requested, in addition to the finish calls inside
									// handleRecords.
									mPlayRecordRefreshLayout.finishRefresh();
									mPlayRecordRefreshLayout.finishRefreshLoadMore();
								}

								@Override
								public void onError(Call call, Exception e) {
									// A failed request shows the tips view but leaves the current
									// lists and grids unchanged.
									mTipsView.setVisibility(View.VISIBLE);
									LogUtils.log(logTag,
											e.toString());
								}

								public void handleResponse(
										PlayRecordDatas response) {
									try {
										// Any exception while applying the response is logged
										// here and not passed on.
										handleRecords(response, recordType);
									} catch (Exception e) {
										CrashHandler
												.getInstance()
												.logException(
														FragmentCenterPlayRecord.this.logTag,
														e);
									}
								};

							});
		} catch (Exception e) {
			mTipsView.setVisibility(View.VISIBLE);
			e.printStackTrace();
		}

	}

	/**
	 * For recentType this rebuilds the today and yesterday lists; for any other type it rebuilds
	 * earlier and ends paging. Example: a recent response with 3 today items and 0 yesterday items
	 * puts 3 items in todayRecords, shows todayTips, hides yesterdayTips and hides the tips view.
	 * If the data object holds null lists, a NullPointerException is thrown here, and the caller
	 * logs it through CrashHandler.
	 */
	private void handleRecords(PlayRecordDatas response, String type)
			throws Exception {

		if (type.equals(recentType)) {
			// The lists are cleared before the null check, so a null or empty response empties
			// both grids.
			todayRecords.clear();
			yesterdayRecords.clear();
			if (response != null && response.getData() != null
					&& (response.getData().getToday().size() > 0 || response.getData().getYestoday().size() > 0)) {
				mTipsView.setVisibility(View.GONE);
				if (response.getData().getToday().size() > 0) {
					todayRecords.addAll(response.getData().getToday());
					todayTips.setVisibility(View.VISIBLE);
				} else {
					todayTips.setVisibility(View.GONE);
				}
				if (response.getData().getYestoday().size() > 0) {
					yesterdayRecords.addAll(response.getData().getYestoday());
					yesterdayTips.setVisibility(View.VISIBLE);
				} else {
					yesterdayTips.setVisibility(View.GONE);
				}
				mTipsView.setVisibility(View.GONE);
			}else {
				todayTips.setVisibility(View.GONE);
				yesterdayTips.setVisibility(View.GONE);
			}
			todayAdapter.notifyDataSetChanged();
			yesterdayAdapter.notifyDataSetChanged();

			mPlayRecordRefreshLayout.finishRefresh();
		} else {
			earlierRecords.clear();
			if (response != null && response.getData() != null
					&& response.getData().getEarlier().size() > 0) {
				earlierRecords.addAll(response.getData().getEarlier());
				earlierTips.setVisibility(View.VISIBLE);
				mTipsView.setVisibility(View.GONE);
			} else {
				earlierTips.setVisibility(View.GONE);
			}
			// This is set false whether or not earlier records came back, so load-more requests
			// earlier at most once. handleDeleteResult reloads earlier directly.
			hasMore = false;
			earlierAdapter.notifyDataSetChanged();
			mPlayRecordRefreshLayout.finishRefreshLoadMore();
			mPlayRecordRefreshLayout.setLoadMore(false);
		}

		// The tips view appears only when all three lists are empty after this update. A recent
		// response leaves earlierRecords untouched, and an earlier response leaves the other two
		// lists untouched.
		if (todayRecords.size() == 0 && yesterdayRecords.size() == 0
				&& earlierRecords.size() == 0) {
			mTipsView.setVisibility(View.VISIBLE);
		}
		
		updateGestureVisibility();
		
	}

	/**
	 * 删除播放历史功能引导
	 */
	private void updateGestureVisibility() {
		WOTVApplication.getInstance().getDataManager().getPlayRecordDeleteFirst();
		// The gesture hint shows only when the stored flag equals "1" and at least one record
		// exists. Pressing btn_know stores "0", so the hint stays hidden after that.
		if (WOTVApplication.getInstance().getDataManager().getPlayRecordDeleteFirst().equals("1") && (todayRecords.size() > 0 || yesterdayRecords.size() > 0 || earlierRecords.size() > 0)) {
			deletePlayRecordGesture.setVisibility(View.VISIBLE);
		}else {
			deletePlayRecordGesture.setVisibility(View.GONE);
		}
	}

	/**
	 * data is the JSON string built by buildDeleteKeys, sent as the single "data" parameter.
	 */
	private void deleteRecords(final String data) {
		String[] keys = new String[] { "data" };
		String[] values = new String[] { data };
		try {
			new HttpRequester<BaseBean>(getActivity()).postEncrypted(
					"http://media.example:8090/video/1.1.3/deletePlayRecord", keys, values, true,
					new BaseBeanCallback() {

						@Override
						public void onResponse(Object response) {
							onResponse((BaseBean) response);
						}

						public void onResponse(BaseBean response) {
							handleResponse(response);
						}

						@Override
						public void onError(Call call, Exception e) {
							// On failure, edit mode ends and every selection is cleared without a
							// reload, so the grids keep their old entries.
							LogUtils.log(logTag, e.toString());
							exitEditMode();
						}

						public void handleResponse(BaseBean response) {
							try {
								handleDeleteResult(response);
							} catch (Exception e) {
								e.printStackTrace();
							}
						};

					});
		} catch (Exception e) {
			LogUtils.log(logTag, e.toString());
		}
	}

	/**
	 * Edit mode is left first, which clears all selections, whatever the outcome. Status "0"
	 * counts as success: the recent list is reloaded, and earlier is reloaded too if it had
	 * already been loaded (hasMore false). Any other result shows the server message, or a fixed
	 * failure text when bean is null.
	 */
	private void handleDeleteResult(BaseBean bean) throws Exception {
		exitEditMode();
		if (bean != null && bean.getStatus().equals("0")) {
			Toast.makeText(getActivity(), "删除记录成功！", Toast.LENGTH_SHORT).show();
			loadRecords(recentType);
			if (!hasMore) {
				loadRecords(earlierType);
			}
		} else {
			Toast.makeText(getActivity(), bean != null ? bean.getMessage() : "删除记录失败！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete_btn: {
			// The operation bar is hidden before the dialog opens. editMode stays true until the
			// dialog choice ends it.
			opBtnLayout.setVisibility(View.GONE);
			// The dialog is built once and reused. Its callback reads the selection when it is
			// invoked, not when the dialog was built.
			if (alertDialog2 == null) {
				alertDialog2 = new b_2("温馨提示",
						"确定要删除播放记录吗？",
						"取消", new String[] { "确定" },
						null, getActivity(), b_2.b_3.Alert,
						new f() {
	
							@Override
							public void a(Object data, int which) {
								// The -1 branch leaves edit mode without deleting. Any other value
								// builds keys from the current selection and sends the delete
								// request.
								if (which == -1) {
									if(alertDialog2.f()){
										alertDialog2.g();
									}
									exitEditMode();
								} else {
									String data2 = buildDeleteKeys();
									LogUtils.log(logTag, data2);
									deleteRecords(data2);
								}
							}
						});
			}
			if (!alertDialog2.f()) {
				alertDialog2.e();
			}
		}
			break;
		case R.id.choose_all_btn: {
			// If every record in the three lists is chosen, this clears them all; otherwise it
			// selects them all. When all lists are empty isAllChoosed returns true, so a press
			// clears and sets the "choose all" label.
			if (isAllChoosed()) {
				setAllChoosed(false);
			} else {
				setAllChoosed(true);
			}
		}
			break;
		case R.id.cancel_btn: {
			exitEditMode();
		}
			break;
		case R.id.btn_know:
			deletePlayRecordGesture.setVisibility(View.GONE);
			// Storing "0" stops updateGestureVisibility from showing the hint again.
			WOTVApplication.getInstance().getDataManager().setPlayRecordDeleteFirst("0");
			break;
		default:
			break;
		}
	}

	/**
	 * Each instance is bound to one grid's list. position indexes into that list, and it lines up
	 * with the grid because the same list backs that grid's adapter.
	 */
	private class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
		private CommonAdapter<PlayRecordItem> adapter;
		private ArrayList<PlayRecordItem> records;

		public ItemLongClickListener(CommonAdapter<PlayRecordItem> adapter,
				ArrayList<PlayRecordItem> records) {
			this.adapter = adapter;
			this.records = records;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			editMode = true;
			setAdaptersEditMode(editMode);
			// The bar slides in only when it is hidden, so repeated long presses do not replay the
			// animation.
			if (opBtnLayout.getVisibility() == View.GONE) {
				opBtnLayout.startAnimation(pushUpInAnimation);
				opBtnLayout.setVisibility(View.VISIBLE);
			}
			records.get(position).setChoosed(true);
			notifyAllAdapters();

			// Returning true consumes the long press, so ItemClickListener does not also toggle
			// the item that was just chosen.
			return true;
		}
	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {
		private CommonAdapter<PlayRecordItem> adapter;
		private ArrayList<PlayRecordItem> records;

		public ItemClickListener(CommonAdapter<PlayRecordItem> adapter,
				ArrayList<PlayRecordItem> records) {
			this.records = records;
			this.adapter = adapter;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// In edit mode a tap flips the item's flag. The label reads "cancel choose all" only
			// if this tap selected the item and every record is now chosen; otherwise it reads
			// "choose all".
			if (editMode) {
				records.get(position).setChoosed(
						!records.get(position).isChoosed());
				if (records.get(position).isChoosed() && isAllChoosed()) {
					chooseAllBtn.setText(getResources().getString(
							R.string.cancel_choose_all));
				} else {
					chooseAllBtn.setText(getResources().getString(
							R.string.choose_all));
				}
			}else{
				// Outside edit mode, only videoStatus "1" goes on to the video-type check. Any
				// other status shows a toast saying the video is offline.
				if (records.get(position).getVideoStatus().equals("1")) {
					if ("5".equals(records.get(position).getVideoType()) || "6".equals(records.get(position).getVideoType())) {
						getActivity().startActivity(null);
					}
				}else{
					Toast.makeText(getActivity(), "亲，影片已经下线啦！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * It plays the out-animation even if the bar is already hidden. setAllChoosed runs while
	 * editMode is still true, and setAdaptersEditMode then redraws every adapter with edit mode
	 * off.
	 */
	public void exitEditMode() {
		opBtnLayout.startAnimation(pushUpOutAnimation);
		opBtnLayout.setVisibility(View.GONE);
		setAllChoosed(false);
		editMode = false;
		setAdaptersEditMode(editMode);
	}

	/**
	 * Applies one flag to every record in all three lists, sets the choose-all label to match,
	 * then redraws all adapters.
	 */
	private void setAllChoosed(boolean choosed) {
		for (int i = 0; i < todayRecords.size(); i++) {
			todayRecords.get(i).setChoosed(choosed);
		}
		for (int i = 0; i < yesterdayRecords.size(); i++) {
			yesterdayRecords.get(i).setChoosed(choosed);
		}
		for (int i = 0; i < earlierRecords.size(); i++) {
			earlierRecords.get(i).setChoosed(choosed);
		}
		if (choosed) {
			chooseAllBtn.setText(getResources().getString(
					R.string.cancel_choose_all));
		} else {
			chooseAllBtn.setText(getResources().getString(R.string.choose_all));
		}
		notifyAllAdapters();
	}

	/**
	 * Checks today, yesterday and earlier in that order and returns false at the first record that
	 * is not chosen. It returns true when all three lists are empty.
	 */
	private boolean isAllChoosed() {
		for (int i = 0; i < todayRecords.size(); i++) {
			if (!todayRecords.get(i).isChoosed()) {
				return false;
			}
		}
		for (int i = 0; i < yesterdayRecords.size(); i++) {
			if (!yesterdayRecords.get(i).isChoosed()) {
				return false;
			}
		}
		for (int i = 0; i < earlierRecords.size(); i++) {
			if (!earlierRecords.get(i).isChoosed()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Collects the key of each chosen record, in today, yesterday, earlier order.
	 * ArrayList.toString joins items with ", ", so two chosen keys a and b give
	 * {"keys":[{"key":"a"}, {"key":"b"}]}. With nothing chosen the result is {"keys":[]}. It
	 * returns null if JSONObject.put throws.
	 */
	private String buildDeleteKeys() {
		ArrayList<JSONObject> jsonArray = new ArrayList<JSONObject>();
		try {
			for (int i = 0; i < todayRecords.size(); i++) {
				if (todayRecords.get(i).isChoosed()) {
					JSONObject json = new JSONObject();
					json.put("key", todayRecords.get(i).getRecordKey());
					jsonArray.add(json);
				}
			}
			for (int i = 0; i < yesterdayRecords.size(); i++) {
				if (yesterdayRecords.get(i).isChoosed()) {
					JSONObject json = new JSONObject();
					json.put("key", yesterdayRecords.get(i).getRecordKey());
					jsonArray.add(json);
				}
			}
			for (int i = 0; i < earlierRecords.size(); i++) {
				if (earlierRecords.get(i).isChoosed()) {
					JSONObject json = new JSONObject();
					json.put("key", earlierRecords.get(i).getRecordKey());
					jsonArray.add(json);
				}
			}

			String data = "{\"keys\":" + jsonArray.toString() + "}";
			return data;

		} catch (Exception e) {
			LogUtils.log(logTag, e.toString());
			return null;
		}
	}

	private void notifyAllAdapters() {
		todayAdapter.notifyDataSetChanged();
		yesterdayAdapter.notifyDataSetChanged();
		earlierAdapter.notifyDataSetChanged();
	}

	/**
	 * Sets the mode on each adapter and then redraws all three, so the grids repaint with or
	 * without selection state straight away.
	 */
	private void setAdaptersEditMode(boolean editMode) {
		todayAdapter.setEditMode(editMode);
		yesterdayAdapter.setEditMode(editMode);
		earlierAdapter.setEditMode(editMode);
		notifyAllAdapters();
	}
}
