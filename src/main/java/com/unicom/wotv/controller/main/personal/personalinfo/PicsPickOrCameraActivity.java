/*
 * Lets the user pick a picture from device images. A background thread queries MediaStore for JPEG
 * and PNG images, groups them by parent directory, and chooses the directory with the most
 * pictures as the one shown first. When the scan posts its message, ScanResultHandler runs on the
 * main thread: it dismisses the progress dialog, fills the grid through PickPicAdapter, and builds
 * the FolderPopupWindow, whose selection callback switches the grid to another folder. The
 * selected paths live in the static PersonInfoDetailsActivity.picPaths list, which the preview
 * screen shares. Next shrinks the first selected picture into a cached PNG and replaces the list
 * with that single path.
 */
package com.unicom.wotv.controller.main.personal.personalinfo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.utils.BitmapUtils;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.CrashHandler;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.PickPicAdapter;
import com.unicom.wotv.model.MediaFileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 功能：选择本机照片
 */
public class PicsPickOrCameraActivity extends BaseActivity implements FolderPopupWindow.OnFolderSelectedListener {
    @BindView(R.id.show_pics_gridview)
    GridView gridView;
    @BindView(R.id.id_choose_dir)
    TextView folderNameTv;
    @BindView(R.id.pic_total_count)
    TextView mImageCount;
    @BindView(R.id.pick_finish_btn)
    Button finishBtn;
    @BindView(R.id.pics_preview_bt)
    Button previewBtn;
    /**
     * Directory paths the scan has already seen, so each folder is added once; the scan thread
     * sets this to null when it finishes, and onDestroy checks for that.
     */
    private HashSet<String> folderPaths = new HashSet<String>();
    /**
     * Folder entries built by the scan; the same list object is handed to the popup.
     */
    private List<MediaFileInfo> folders = new ArrayList<MediaFileInfo>();
    private PickPicAdapter picsAdapter;
    private ProgressDialog loadingDialog5;
    private File currentFolder; //当前被扫描的文件夹
    /**
     * After the initial scan, slot 0 holds the camera placeholder; after a folder switch, the list
     * holds only file names.
     */
    private List<String> currentImageNames; //当前文件夹下的所有图片
    /**
     * A folder replaces currentFolder only when its count is strictly larger, so on a tie the
     * folder scanned first stays current.
     */
    private int maxFolderImageCount;//文件夹中最大的大小
    private int screenHeight;//屏幕高度
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_PREVIEW = 4;
    /**
     * Static, so the value read from the intent stays visible to other classes after this screen
     * closes.
     */
    public static int maxSize;
    private boolean isAvatar;

