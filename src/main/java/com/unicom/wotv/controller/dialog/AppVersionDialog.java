/*
 * Shows an app-update prompt and, when the user accepts or when a forced update runs on Wi-Fi,
 * downloads the new APK and hands it to the system installer. A caller constructs the dialog,
 * which inflates its layout at once, then calls showVersionInfo. That method binds the views,
 * picks between the "new version" and "already latest" layouts, and wires the buttons. The
 * downloading flag is shared by the button handlers and the download callbacks, and decides
 * whether the left button cancels a download or closes the dialog. With forceExit set, every close
 * path kills the process instead. startDownload reports progress into the progress bar and, on
 * success, starts the install intent built by createInstallIntent.
 */
package com.unicom.wotv.controller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.common.view.HorizontalProgressBarWithImage;
import com.unicom.wotv.R;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class AppVersionDialog extends Dialog {
	/**
	 * Tag handed to the HttpRequester and used for the log line written when a download fails.
	 */
	private String tag = "AppVersionInfoDialog";
	
	private Context context = null;
	/**
	 * Self reference set in the constructor; showVersionInfo does nothing while it is null, and
	 * the download callbacks use it to dismiss.
	 */
	private AppVersionDialog dialogInstance;
	private View notLatestLayout;
	private View latestLayout;
	private TextView versionNameTv;
	private TextView introTv;
	private TextView cancelTv;
	private TextView okTv;
	private TextView lastOkTv;
	private HorizontalProgressBarWithImage progressBar;
	
	/**
	 * Created on the first startDownload and reused afterwards; cancelDownload calls cancel on it
	 * only if a download was ever started.
	 */
	private HttpRequester downloader;
	
	private boolean hasNewVersion = false;
	private String versionName;
	private String versionIntro;
	private String downloadUrl;
	/**
	 * True from the moment a download starts until it finishes, fails or is cancelled; the cancel
	 * button reads it to choose between cancelling and closing.
	 */
	private boolean downloading = false;
	/**
	 * When true the update cannot be skipped: the cancel button is relabelled to exit the app, and
	 * every close path kills the process instead of dismissing.
	 */
	private boolean forceExit = false;


	public AppVersionDialog(Context context) {
		this(context, 0);
	}

	public AppVersionDialog(Context context, int theme) {
		super(context, R.style.AnimProgressDialog);
		this.context = context;
		// The layout is set here, before the dialog is shown, so the findViewById calls in
		// showVersionInfo find their views.
		setContentView(R.layout.dialog_app_version_info);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		dialogInstance = AppVersionDialog.this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableFullscreen();
	}

	private void enableFullscreen() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// The fullscreen flag is applied on KitKat and later only; older versions keep the
			// default window.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (dialogInstance == null) {
			return;
		}
	}

	/**
	 * Stores the update details and sets the view to one of two states. With hasNewVersion true it
	 * shows the update layout; if forceExit is also set and the device is on Wi-Fi, it hides the
	 * buttons and intro and starts downloading at once, otherwise it waits for okTv. With
	 * hasNewVersion false it shows the "already latest" message with a single button that
	 * dismisses.
	 */
	public void showVersionInfo(boolean hasNewVersion, String versionName, String versionIntro, String downloadUrl, boolean forceExit) {
		if (dialogInstance != null) {
			this.hasNewVersion = hasNewVersion;
			this.versionName = versionName;
			this.versionIntro = versionIntro;
			this.downloadUrl = downloadUrl;
			this.forceExit = forceExit;

			versionNameTv = (TextView) dialogInstance.findViewById(R.id.app_version_name_tv);
			introTv = (TextView) dialogInstance.findViewById(R.id.app_version_intro_tv);
			introTv.setMovementMethod(ScrollingMovementMethod.getInstance());

			cancelTv = (TextView) dialogInstance.findViewById(R.id.app_version_info_cancel_tv);
			okTv = (TextView) dialogInstance.findViewById(R.id.app_version_info_ok_tv);
			lastOkTv = (TextView) dialogInstance.findViewById(R.id.app_version_info_last_ok_tv);

			latestLayout = dialogInstance.findViewById(R.id.app_version_last_version_layout);
			notLatestLayout = dialogInstance.findViewById(R.id.app_version_not_last_version_layout);

			progressBar = (HorizontalProgressBarWithImage) dialogInstance.findViewById(R.id.app_version_progress);
			// The progress callback converts to a 0–100 percentage, so the maximum matches that
			// scale.
			progressBar.setMax(100);

			if (this.hasNewVersion) {
				if (forceExit) {
					cancelTv.setText("退出APP");
				}
				latestLayout.setVisibility(View.VISIBLE);
				notLatestLayout.setVisibility(View.GONE);
				introTv.setText(this.versionIntro);
				introTv.setGravity(Gravity.LEFT);
				// Downloads start automatically only when the update is forced and the active
				// network is Wi-Fi; on any other network the user must press okTv.
				if (forceExit && DeviceNetworkUtils.getNetworkType(context) == ConnectivityManager.TYPE_WIFI) {
					downloading = true;
					versionNameTv.setText("wifi连接自动更新V" + this.versionName + "版本");
					cancelTv.setVisibility(View.GONE);
					lastOkTv.setVisibility(View.GONE);
					okTv.setVisibility(View.GONE);
					introTv.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
					startDownload(this.downloadUrl, this.versionName);
				} else {
					versionNameTv.setText("V" + this.versionName + "版本");
				}
				cancelTv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// During a download this button cancels it, which with forceExit also ends
						// the process; otherwise it exits or dismisses directly.
						if (downloading) {
							cancelDownload();
						} else {
							if (forceExit) {
								// Kills the app's own process instead of dismissing, so refusing a
								// forced update leaves no way back into the app.
								int pid = android.os.Process.myPid();
								android.os.Process.killProcess(pid);
							} else {
								dismiss();
							}
						}
					}
				});

				okTv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The flag is set before the download starts, so a tap on cancelTv while
						// it runs cancels rather than closes.
						downloading = true;
						if (forceExit) {
							cancelTv.setText("退出APP");
						} else {
							cancelTv.setText("取消下载");
						}
						okTv.setVisibility(View.GONE);
						introTv.setVisibility(View.GONE);
						progressBar.setVisibility(View.VISIBLE);
						startDownload(AppVersionDialog.this.downloadUrl, AppVersionDialog.this.versionName);
					}
				});
			} else {
				latestLayout.setVisibility(View.GONE);
				notLatestLayout.setVisibility(View.VISIBLE);
				versionNameTv.setText("提示");
				introTv.setText("当前已是最新版本");
				introTv.setGravity(Gravity.CENTER);

				lastOkTv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			}
		}
	}

	/**
	 * Saves url into the "app" folder from StorageManageUtils as wotv_<versionName>.apk; for
	 * example, version 3.2.1 becomes wotv_3.2.1.apk. An empty url does nothing. An empty folder
	 * path only shows a toast asking the user to check the SD card. Exceptions thrown while
	 * starting the request are logged through CrashHandler rather than propagated.
	 */
	private void startDownload(String url, String versionName) {
		if (!TextUtils.isEmpty(url)) {
			if (downloader == null) {
				downloader = new HttpRequester<>(tag);
			}
			final String path = StorageManageUtils.getFileFolder("app");
			final String name = "wotv_" + versionName + ".apk";
			if (!TextUtils.isEmpty(path)) {
				try {
					downloader.download(url, new FileCallBack(path, name) {

						@Override
						public void onResponse(File response) {
							onDownloaded(response);
						}

						@Override
						public void inProgress(float progress, long total) {
							// progress is a fraction from 0 to 1; 0.456 becomes 45 after the int
							// cast truncates it.
							int percent = (int) (progress * 100);
							LogUtils.log("download", "progress:" + percent);
							progressBar.setProgress(percent);
						}

						@Override
						public void onError(Call call, Exception e) {
							Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
							LogUtils.log(tag, e.toString());
							// Restores the pre-download UI, so the user can retry with okTv or
							// leave through cancelTv.
							downloading = false;
							
							if (forceExit) {
								cancelTv.setText("退出APP");
							} else {
								cancelTv.setText("暂不更新");
							}
							cancelTv.setVisibility(View.VISIBLE);
							okTv.setVisibility(View.VISIBLE);
							introTv.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.GONE);
						}

						// Called from onResponse with the saved file. It restores the buttons and
						// starts the installer. For an optional update it then closes the dialog;
						// a forced update keeps the dialog open with only the exit and retry
						// buttons.
						public void onDownloaded(File file) {
							Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
							downloading = false;
							okTv.setVisibility(View.VISIBLE);
							introTv.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.GONE);
							Intent intent = createInstallIntent(file);
							// createInstallIntent returns null only for a null file, so a null
							// response skips the installer.
							if (intent != null) {
								context.startActivity(intent);
							}
							
							if (forceExit) {
								cancelTv.setText("退出APP");
							} else {
								cancelTv.setText("暂不更新");
								if (dialogInstance.isShowing()) {
									dialogInstance.dismiss();
								}
							}
						}
					});
				} catch (Exception e) {
					CrashHandler.getInstance().logException("download", e);
				}
			} else {
				Toast.makeText(context, "请检查是否插入SD卡", Toast.LENGTH_SHORT).show();
			}
		}
	}


	/**
	 * Builds an ACTION_VIEW intent for the file with the APK MIME type, which the system routes to
	 * the package installer; FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity
	 * context.
	 */
	private Intent createInstallIntent(File file) {
		if (file == null) {
			return null;
		}
		Uri fileUri = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
		return intent;
	}

	/**
	 * Stops any running request, then either kills the process (forced update) or dismisses the
	 * dialog; downloading is cleared last and only matters on the dismiss path.
	 */
	private void cancelDownload() {
		if (downloader != null) {
			downloader.cancel();
		}

		if (forceExit) {
			int pid = android.os.Process.myPid();
			android.os.Process.killProcess(pid);
		} else {
			if (dialogInstance.isShowing()) {
				dialogInstance.dismiss();
			}
		}
		downloading = false;
	}
}
