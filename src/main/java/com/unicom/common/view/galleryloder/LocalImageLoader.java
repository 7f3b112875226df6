/*
 * Loads local image files into ImageViews through one shared instance. loadImage tags the view
 * with its path and serves a memory-cache hit at once; otherwise it queues a decode task. Each
 * addTask submits one worker to a fixed pool, and the worker, holding a semaphore permit, runs
 * whichever queued task takeTask picks, so the queue type and not the pool decides what is decoded
 * next. Results are cached and set on the main thread only if the tag still matches.
 */
package com.unicom.common.view.galleryloder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * Loads pictures from local files into ImageViews on a few background threads. Each picture is
 * decoded down-sampled to about the view's size (or the screen's) and kept in a memory cache. The
 * waiting requests are taken newest first (LIFO) or oldest first (FIFO). A view that was given
 * another path meanwhile (a recycled row) keeps its newer picture.
 */
public class LocalImageLoader {

    public enum QueueType {
        FIFO, LIFO
    }

    private static LocalImageLoader instance;

    private final LruCache<String, Bitmap> memoryCache;
    private final ExecutorService threadPool;
    private final Semaphore poolSemaphore;
    private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
    private final QueueType type;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private LocalImageLoader(int threadCount, QueueType type) {
        // The cache holds an eighth of the heap limit, counted in KB: a 256 MB limit gives 262144
        // KB and a 32768 KB cache.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        memoryCache = new LruCache<String, Bitmap>(maxMemory / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Sizes are in KB to match the cache limit; a 1000 by 750 ARGB_8888 bitmap has
                // 4000 row bytes and counts as 2929.
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
        int threads = Math.max(1, threadCount);
        threadPool = Executors.newFixedThreadPool(threads);
        poolSemaphore = new Semaphore(threads);
        this.type = type == null ? QueueType.LIFO : type;
    }

    /**
     * The first call fixes the thread count and queue type.
     */
    public static synchronized LocalImageLoader getInstance(int threadCount, QueueType type) {
        if (instance == null) {
            instance = new LocalImageLoader(threadCount, type);
        }
        return instance;
    }

    public void loadImage(final String path, final ImageView imageView) {
        if (path == null || imageView == null) return;
        // The tag records the latest path asked for this view; a finished task for an older path
        // sees a different tag and leaves the view alone.
        imageView.setTag(path);
        Bitmap cached = memoryCache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        final int[] size = targetSize(imageView);
        addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked again because another task for the same path may have filled the
                    // cache while this one waited.
                    Bitmap bitmap = memoryCache.get(path);
                    if (bitmap == null) {
                        bitmap = decodeSampled(path, size[0], size[1]);
                        if (bitmap != null) memoryCache.put(path, bitmap);
                    }
                    final Bitmap result = bitmap;
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null && path.equals(imageView.getTag())) {
                                imageView.setImageBitmap(result);
                            }
                        }
                    });
                } finally {
                    // Returns the permit taken by the worker in addTask; the release sits in
                    // finally, so a failing decode still frees it.
                    poolSemaphore.release();
                }
            }
        });
    }

    private synchronized void addTask(Runnable task) {
        tasks.add(task);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Every worker acquires a permit and then either runs a task, which releases it,
                // or finds the queue empty and releases it here.
                poolSemaphore.acquireUninterruptibly();
                Runnable next = takeTask();
                if (next != null) {
                    next.run();
                } else {
                    poolSemaphore.release();
                }
            }
        });
    }

    private synchronized Runnable takeTask() {
        if (tasks.isEmpty()) return null;
        return type == QueueType.FIFO ? tasks.removeFirst() : tasks.removeLast();
    }

    private static int[] targetSize(ImageView imageView) {
        DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int width = imageView.getWidth();
        // MATCH_PARENT and WRAP_CONTENT are negative and fall through to the next source, ending
        // at the screen size; an unset ImageView max size is Integer.MAX_VALUE, which is replaced
        // too.
        if (width <= 0 && params != null) width = params.width;
        if (width <= 0) width = imageView.getMaxWidth();
        if (width <= 0 || width == Integer.MAX_VALUE) width = metrics.widthPixels;
        int height = imageView.getHeight();
        if (height <= 0 && params != null) height = params.height;
        if (height <= 0) height = imageView.getMaxHeight();
        if (height <= 0 || height == Integer.MAX_VALUE) height = metrics.heightPixels;
        return new int[]{width, height};
    }

    private static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
            // For a 4000 by 3000 file and a 1080 by 1920 target, the ratios round to 4 and 2 and
            // the larger is used, giving about 1000 by 750.
            int widthRatio = Math.round((float) options.outWidth / reqWidth);
            int heightRatio = Math.round((float) options.outHeight / reqHeight);
            sample = Math.max(1, Math.max(widthRatio, heightRatio));
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