    private FolderPopupWindow folderPopup;
    private String tempPath;
    /**
     * Sum of the picture counts of all scanned folders; it is shown once, after the scan.
     */
    private int totalImageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pics_choise_more);
        ButterKnife.bind(this);
        // Views are bound before initParams writes to finishBtn; loadImages only starts the scan,
        // so the listeners below are attached before any results arrive.
        initParams();
        loadImages();
        setPreviewAndFolderListeners();
        setFinishListener();
    }

    private void initParams() {
        //获取屏幕参数
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        // Missing extras fall back to one picture and avatar mode.
        maxSize = getIntent().getIntExtra("maxSize", 1);
        isAvatar = getIntent().getBooleanExtra("isAvatar", true);
        finishBtn.setText("下一步");
    }

    private void setFinishListener() {
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing chosen, only a hint is shown and the screen stays open.
                if (PersonInfoDetailsActivity.picPaths.isEmpty()) {
                    Toast.makeText(PicsPickOrCameraActivity.this, getString(R.string.pick_pic_no_selected), Toast.LENGTH_SHORT).show();
                } else {
                    finishBtn.setClickable(false);
                    try {
                        if (TextUtils.isEmpty(Constants.IMAGE_CACHE_DIR)) {
                            Toast.makeText(PicsPickOrCameraActivity.this, "获取失败，无法找到您的存储路径", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // The file name is the login user key, an underscore, and the current
                            // time in milliseconds, so each pick writes a new file.
                            String headPath = Constants.IMAGE_CACHE_DIR + "/" + WOTVApplication.getInstance().getAccountManager().getLoginUserKey()+"_"+System.currentTimeMillis();
                            // Only the first selected path is used; it is decoded through
                            // BitmapUtils with 100 by 100 as the target size.
                            Bitmap bitmap = BitmapUtils.decodeScaledBitmap(PersonInfoDetailsActivity.picPaths.get(0), 100, 100);
                            File headImgFile = new File(headPath);
                            FileOutputStream fs = new FileOutputStream(headImgFile);
                            try {
                                // PNG is lossless, so the quality value 80 does not change the
                                // output.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fs);
                                fs.flush();
                            } finally {
                                // Closing in finally releases the stream even when compress or
                                // flush throws.
                                fs.close();
                            }
                            // The shared list ends with exactly one entry, the cached PNG.
                            PersonInfoDetailsActivity.picPaths.clear();
                            PersonInfoDetailsActivity.picPaths.add(headPath);
                        }

                    } catch (Exception e) {
                        // Every failure point comes before the clear, so on any exception picPaths
                        // keeps its previous entries and the screen still closes below.
                        CrashHandler.getInstance().logException("", e);
                    }
                    finish();
                }
            }
        });
    }

    private void loadImages() {
        // Without mounted external storage, no scan runs and folderPopup stays null, so tapping
        // the folder name does nothing.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog5 = ProgressDialog.show(this, null, "正在加载...");

        // The worker thread still assigns folderPaths, totalImageCount, maxFolderImageCount and
        // currentFolder directly; the main thread reads them only after the completion message
        // arrives.
        final HashSet<String> scanPaths = folderPaths;
        final List<MediaFileInfo> scanFolders = folders;
        final ScanResultHandler scanHandler = handler;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                //只查询jpeg和png的图片
                Cursor cursor = PicsPickOrCameraActivity.this.getContentResolver().query(uri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
                // Rows come sorted by DATE_MODIFIED ascending, so each folder is first met at its
                // earliest-modified image, and that image becomes its description.
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    File parentFile = new File(path).getParentFile();
                    // A path with no parent directory cannot be grouped, so it is skipped.
                    if (parentFile == null) {
                        continue;
                    }
                    String dirPath = parentFile.getAbsolutePath();
                    // Later images from an already seen directory skip the costly file listing
                    // below.
                    if (scanPaths.contains(dirPath)) {//处理过一次的不再重复
                        continue;
                    } else {
                        scanPaths.add(dirPath);
                    }
                    MediaFileInfo folder = new MediaFileInfo();
                    folder.setDescription(path);
                    folder.setFilePath(dirPath);
                    // The count comes from listing the directory by lowercase suffix, not from
                    // MediaStore; a file ending in ".JPG" is left out, while a .jpg the query did
                    // not return is counted.
                    String[] picNames = parentFile.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File file, String fileName) {
                            if (fileName.endsWith(".jpg") || fileName.endsWith(".png")
                                    || fileName.endsWith(".jpeg"))
                                return true;
                            return false;
                        }
                    });
                    // list returns null when the directory cannot be read; that folder stays
                    // marked as seen but is not added.
                    if (picNames == null) {
                        continue;
                    }
                    int picSize = picNames.length;
                    //统计图片个数
                    totalImageCount += picSize;
                    folder.setFileType(picSize);
                    scanFolders.add(folder);

                    // For example, counts 5, 12, 12 leave the second folder current, with
                    // maxFolderImageCount at 12.
                    if (picSize > maxFolderImageCount) {
                        maxFolderImageCount = picSize;
                        currentFolder = parentFile;
                    }
                }
                cursor.close();
                //扫描完成
                folderPaths = null;
                // handleMessage does not check what, so any message triggers the display.
                scanHandler.sendEmptyMessage(0x110);
            }
        }).start();

    }

    private void setPreviewAndFolderListeners() {
        //文件夹切换
        folderNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // folderPopup is null until the scan finishes, so taps during loading are ignored.
                if (folderPopup == null) {
                    return;
                }
                folderPopup.setAnimationStyle(R.style.anim_popup_dir);
                folderPopup.showAsDropDown(folderNameTv, 0, 0);

                // Dims the window to 0.3 alpha while the popup is open; the popup's dismiss
                // listener sets it back to 1.0.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.3f;
                getWindow().setAttributes(lp);
            }
        });

        //预览照片(取所有文件夹中已经选择的)
        previewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the preview only when the shared list holds at least one path.
                if (PersonInfoDetailsActivity.picPaths.size() > 0) {
                    Intent intent = new Intent(PicsPickOrCameraActivity.this, PicsPreviewByViewpagerActivity.class);
                    intent.putExtra("isPreview", true);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Holds the activity through a WeakReference so a pending message does not keep a destroyed
     * activity reachable; a null handler field means onDestroy has already run, so the message is
     * dropped.
     */
    private static class ScanResultHandler extends Handler {
        private WeakReference<Context> activityRef;

        public ScanResultHandler(Context context) {
            activityRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            PicsPickOrCameraActivity pickAct = (PicsPickOrCameraActivity) activityRef.get();
            if (pickAct == null || pickAct.handler == null) {
                return;
            }
            if (pickAct.loadingDialog5.isShowing()) {
                pickAct.loadingDialog5.dismiss();
            }
            pickAct.showImageGrid();
            pickAct.initFolderPopup();
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * the main looper.
     */
    private ScanResultHandler handler = new ScanResultHandler(PicsPickOrCameraActivity.this);

    private void showImageGrid() {
        // Stays null when no scanned folder had at least one matching file; then only a toast is
        // shown and the grid stays empty.
        if (currentFolder == null) {
            Toast.makeText(getApplicationContext(), "亲，一张图片没扫描到哦", Toast.LENGTH_SHORT).show();
        } else {
            // Lists the folder's entries with the same suffix filter that was used for
            // counting.
            File[] picsOrg = currentFolder.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String fileName) {
                    return fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".jpeg");
                }
            });
            List<File> pics = Arrays.asList(picsOrg);
            currentImageNames = new ArrayList<String>();

            //ui展示以拍照打头
            currentImageNames.add("拍照");

            // Pictures follow the placeholder, so picture i sits at index i + 1 of
            // currentImageNames.
            for (int i = 0; i < pics.size(); i++) {
                currentImageNames.add(pics.get(i).getName());
            }

            picsAdapter = new PickPicAdapter(PicsPickOrCameraActivity.this, currentImageNames, currentFolder.getAbsolutePath(), finishBtn, isAvatar);
            gridView.setAdapter(picsAdapter);
            // Shows the total across all folders, not the count of the folder on screen.
            mImageCount.setText("有" + totalImageCount + "张");
        }
    }

    /**
     * 初始化展示文件夹的popupWindow<br>
     * 设置最大的高度(屏幕高度的0.7),默认宽度match_parent <br>
     * folderList为listview ,将数据交给Adapter处理
     */
    private void initFolderPopup() {
        // The popup is 70% of the screen height; for example, 1920 px gives 1344 px. Its rows come
        // from the same folders list the scan filled.
        folderPopup = new FolderPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.7), folders,
                LayoutInflater.from(PicsPickOrCameraActivity.this).inflate(R.layout.pics_popup_folder_list_dir, null), currentFolder);
        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {//设置文件夹选择如果消失的直接调用的方法
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        folderPopup.setOnFolderSelectedListener(this);
    }
    @Override
    /**
     * 切换文件夹，创建新的PicsAdapter
     */
    public void onFolderSelected(MediaFileInfo folder) {
        currentFolder = new File(folder.getFilePath());
        folderPopup.setCurrentFolder(currentFolder);
        // Unlike showImageGrid, this list has no camera placeholder, and the list from
        // Arrays.asList is fixed-size.
        currentImageNames = Arrays.asList(currentFolder.list(new FilenameFilter() {
            @Override
            public boolean accept(File file, String fileName) {
                return fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".jpeg");
            }
        }));
        picsAdapter = new PickPicAdapter(PicsPickOrCameraActivity.this, currentImageNames, currentFolder.getAbsolutePath(), finishBtn, isAvatar);
        gridView.setAdapter(picsAdapter);
        // Shows the selected folder's own count, which the scan stored in fileType, instead of the
        // all-folder total.
        mImageCount.setText("共:" + folder.getFileType() + "张");
        folderNameTv.setText(folder.getFileName());
        // Dismissing runs the popup's dismiss listener, which restores the window's opacity.
        folderPopup.dismiss();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is passed to the adapter of the folder on screen: a camera result
        // compresses, a gallery result adds a captured photo, and an accepted preview saves the
        // cropped bitmap from data and also closes this screen.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            picsAdapter.compressPhoto();
        } else if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK) {
            picsAdapter.addCapturedPhoto();
        } else if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK) {
            picsAdapter.saveCroppedBitmap(data);
            finish();
        }
    }

    @OnClick(R.id.pick_finish_back_btn)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaching the adapter and clearing the lists drops the references to the scanned data.
        gridView.setAdapter(null);
        picsAdapter = null;
        if (folderPaths != null) {
            folderPaths.clear();
            folderPaths = null;
        }
        if (folders != null) {
            folders.clear();
            folders = null;
        }
        //清空队列
        handler.removeCallbacksAndMessages(null);
        // A scan message sent after this point still reaches handleMessage through the thread's
        // captured reference; that call sees this null field and returns without touching the
        // views.
        handler = null;

        super.onDestroy();
    }
}
