/*
 * Pages through the selected pictures in the shared static PersonInfoDetailsActivity.picPaths
 * list, with one ImageView per path filled by LocalImageLoader. Done closes the screen only when
 * at least one path is selected; back always closes it. startCrop sends a picture to the crop
 * action. When the crop succeeds, onActivityResult writes the returned bitmap as a JPEG into the
 * image cache and puts that file's path in slot 0 of picPaths.
 */
package com.unicom.wotv.controller.main.personal.personalinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.unicom.common.base.BaseActivity;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.view.galleryloder.LocalImageLoader;
import com.unicom.common.view.galleryloder.PreviewPicsViewPager;
import com.unicom.wotv.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Function:用viewpager预览已选择的图片
 */
public class PicsPreviewByViewpagerActivity extends BaseActivity {
    private final int REQUEST_CROP = 4;
    @BindView(R.id.preview_pics_viewpager)
    PreviewPicsViewPager picsViewpager;
    @BindView(R.id.pick_finish_btn)
    Button finishBtn;
    @BindView(R.id.pick_finish_back_btn)
    ImageView backIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pics_preview_by_viewpager);
        ButterKnife.bind(this);
        initViewPager();
        initButtonListeners();
    }

    @SuppressWarnings("unused")
    private void cropIfTooLarge() {
        File photoFile = new File(PersonInfoDetailsActivity.picPaths.get(0));
        long length = photoFile.length();
        if (length > 100 * 1024) {
            LogUtils.debug("check","图片太大，需要压缩");
            cropFile(photoFile);
        }
    }

    private void initViewPager() {
        finishBtn.setText("完成");
        picsViewpager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own ImageView, so the object returned by instantiateItem is
                // matched by identity.
                return view == object;
            }

            @Override
            public int getCount() {
                // The size is read on every call, so the page count follows the shared list; the
                // pager only sees changes to the list after notifyDataSetChanged.
                return PersonInfoDetailsActivity.picPaths.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PicsPreviewByViewpagerActivity.this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Hands the path and the new view to LocalImageLoader's shared instance, requested
                // with 3 and the LIFO queue type.
                LocalImageLoader.getInstance(3, LocalImageLoader.QueueType.LIFO).loadImage(PersonInfoDetailsActivity.picPaths.get(position), imageView);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView);
                // Registers the page with the custom pager under its position.
                picsViewpager.setViewForPosition(imageView, position);
                return imageView;
            }
        });


    }

    private void initButtonListeners() {
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirms the selection: the screen closes while pictures are selected.
                if (PersonInfoDetailsActivity.picPaths.size() > 0) {
                    finish();
                }
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void cropFile(File mImageCaptureFile) {
        Uri mImageCaptureUri = null;
        mImageCaptureUri = Uri.fromFile(mImageCaptureFile);
        startCrop(mImageCaptureUri);

    }

    /**
     * Requests a square 1:1 crop with 200 by 200 output; return-data asks for the bitmap in the
     * result's data extra, which onActivityResult reads.
     */
    public void startCrop(Uri uri) {
        final Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();

            // A result without extras is ignored, and picPaths stays as it was.
            if (extras != null) {
                Bitmap bitmap = extras.getParcelable("data");
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // JPEG at quality 100, the highest setting; the bytes are held in memory and then
                // written to the file in one call.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                FileOutputStream fos = null;
                try {
                    // Without a cache directory, nothing is written and only a toast is shown.
                    if (TextUtils.isEmpty(Constants.IMAGE_CACHE_DIR)) {
                        Toast.makeText(this, "裁剪失败，无法找到您的存储路径", Toast.LENGTH_SHORT).show();
                    } else {
                        // The file name is the current time in milliseconds followed by "crop",
                        // with no extension.
                        File headImgFile = new File(Constants.IMAGE_CACHE_DIR, System.currentTimeMillis() + "crop");
                        fos = new FileOutputStream(headImgFile, false);
                        fos.write(bos.toByteArray());
                        fos.flush();
                        // Needs at least one entry in picPaths; the cropped file takes the place
                        // of the first one.
                        PersonInfoDetailsActivity.picPaths.set(0, headImgFile.getPath());
                        LogUtils.info("info", "send head img length" + bos.toByteArray().length);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the file even when write or flush fails; errors
                    // from close are only printed.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }
}
