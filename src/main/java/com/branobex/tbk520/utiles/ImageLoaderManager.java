/*
 * Wraps Universal Image Loader in a single shared instance. The first getInstance call configures
 * and starts the library's global loader, and the displayImage overloads forward to it. Three
 * builders make display options: the default set, whose images depend on isUseRed, one fixed to
 * ic_gxw520, and one with rounded corners. The overloads without options use defaultOptions, which
 * setIsUseIcon rebuilds.
 */
package com.branobex.tbk520.utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.branobex.tbk520.R;

/**
 * 图片管理类
 */
public class ImageLoaderManager {
    private static ImageLoaderManager mInstance = null;
    /**
     * Set in the constructor; while it is null, displayImage does nothing.
     */
    private static ImageLoader mImageLoader = null;
    /**
     * This is read by getDefaultOptions, which builds defaultOptions.
     */
    private boolean isUseRed;
    /**
     * The options of the displayImage methods without options, built in the constructor and again
     * by setIsUseIcon.
     */
    private DisplayImageOptions defaultOptions;

    /**
     * Rebuilds the options used by the displayImage overloads that take none. The configuration
     * given to the library at start keeps the options built then.
     */
    public void setIsUseIcon(boolean isUseRed) {
        this.isUseRed = isUseRed;
        defaultOptions = getDefaultOptions();
    }

    /**
     * mContext matters only on the first call, which builds the instance, and later contexts are
     * ignored. A second check inside the lock keeps two racing threads from both building it.
     */
    public static ImageLoaderManager getInstance(Context mContext) {
        if (mInstance == null) {
            synchronized (ImageLoaderManager.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoaderManager(mContext);
                }
            }
        }
        return mInstance;
    }

    /* 默认文件最大缓存容量 */
    private final static int DISK_CACHE_SIZE = 5 * 1024 * 1024;
    /* 连接超时时间 */
    private final static int CONNECT_TIME_OUT = 5 * 1000;
    /* 读取超时时间 */
    private final static int READ_TIME_OUT = 30 * 1000;
    /* 默认同时下载数量 */
    private final static int THREAD_COUNT = 4;
    /* 默认加载图片优先级 */
    private final static int PRIORITY = 2;

    private ImageLoaderManager(Context mContext) {
        // isUseRed is still false here, so the first defaults show gxw until setIsUseIcon(true) is
        // called.
        defaultOptions = getDefaultOptions();
        // Four download threads at reduced priority, a 5 MB disk cache with MD5 file names, a
        // weakly held memory cache and a newest-first queue. Connect and read time out after 5 and
        // 30 seconds.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(mContext)
                .threadPoolSize(THREAD_COUNT)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .diskCacheSize(DISK_CACHE_SIZE)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaultOptions)
                .imageDownloader(new BaseImageDownloader(mContext, CONNECT_TIME_OUT, READ_TIME_OUT))
                .build();
        // Initialises the library's single global loader, which every user of
        // ImageLoader.getInstance shares.
        ImageLoader.getInstance().init(configuration);
        mImageLoader = ImageLoader.getInstance();
    }

    private DisplayImageOptions getDefaultOptions() {
        // With isUseRed true, for example, empty, loading and failed images all show ic_gxw520,
        // and otherwise gxw. RGB_565 uses two bytes per pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                //设置图片地址为空及加载时显示的图片
                .showImageForEmptyUri(isUseRed ? R.mipmap.ic_gxw520 : R.mipmap.gxw)
                .showImageOnLoading(isUseRed ? R.mipmap.ic_gxw520 : R.mipmap.gxw)
                //设置图片加载失败时显示的图片
                .showImageOnFail(isUseRed ? R.mipmap.ic_gxw520 : R.mipmap.gxw)
                        //缓存策略
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(new BitmapFactory.Options())
                .build();
        return options;
    }

    /**
     * Like the default set but always ic_gxw520; callers pass it to a displayImage overload.
     */
    public DisplayImageOptions getUserOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                //设置图片地址为空及加载时显示的图片
                .showImageForEmptyUri(R.mipmap.ic_gxw520)
                .showImageOnLoading(R.mipmap.ic_gxw520)
                //设置图片加载失败时显示的图片
                .showImageOnFail(R.mipmap.ic_gxw520)
                        //缓存策略
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(new BitmapFactory.Options())
                .build();
        return options;
    }

    /**
     * Does nothing when the loader is not yet set. Otherwise loading runs on the library's threads
     * and ends on the listener, if one is given.
     */
    public void displayImage(ImageView mImageView, String imageUrl, DisplayImageOptions displayImageOptions, ImageLoadingListener imageLoadingListener) {
        if (mImageLoader != null) {
            mImageLoader.displayImage(imageUrl, mImageView, displayImageOptions, imageLoadingListener);
        }
    }

    public void displayImage(ImageView mImageView, String imageUrl, DisplayImageOptions displayImageOptions) {
        if (mImageLoader != null) {
            mImageLoader.displayImage(imageUrl, mImageView, displayImageOptions, null);
        }
    }

    public void displayImage(ImageView mImageView, String imageUrl, ImageLoadingListener imageLoadingListener) {
        // The default options follow setIsUseIcon.
        displayImage(mImageView, imageUrl, defaultOptions, imageLoadingListener);
    }

    public void displayImage(ImageView mImageView, String imageUrl) {
        displayImage(mImageView, imageUrl, defaultOptions, null);
    }

    /**
     * circleRadiua is the corner radius in pixels given to RoundedBitmapDisplayer, and unlike the
     * other sets no decoding options are set.
     */
    public DisplayImageOptions getRoundOptions(int circleRadiua) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                //设置图片地址为空及加载时显示的图片
                .showImageForEmptyUri(R.mipmap.gxw)
                .showImageOnLoading(R.mipmap.gxw)
                //设置图片加载失败时显示的图片
                .showImageOnFail(R.mipmap.gxw)
                        //缓存策略
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(circleRadiua))
                .build();
        return options;
    }
}
