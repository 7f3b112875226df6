/*
 * Backs a photo-picking grid whose items are either file names inside folderPath or full paths
 * (any item containing "/"). A "拍照" item at position 0 is shown as a camera tile. Selection lives
 * in the static list PersonInfoDetailsActivity.picPaths, always as full paths and capped at
 * PicsPickOrCameraActivity.maxSize, and each change updates the confirm button to "完成(n/max)".
 * startCamera records photoPath and launches capture. addCapturedPhoto, compressPhoto and
 * saveCroppedBitmap all read that photoPath, so they only make sense after startCamera;
 * compressPhoto can lead through startCrop to the cropped bitmap that saveCroppedBitmap writes
 * back.
 */
package com.unicom.wotv.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.unicom.common.WOTVApplication;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.main.personal.personalinfo.PersonInfoDetailsActivity;
import com.unicom.wotv.controller.main.personal.personalinfo.PicsPickOrCameraActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PickPicAdapter extends CommonAdapter<String> {

	private Button confirmButton;
	/**
	 * Chooses the request code startCamera uses: 1 when true, 2 when false.
	 */
	private boolean isFrontCamera = true;
	private String folderPath;// 文件夹的path
	/**
	 * Target file of the last capture. Until startCamera sets it, new File(photoPath) in
	 * compressPhoto or addCapturedPhoto throws NullPointerException.
	 */
	private String photoPath; 
	private Context context;

	public PickPicAdapter(Context context, List<String> datas, String folderPath,
			Button confirmButton,boolean isFrontCamera) {
		super(context, datas, R.layout.pics_grid_show_item);
		this.folderPath = folderPath;
		this.context = context;
		this.confirmButton = confirmButton;
		this.isFrontCamera = isFrontCamera;
	}

	@Override
	public void convert(BaseListViewHolder holder, final String item, int position) {
		final LinearLayout tackPicLayout = (LinearLayout)holder.getView(R.id.tack_pic_layout);
		final RelativeLayout pickPicLauoyt = (RelativeLayout)holder.getView(R.id.pick_pic_layout);
		// Views are recycled, so the placeholder image and the unselected mark are reset before
		// this item's state is applied.
		holder.setImageResource(R.id.folder_first_pic_item_image, R.drawable.picture_no);
		holder.setImageResource(R.id.folder_first_pic_item_select,
				R.drawable.pics_checked_unselected);

		final ImageView showImage = (ImageView) holder
				.getView(R.id.folder_first_pic_item_image);
		final ImageView selectImage = (ImageView) holder
				.getView(R.id.folder_first_pic_item_select);

		// Only the "拍照" item at position 0 becomes the camera tile; the same text at any other
		// position is treated as a file name.
		if(item.equals("拍照") && position ==0){
			tackPicLayout.setVisibility(View.VISIBLE);
			pickPicLauoyt.setVisibility(View.GONE);
			tackPicLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 调转到拍照页面
					if(TextUtils.isEmpty(Constants.IMAGE_CACHE_DIR)){
						Toast.makeText(PickPicAdapter.this.mContext, "拍照失败，无法找到您的存储路径", Toast.LENGTH_SHORT).show();
						return;
					}
					// The file name is the login user key, "_" and the current milliseconds.
					// startCamera joins it to the folder with no separator, so the folder string
					// must supply any trailing slash.
					startCamera(Constants.IMAGE_CACHE_DIR, WOTVApplication.getInstance().getAccountManager().getLoginUserKey()+"_"+System.currentTimeMillis());
				}
			});
		}else{
			tackPicLayout.setVisibility(View.GONE);
			pickPicLauoyt.setVisibility(View.VISIBLE);
			// Items without "/" are relative to folderPath; others are used as they are.
			if(!item.contains("/")){
				holder.setImageByUrl(R.id.folder_first_pic_item_image, folderPath + "/" + item);
			}else{
				holder.setImageByUrl(R.id.folder_first_pic_item_image, item);
			}
		}
		showImage.setColorFilter(null);
		showImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping toggles selection. When maxSize paths are already picked, tapping an
				// unpicked image does nothing.
				if (isPicked(item)) {
					PersonInfoDetailsActivity.picPaths.remove(toFullPath(item));
					selectImage.setImageResource(R.drawable.pics_checked_unselected);
					showImage.setColorFilter(null);
				} else {
					if (PersonInfoDetailsActivity.picPaths.size() < PicsPickOrCameraActivity.maxSize) {
						PersonInfoDetailsActivity.picPaths.add(toFullPath(item));//就算是传递进来的即是全路径的名称
						selectImage.setImageResource(R.drawable.pics_checked_selected);
						// The ARGB value 0x77000000 overlays semi-transparent black to mark the
						// picked image.
						showImage.setColorFilter(Color.parseColor("#77000000"));
					}
				}
				if (PersonInfoDetailsActivity.picPaths.size() > 0) {
					confirmButton.setClickable(true);
					confirmButton
							.setText("完成("
									+ PersonInfoDetailsActivity.picPaths
											.size()
									+ "/"
									+ PicsPickOrCameraActivity.maxSize
									+ ")");
					confirmButton
							.setBackgroundResource(R.drawable.pics_blue_btn_selected);
				} else {
					confirmButton.setClickable(false);
					confirmButton.setText("完成");
					confirmButton.setBackgroundResource(R.drawable.pics_common_shape_blue_btn);
				}
			}
		});

		if (isPicked(item)) {
			selectImage.setImageResource(R.drawable.pics_checked_selected);
			showImage.setColorFilter(Color.parseColor("#77000000"));
		}
	}

	/**
	 * Compares by full path, matching how toFullPath stores entries.
	 */
	private boolean isPicked(final String item) {
		boolean contains = false;
		if (item.contains("/")) {
			// 肯定有 /
			contains = PersonInfoDetailsActivity.picPaths.contains(item);
		} else {
			contains = PersonInfoDetailsActivity.picPaths.contains(folderPath
					+ "/" + item);
		}
		return contains;
	}

	private String toFullPath(String item) {
		if (item.contains("/")) {
			return item;
		} else {
			return folderPath + "/" + item;
		}
	}

	public void startCamera(String tempImageFolder, String tempImageName) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		photoPath = tempImageFolder + tempImageName;
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
		if (isFrontCamera) {
			((Activity)context).startActivityForResult(intent, 1);
		} else {
			((Activity)context).startActivityForResult(intent, 2);
		}
	}

	/**
	 * Crops only files over 102400 bytes; a 150000-byte photo goes to startCrop, an 80000-byte one
	 * is kept. A missing file has length 0 and is never cropped.
	 */
	public void compressPhoto() {
		File f = new File(photoPath);
		if(f.length() > 100 * 1024){
			LogUtils.debug("check", "图片太大，需要压缩");
			cropFile(f);
		}
	}
	
	private void cropFile(File f){
		startCrop(Uri.fromFile(f));
	}
	
	/**
	 * Requests a 1:1 circular crop scaled to 80x80 with the bitmap returned in the result extras,
	 * which saveCroppedBitmap reads as "data"; the request code is 4.
	 */
	public void startCrop(Uri uri) {
		// 调用系统裁剪图片的方法
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("circleCrop", "true");
		// 裁剪宽高比
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪输出大小
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 80);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		((Activity)mContext).startActivityForResult(intent, 4);
	}

	/**
	 * Adds the captured file to the selection only while under maxSize, but enables the button
	 * either way. Inserting at index 1 places the photo right after the camera tile.
	 */
	public void addCapturedPhoto() {
		File f = new File(photoPath);
		if(f.exists()){
			//这里对于相机拍出的照片不再自己压缩
			if (PersonInfoDetailsActivity.picPaths.size() < PicsPickOrCameraActivity.maxSize) {
				PersonInfoDetailsActivity.picPaths.add(photoPath);
			}
			confirmButton.setClickable(true);
			confirmButton.setText("完成("
					+ PersonInfoDetailsActivity.picPaths.size() + "/"
					+ PicsPickOrCameraActivity.maxSize + ")");
			confirmButton.setBackgroundResource(R.drawable.pics_blue_btn_selected);
			mDatas.add(1, photoPath);
			notifyDataSetChanged();
		}else{
			Toast.makeText(context, "系统错误，拍照失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Overwrites photoPath with the returned bitmap as PNG; PNG is lossless, so the quality value
	 * 80 has no effect. The finally block closes the stream even if compress or flush throws.
	 */
	public void saveCroppedBitmap(Intent data) {
		if((!TextUtils.isEmpty(photoPath)) && data != null){
			Bitmap bitmap;
			try {
				bitmap = (Bitmap)data.getParcelableExtra("data");
				if (bitmap == null) {
					return;
				}
				File cropFile = new File(photoPath);
				FileOutputStream fos = new FileOutputStream(cropFile);
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
					fos.flush();
				} finally {
					fos.close();
				}
	            PersonInfoDetailsActivity.picPaths.add(photoPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
