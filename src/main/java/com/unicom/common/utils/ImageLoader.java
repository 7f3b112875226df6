/*
 * Loads images into Android views through Glide, from URLs, local files and drawable resources,
 * and every request caches the source data on disk. A single shared instance holds a skin flag
 * that swaps the default load-failure drawables for white variants, which are then used as
 * placeholder and error images. When LogUtils.isDebug is set, requests attach listeners that print
 * load exceptions but leave Glide's own handling in place. It also holds a Glide transformation
 * that rounds bitmap corners by a density-scaled radius, a RenderScript blur transformation, and
 * helpers that read the app's heap limit and the system low-memory flag.
 */
package com.unicom.common.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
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
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.unicom.wotv.R;

import java.io.File;

public class ImageLoader {

    public static final int SMALL_SIZE = 300;
    public static final int LARGE_SIZE = 1200;

    private static final String TAG = ImageLoader.class.getSimpleName();
    private static final int ONE_MEGABYTE = 1048576;
    private static ImageLoader instance;
    /**
     * Static, so a value set through setWhiteSkin applies to every later placeholder lookup.
     */
    private static boolean whiteSkin = false;


    private ImageLoader() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * @return 当前应用程序可分配的运存，单位M
     */
    private int getMemoryClass(Context context) {
        int memoryClass = 0;
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            memoryClass = am.getMemoryClass();
            LogUtils.log(TAG, "app正常运存大小:" + memoryClass);
            // When the manifest requests a large heap, the FLAG_LARGE_HEAP bit is set and the
            // larger per-app limit replaces the normal one. If any lookup throws, the method
            // returns 0.
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                memoryClass = am.getLargeMemoryClass();
                LogUtils.log(TAG, "app最大运存大小：" + memoryClass);
            }

        } catch (Exception e) {
            CrashHandler.getInstance().logException(TAG, e);
            memoryClass = 0;
        }
        return memoryClass;
    }

    /**
     * @return 系统是否处于低内存运行
     */
    private boolean isLowMemory(Context context) {
        boolean memoryNotEnough = false;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // availMem is in bytes; shifting right by 10 gives kilobytes and dividing by 1024
            // gives megabytes. For example, 2147483648 bytes becomes 2097152 KB, which becomes
            // 2048 M.
            LogUtils.log(TAG, "系统剩余内存:" + (mi.availMem >> 10) / 1024 + "M");
            LogUtils.log(TAG, "系统是否处于低内存运行：" + mi.lowMemory);
            LogUtils.log(TAG, "当系统剩余内存低于" + mi.threshold + "时就看成低内存运行");
            memoryNotEnough = mi.lowMemory;
        } catch (Exception e) {
            // If the query fails, the method reports false (not low on memory).
            CrashHandler.getInstance().logException(TAG, e);
        }
        return memoryNotEnough;
    }

    private void setPlaceholder(ImageView imageView, int resId) {
        imageView.setImageResource(getPlaceholderResId(resId));
    }

    /**
     * A non-positive id falls back to the 1:1 failure drawable. With white skin on, the four known
     * failure drawables map to their white variants, and any other id is returned unchanged; e.g.
     * resId 0 with white skin on resolves to skin_default_load_failure_1_1_white.
     */
    private int getPlaceholderResId(int resId) {
        if (resId <= 0) {
            resId = R.drawable.skin_default_load_failure_1_1;
        }
        if (whiteSkin && resId > 0) {
            if (resId == R.drawable.skin_default_load_failure_71_100) {
                resId = R.drawable.skin_default_load_failure_71_100_white;
            } else if (resId == R.drawable.skin_default_load_failure_1_1) {
                resId = R.drawable.skin_default_load_failure_1_1_white;
            } else if (resId == R.drawable.skin_default_load_failure_4_3) {
                resId = R.drawable.skin_default_load_failure_4_3_white;
            } else if (resId == R.drawable.skin_default_load_failure_16_9) {
                resId = R.drawable.skin_default_load_failure_16_9_white;
            }
        }
        return resId;
    }

    public void setWhiteSkin(boolean whiteSkin) {
        this.whiteSkin = whiteSkin;
    }

    /**
     * With an empty URL, the placeholder is set directly and Glide is never called. With a
     * non-empty URL and a null view, nothing happens. Otherwise the same resolved drawable serves
     * as both the placeholder and the error image.
     */
    public void load(final Context context, String URL, final ImageView imageView, int resId) {
        if (TextUtils.isEmpty(URL)) {
            setPlaceholder(imageView, resId);
        } else {
            if(imageView!=null){
                int height = imageView.getHeight();
                int width = imageView.getWidth();


                // Once the view has been laid out, override makes Glide decode to the view's exact
                // pixel size. Before layout, both sizes read 0 and Glide works out the size
                // itself.
                if (height > 0 && width > 0) {
                    if (LogUtils.isDebug) {
                        Glide.with(context)
                                .load(URL)
                                .placeholder(getPlaceholderResId(resId))
                                .error(getPlaceholderResId(resId))
                                .override(width, height)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .listener(thumbListener)
                                .into(imageView);


                    } else {
                        Glide.with(context)
                                .load(URL)
                                .placeholder(getPlaceholderResId(resId))
                                .override(width, height)
                                .error(getPlaceholderResId(resId))
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(imageView);
                    }
                } else {
                    if (LogUtils.isDebug) {
                        Glide.with(context)
                                .load(URL)
                                .placeholder(getPlaceholderResId(resId))
                                .error(getPlaceholderResId(resId))
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .listener(thumbListener)
                                .into(imageView);
                    } else {
                        Glide.with(context)
                                .load(URL)
                                .placeholder(getPlaceholderResId(resId))
                                .error(getPlaceholderResId(resId))
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(imageView);
                    }
                }
            }
        }
    }

    /**
     * No placeholder or error drawable is set here, so the target keeps whatever it shows if
     * loading fails. An empty URL is ignored.
     */
    public void loadIntoTarget(Context context, String URL, GlideDrawableImageViewTarget target) {
        if (!TextUtils.isEmpty(URL)) {
            if (LogUtils.isDebug) {
                Glide.with(context).load(URL).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(thumbListener).into(target);
            } else {
                Glide.with(context).load(URL).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
            }
        }
    }

    /**
     * A null file shows the placeholder at once. Otherwise the file is loaded through a file Uri
     * and center-cropped, and the resolved drawable is used only as the error image, not as a
     * placeholder.
     */
    public void loadFile(Context context, File file, ImageView imageView, int resId) {
        if (file == null) {
            setPlaceholder(imageView, resId);
        } else {
            if (LogUtils.isDebug) {
                Glide.with(context).load(Uri.fromFile(file)).error(getPlaceholderResId(resId)).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(uriListener).into(imageView);
            } else {
                Glide.with(context).load(Uri.fromFile(file)).error(getPlaceholderResId(resId)).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }
        }

    }

    public void loadResource(Context context, int resId, ImageView imageView) {
        if (resId > 0) {
            Uri imageUri = Uri.parse("android.resource://" + context.getResources().getResourcePackageName(resId)
                    + "/"
                    + context.getResources().getResourceTypeName(resId)
                    + "/"
                    + context.getResources().getResourceEntryName(resId)
            );
            if (LogUtils.isDebug) {
                Glide.with(context).load(imageUri).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(uriListener).centerCrop().into(imageView);
            } else {
                Glide.with(context).load(imageUri).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(imageView);
            }
        }
    }


    /**
     * Returning false from both callbacks tells Glide the event was not consumed, so it still
     * shows the error drawable or the loaded image itself.
     */
    RequestListener<String, GlideDrawable> thumbListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
            if (e != null) {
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
     * Used for the Uri-based requests in loadFile and loadResource; like thumbListener, it only
     * prints exceptions and returns false.
     */
    RequestListener<Uri, GlideDrawable> uriListener = new RequestListener<Uri, GlideDrawable>() {

        @Override
        public boolean onException(Exception e, Uri uri, Target<GlideDrawable> target, boolean b) {
            if (e != null) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable glideDrawable, Uri uri, Target<GlideDrawable> target, boolean b, boolean b1) {
            return false;
        }
    };

    /**
     * 4dp圆角
     */
    public static class RoundedCornersTransformation extends BitmapTransformation {

        /**
         * Corner radius in pixels, converted from dp in the constructor.
         */
        private float radius = 0;

        public RoundedCornersTransformation(Context context) {
            // Defaults to a 4 dp corner radius.
            this(context, 4);
        }

        // radius is corner radii in dp
        public RoundedCornersTransformation(Context context, int radius) {
            super(context);
            // Converts dp to pixels using the system display density; e.g. density 3.0 and 4 dp
            // give a radius of 12 px.
            this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are ignored, so the result always has the source bitmap's
            // size.
            return roundBitmap(pool, toTransform);
        }

        /**
         * Reuses a same-sized ARGB_8888 bitmap from Glide's pool when one is available, and
         * otherwise allocates a new one. It then fills a rounded rectangle with a clamped shader
         * of the source, so the corners outside the curve are not painted. A null source gives
         * null.
         */
        private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
            Bitmap bitmap = null;
            if (source != null) {
                bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                if (bitmap == null) {
                    bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                }
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                paint.setAntiAlias(true);
                RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
                canvas.drawRoundRect(rectF, radius, radius, paint);
            }
            return bitmap;
        }

        @Override
        public String getId() {
            // Adding the rounded radius to the id gives each radius its own cache key; e.g. a 12
            // px radius yields the class name followed by "12".
            return getClass().getName() + Math.round(radius);
        }
    }

    private class BlurTransformation extends BitmapTransformation {

        private RenderScript renderScript;

        public BlurTransformation(Context context) {
            super(context);
            // One RenderScript context is created per transformation and reused for every bitmap
            // it blurs.
            renderScript = RenderScript.create(context);

        }

        @TargetApi(17)
        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The copy is mutable ARGB_8888 because the blurred pixels are written back into it
            // and the U8_4 element matches its four bytes per pixel.
            Bitmap blurredBitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);

            // Allocate memory for Renderscript to work with
            Allocation input = Allocation.createFromBitmap(
                    renderScript,
                    blurredBitmap,
                    Allocation.MipmapControl.MIPMAP_FULL,
                    Allocation.USAGE_SHARED
            );
            // The output allocation has the same type as the input, so copyTo can write it
            // straight back into blurredBitmap.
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
            // The id is a fixed string, so every blur result from this class shares the same
            // transformation key in Glide's cache.
            return "blur";
        }
    }

}
