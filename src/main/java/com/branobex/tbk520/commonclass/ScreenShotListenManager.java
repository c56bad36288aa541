/*
 * Watches the internal and external image tables of the media store and reports a new screenshot's
 * file path to the listener. On each change notification the newest row by DATE_ADDED is read. Its
 * path is passed on only if it contains a screenshot keyword, was taken after startListen and no
 * more than MAX_DELAY ago, and differs from the last reported path. Call newInstance, then
 * setListener and startListen, and stopListen when done. Observers run on the main looper, so the
 * query and the callback run on the main thread.
 */
package com.branobex.tbk520.commonclass;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * 截屏监听：媒体库里新加入的图片，路径像截屏文件且是开始监听后刚拍的，就把路径交给OnScreenShotListener
 */
public class ScreenShotListenManager {
    /**
     * Matched with contains against the lower-cased path, so "Screenshot_01.png" matches
     * "screenshot"; the first hit wins.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "截屏"};
    /**
     * Only these two columns are read, and each is looked up by name.
     */
    private static final String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN};
    //截屏时间和发现它的时间最多相差的毫秒数
    private static final long MAX_DELAY = 10 * 1000;

    private Context mContext;
    private OnScreenShotListener mListener;
    /**
     * Set by startListen; rows taken before it are ignored.
     */
    private long mStartListenTime;
    /**
     * Last path reported, so repeated notifications for one file (from either observer) fire the
     * listener once.
     */
    private String mLastShotPath;
    private ContentObserver mInternalObserver;
    private ContentObserver mExternalObserver;
    /**
     * Handed to both observers so onChange is delivered on the main thread.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    private ScreenShotListenManager(Context context) {
        mContext = context;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        mStartListenTime = System.currentTimeMillis();
        mInternalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        mExternalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // notifyForDescendants is true, so changes to single image URIs under each table also
        // trigger onChange.
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mInternalObserver);
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mExternalObserver);
    }

    public void stopListen() {
        // Null checks make stopListen before startListen, or called twice, a no-op.
        if (mInternalObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mInternalObserver);
            mInternalObserver = null;
        }
        if (mExternalObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mExternalObserver);
            mExternalObserver = null;
        }
    }

    /**
     * 取媒体库里最新的一张图片
     */
    private void handleMediaContentChange(Uri contentUri) {
        Cursor cursor = null;
        try {
            // Sorted newest first, so moveToFirst lands on the most recently added image; a null
            // or empty cursor does nothing.
            cursor = mContext.getContentResolver().query(contentUri, PROJECTION, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
                handleMediaRowData(path, dateTaken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void handleMediaRowData(String path, long dateTaken) {
        if (path == null || path.equals(mLastShotPath)) {
            return;
        }
        // Example with a start time of 1,000,000 ms: a photo taken at 1,003,000 and seen at
        // 1,012,000 passes (9,000 ≤ 10,000); seen at 1,014,000 it is dropped; one taken at 999,000
        // is dropped as too early.
        if (dateTaken < mStartListenTime || System.currentTimeMillis() - dateTaken > MAX_DELAY) {
            return;
        }
        String lowerPath = path.toLowerCase();
        for (String keyword : KEYWORDS) {
            if (lowerPath.contains(keyword)) {
                // Recorded before the callback, so a notification fired during onShot cannot
                // report the same path again.
                mLastShotPath = path;
                if (mListener != null) {
                    mListener.onShot(path);
                }
                return;
            }
        }
    }

    /**
     * Keeps the table URI it was registered on, so the query goes to the table that changed.
     */
    private class MediaContentObserver extends ContentObserver {
        private Uri mContentUri;

        MediaContentObserver(Uri contentUri) {
            super(mUiHandler);
            mContentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handleMediaContentChange(mContentUri);
        }
    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }
}
