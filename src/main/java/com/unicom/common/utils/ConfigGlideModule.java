/*
 * A Glide module that sizes the image memory cache, bitmap pool and disk cache. It starts from the
 * sizes MemorySizeCalculator gives and scales them by 0.7 when the system reports low memory, or
 * by 1.2 when the app's memory class exceeds 256 MB; otherwise it keeps them. The disk cache is
 * 500 MiB, placed in Constants.IMAGE_CACHE_DIR when that is an existing writable directory and in
 * the app's internal cache otherwise. registerComponents adds nothing.
 */
package com.unicom.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class ConfigGlideModule implements GlideModule {

    private final String TAG = ConfigGlideModule.class.getSimpleName();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        //外部存储器临时路径
        File imageCacheDir = null;
        // A null or empty path leaves imageCacheDir null, which selects the internal cache below.
        if (!TextUtils.isEmpty(Constants.IMAGE_CACHE_DIR))
            imageCacheDir = new File(Constants.IMAGE_CACHE_DIR);

        //低内存设备减少资源消耗。
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        LogUtils.debug(TAG, "defaultMemoryCacheSize:" + defaultMemoryCacheSize);
        LogUtils.debug(TAG, "defaultBitmapPoolSize:" + defaultBitmapPoolSize);
        int customMemoryCacheSize;
        int customBitmapPoolSize;
        boolean isLowMemoryDevice = isLowMemoryDevice(context.getApplicationContext());
        if (isLowMemoryDevice) {
            // The product is truncated toward zero: a default of 20,000,000 bytes becomes
            // 14,000,000.
            customMemoryCacheSize = (int) ((float) defaultMemoryCacheSize * 0.7);
            customBitmapPoolSize = (int) ((float) defaultBitmapPoolSize * 0.7);
        } else {
            // In MB, matching the unit of the memory class it is compared with.
            int android6MemoryClass = 256;
            // With the large-heap flag in the manifest, the large memory class is used: for
            // example, a normal class of 192 and a large class of 512 give 512, which exceeds 256
            // and selects the 1.2 factor.
            int memoryClass = getAppMemoryClass(context.getApplicationContext(), ApplicationInfo.FLAG_LARGE_HEAP);
            if (memoryClass > android6MemoryClass) {
                customMemoryCacheSize = (int) ((float) defaultMemoryCacheSize * 1.2);
                customBitmapPoolSize = (int) ((float) defaultBitmapPoolSize * 1.2);
            } else {
                customMemoryCacheSize = defaultMemoryCacheSize;
                customBitmapPoolSize = defaultBitmapPoolSize;
            }
        }
        LogUtils.debug(TAG, "customMemoryCacheSize:" + customMemoryCacheSize);
        LogUtils.debug(TAG, "customBitmapPoolSize:" + customBitmapPoolSize);
        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

        // 500 * 1024 * 1024 is 524,288,000 bytes. isDirectory is false for a path that does not
        // exist, which also sends the cache to internal storage.
        if (imageCacheDir != null && imageCacheDir.isDirectory() && imageCacheDir.canWrite() && !TextUtils.isEmpty(imageCacheDir.getPath()))
            builder.setDiskCache(new DiskLruCacheFactory(imageCacheDir.getPath(), 500 * 1024 * 1024));
        else {
            int diskCacheSize = 500 * 1024 * 1024;//500m
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSize));
        }

    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }

    /**
     * Returns the system's current lowMemory flag, i.e. whether available memory is under the
     * threshold at startup, rather than total RAM. Returns false on any exception.
     */
    private boolean isLowMemoryDevice(Context context) {
        boolean result = false;
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(memoryInfo);
            //获取系统剩余内存
            long availMem = memoryInfo.availMem;
            // Bytes become MB by a shift of 10 and a division by 1024: 2,147,483,648 bytes gives
            // 2048.
            long shl = availMem >> 10;
            shl /= 1024;
            LogUtils.debug(TAG, "系统剩余内存:" + shl + "M");
            LogUtils.debug(TAG, "系统是否处于低内存运行：" + memoryInfo.lowMemory);
            LogUtils.debug(TAG, "当系统剩余内存低于" + memoryInfo.threshold + "时就看成低内存运行");
            result = memoryInfo.lowMemory;
            return result;
        } catch (Exception e) {
            CrashHandler.getInstance().logException(TAG, e);
        }
        return result;
    }

    /**
     * Returns the memory class in MB, or 0 on any exception; 0 is not above 256, so the default
     * sizes then apply.
     */
    private int getAppMemoryClass(Context context, int FLAG_LARGE_HEAP) {
        int result = 0;
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            result = manager.getMemoryClass();
            LogUtils.debug(TAG, "app正常运存大小:" + result);
            //Heap大小
            boolean hasHeap = (context.getApplicationInfo().flags & FLAG_LARGE_HEAP) != 0;
            if (hasHeap) {
                result = manager.getLargeMemoryClass();
                LogUtils.debug(TAG, "app最大运存大小：" + result);
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(TAG, e);
            result = 0;
        }
        return result;
    }
}
