/*
 * Loads URL images into ImageViews through Glide, either as drawables or as bitmaps delivered to a
 * custom view target, with source data cached on disk. A shared skin flag maps the known
 * load-failure drawables to white variants, which are used as placeholder and error images. A
 * positive resource id selects those drawables; a non-positive id falls back to a generic failure
 * drawable when there is a URL. A RenderScript blur transformation is also provided for API 17 and
 * above.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.unicom.wotv.R;

public class SimpleImageLoader {

    private static SimpleImageLoader instance;
    /**
     * Static, so a value set through setWhiteSkin applies to every later lookup.
     */
    private static boolean whiteSkin = false;

    private SimpleImageLoader() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SimpleImageLoader getInstance() {
        if (instance == null) {
            instance = new SimpleImageLoader();
        }
        return instance;
    }
    public void setWhiteSkin(boolean whiteSkin) {
        this.whiteSkin = whiteSkin;
    }
    /**
     * A non-positive id leaves the view untouched.
     */
    private void setPlaceholder(ImageView imageView, int resId) {
        if(resId>0){
            imageView.setImageResource(getPlaceholderResId(resId));
        }
    }


    /**
     * An empty URL with a positive resId shows only the placeholder, and an empty URL with a
     * non-positive resId does nothing. A URL with a non-positive resId uses
     * skin_default_load_failure for both placeholder and error. thumbListener is attached on every
     * request here, not only in debug builds.
     */
    public void load(final Context context, String URL, final ImageView imageView, int resId) {
        if(TextUtils.isEmpty(URL) && resId>0){
            setPlaceholder(imageView, resId);
        }else{
            if (!TextUtils.isEmpty(URL)) {
                if(resId<=0){
                    Glide.with(context)
                            .load(URL)
                            .placeholder(R.drawable.skin_default_load_failure)
                            .error(R.drawable.skin_default_load_failure)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .listener(thumbListener)
                            .into(imageView);

                }else{
                    Glide.with(context)
                            .load(URL)
                            .placeholder(getPlaceholderResId(resId))
                            .error(getPlaceholderResId(resId))
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .listener(thumbListener)
                            .into(imageView);
                }

            }
        }
    }

    /**
     * Takes the same branches as load, but asBitmap decodes to a Bitmap and hands it to a view
     * target instead of a drawable.
     */
    public void loadBitmap(final Context context, final ImageView imageView, String URL, int resId) {
        if(TextUtils.isEmpty(URL) && resId>0){
            setPlaceholder(imageView, resId);
        }else{
            if(!TextUtils.isEmpty(URL)){
                // Overriding onResourceReady puts the bitmap straight onto the view and ignores
                // the supplied animation.
                BitmapImageViewTarget simpleTarget = new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        imageView.setImageBitmap(resource);
                    }
                };
                SimpleTarget thumbnailSimpleTarget = new SimpleTarget<Bitmap>(250,250) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        imageView.setImageBitmap(resource);
                    }
                };
                if(resId<=0){
                    Glide.with(context)
                            .load(URL)
                            .asBitmap()
                            .placeholder(R.drawable.skin_default_load_failure)
                            .error(R.drawable.skin_default_load_failure)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(simpleTarget);
                }else{
                    Glide.with(context)
                            .load(URL)
                            .asBitmap()
                            .placeholder(getPlaceholderResId(resId))
                            .error(getPlaceholderResId(resId))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(simpleTarget);
                }
            }
        }
    }

    /**
     * Non-positive ids are returned as they are. Under white skin only the four known failure
     * drawables switch to white variants; e.g. skin_default_load_failure_4_3 becomes
     * skin_default_load_failure_4_3_white.
     */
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


    /**
     * Prints load exceptions and returns false, so Glide still shows the error drawable.
     */
    private RequestListener<String, GlideDrawable> thumbListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
            if(e!=null){
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
            return false;
        }
    };

    /**
     * Blurs a bitmap with ScriptIntrinsicBlur, which needs API 17. It copies the source into a
     * mutable ARGB_8888 bitmap, blurs it with radius 10 into an output allocation of the same
     * type, and copies the result back into that copy.
     */
    @TargetApi(17)
    public class BlurBitmapTransform extends BitmapTransformation {


        private RenderScript renderScript;

        public BlurBitmapTransform(Context context) {
            super(context);
            // One RenderScript context per transformation, reused for every bitmap it blurs.
            renderScript = RenderScript.create(context);

        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The copy must be mutable because copyTo later writes the blurred pixels into it.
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

            return blurredBitmap;
        }

        @Override
        public String getId() {
            // The fixed id means every result from this transformation shares one cache key
            // component.
            return "blur";
        }
    }
}
