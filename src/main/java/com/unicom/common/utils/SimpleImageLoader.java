package com.unicom.common.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.widget.ImageView;

import com.unicom.wotv.R;

public class SimpleImageLoader {

    private static SimpleImageLoader instance;
    private static boolean whiteSkin = false;

    private SimpleImageLoader() {

    }

    public static SimpleImageLoader getInstance() {
        if (instance == null) {
            instance = new SimpleImageLoader();
        }
        return instance;
    }
    public void setWhiteSkin(boolean whiteSkin) {
        this.whiteSkin = whiteSkin;
    }
    private void setPlaceholder(ImageView imageView, int resId) {
        if(resId>0){
            imageView.setImageResource(getPlaceholderResId(resId));
        }
    }


    public void load(final Context context, String URL, final ImageView imageView, int resId) {
        if(TextUtils.isEmpty(URL) && resId>0){
            setPlaceholder(imageView, resId);
        }else{
            if (!TextUtils.isEmpty(URL)) {
                if(resId<=0){
                    com.bumptech.glide.l.c(context)
                            .a(URL)
                            .d(R.drawable.skin_default_load_failure)
                            .j(R.drawable.skin_default_load_failure)
                            .d()
                            .a(com.bumptech.glide.load.b.c_2.SOURCE)
                            .a(thumbListener)
                            .a(imageView);

                }else{
                    com.bumptech.glide.l.c(context)
                            .a(URL)
                            .d(getPlaceholderResId(resId))
                            .j(getPlaceholderResId(resId))
                            .d()
                            .a(com.bumptech.glide.load.b.c_2.SOURCE)
                            .a(thumbListener)
                            .a(imageView);
                }

            }
        }
    }

    public void loadBitmap(final Context context, final ImageView imageView, String URL, int resId) {
        if(TextUtils.isEmpty(URL) && resId>0){
            setPlaceholder(imageView, resId);
        }else{
            if(!TextUtils.isEmpty(URL)){
                com.bumptech.glide.g.b.j simpleTarget = new com.bumptech.glide.g.b.j<Bitmap>() {
                    @Override
                    public void a(Bitmap resource, com.bumptech.glide.g.a.c_2 glideAnimation) {
                        imageView.setImageBitmap(resource);
                    }
                };
                com.bumptech.glide.g.b.j thumbnailSimpleTarget = new com.bumptech.glide.g.b.j<Bitmap>(250,250) {
                    @Override
                    public void a(Bitmap resource, com.bumptech.glide.g.a.c_2 glideAnimation) {
                        imageView.setImageBitmap(resource);
                    }
                };
                if(resId<=0){
                    com.bumptech.glide.l.c(context)
                            .a(URL)
                            .d(R.drawable.skin_default_load_failure)
                            .j(R.drawable.skin_default_load_failure)
                            .e()
                            .a(com.bumptech.glide.load.b.c_2.SOURCE)
                            .b(simpleTarget);
                }else{
                    com.bumptech.glide.l.c(context)
                            .a(URL)
                            .d(getPlaceholderResId(resId))
                            .j(getPlaceholderResId(resId))
                            .e()
                            .a(com.bumptech.glide.load.b.c_2.SOURCE)
                            .b(simpleTarget);
                }
            }
        }
    }

    private int getPlaceholderResId(int resId) {
        if (whiteSkin) {
            if (resId == R.drawable.skin_default_load_failure_71_100) {
                return R.drawable.skin_default_load_failure_71_100_white;
            } else if (resId == R.drawable.skin_default_load_failure_1_1) {
                return R.drawable.skin_default_load_failure_1_1_white;
            } else if (resId == R.drawable.skin_default_load_failure_4_3) {
                return R.drawable.skin_default_load_failure_4_3_white;
            } else if (resId == R.drawable.skin_default_load_failure_16_9) {
                return R.drawable.skin_default_load_failure_16_9_white;
            }
        }
        return resId;
    }


    private com.bumptech.glide.g.f<String, com.bumptech.glide.load.resource.b.b_2> thumbListener = new com.bumptech.glide.g.f<String, com.bumptech.glide.load.resource.b.b_2>() {
        @Override
        public boolean a(Exception e, String s, com.bumptech.glide.g.b.m<com.bumptech.glide.load.resource.b.b_2> target, boolean b) {
            if(e!=null){
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean a(com.bumptech.glide.load.resource.b.b_2 glideDrawable, String s, com.bumptech.glide.g.b.m<com.bumptech.glide.load.resource.b.b_2> target, boolean b, boolean b1) {
            return false;
        }
    };

    @TargetApi(17)
    public class BlurBitmapTransform extends com.bumptech.glide.load.resource.bitmap.e_2 {


        private RenderScript renderScript;

        public BlurBitmapTransform(Context context) {
            super(context);
            renderScript = RenderScript.create(context);

        }

        @Override
        protected Bitmap a(com.bumptech.glide.load.b.a.c_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap blurredBitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);

            // Allocate memory for Renderscript to work with
            Allocation input = Allocation.createFromBitmap(
                    renderScript,
                    blurredBitmap,
                    Allocation.MipmapControl.MIPMAP_FULL,
                    Allocation.USAGE_SHARED
            );
            Allocation output = Allocation.createTyped(renderScript, input.getType());

            // Load up an instance of the specific script that we want to use.
            ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            scriptIntrinsicBlur.setInput(input);

            // Set the blur radius
            scriptIntrinsicBlur.setRadius(10);

            // Start the ScriptIntrinisicBlur
            scriptIntrinsicBlur.forEach(output);

            // Copy the output to the blurred bitmap
            output.copyTo(blurredBitmap);
            toTransform.recycle();

            return blurredBitmap;
        }

        @Override
        public String a() {
            return "blur";
        }
    }
}
