/*
 * Turns an image reference into a local file path on a worker thread and gives that path to the
 * listener on the main thread. An empty reference uses the app logo, written once as app_logo.jpg.
 * An existing file path is returned as is. Anything else is treated as a URL and downloaded into a
 * file named by the URL's MD5. calculateInSampleSize is a separate helper that
 * ChoicePictureUtiles.CropActivity uses to pick a decode sample size.
 */
package com.branobex.tbk520.utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.branobex.tbk520.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 取得图片的本地路径：本地图片直接返回，网络图片下载到sd卡，地址为空时用应用的logo。
 * 结果在主线程交给GetImageLocalUrlListenner，失败时为空字符串。
 */
public class DownLoadLocalImageAndUrlImageUtile {
    private String sdPath = Environment.getExternalStorageDirectory() + "/down/image";
    private GetImageLocalUrlListenner mListenner;
    /**
     * Bound to the main Looper, so the listener callback runs on the UI thread even though the
     * work runs on a worker thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The listener is read when the result is posted, not when the download starts.
     */
    public void setListenner(GetImageLocalUrlListenner listenner) {
        mListenner = listenner;
    }

    public void downLoadImage(Context context, final String imageUrl) {
        // The worker thread keeps only the application context.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays empty if an IOException is thrown, so on failure the listener gets an
                // empty string.
                String localPath = "";
                try {
                    if (TextUtils.isEmpty(imageUrl)) {
                        File logoFile = getImageFile("app_logo");
                        // The logo file is written only when it is missing, so later calls reuse
                        // it.
                        if (!logoFile.exists()) {
                            Bitmap logo = BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_gxw520);
                            FileOutputStream fos = new FileOutputStream(logoFile);
                            logo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                        }
                        localPath = logoFile.getAbsolutePath();
                    } else if (new File(imageUrl).exists()) {
                        localPath = imageUrl;
                    } else {
                        localPath = downLoadUrlImage(imageUrl);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String path = localPath;
                // Posting hands the final path to the main thread, where the listener is called.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListenner != null) {
                            mListenner.getLocalImageUrl(path);
                        }
                    }
                });
            }
        }).start();
    }

    private File getImageFile(String name) {
        File file = new File(sdPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, name + ".jpg");
    }

    private String downLoadUrlImage(String imageUrl) throws IOException {
        HttpURLConnection urlConn = (HttpURLConnection) new URL(imageUrl).openConnection();
        try {
            // Status 400 or above returns an empty path without creating a file.
            if (urlConn.getResponseCode() >= 400) {
                return "";
            }
            // The MD5 of the URL gives a stable name, so downloading the same URL again overwrites
            // the same file.
            File file = getImageFile(MD5.digest(imageUrl));
            InputStream is = urlConn.getInputStream();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int numRead;
            // Copies in 4 KB chunks until the stream reports its end.
            while ((numRead = is.read(buf)) > 0) {
                fos.write(buf, 0, numRead);
            }
            fos.close();
            is.close();
            return file.getAbsolutePath();
        } finally {
            // Disconnects in every case, including the early return on an error status.
            urlConn.disconnect();
        }
    }

    /**
     * 图片按要求的宽高可以缩小的倍数（2的幂）
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        // Doubles while the image at the next sample size would still reach the requested size.
        // For example, 3000x2000 for 600x600: halves are 1500x1000, so 1 becomes 2, then 750x500
        // fails on height, giving 2 and a 1500x1000 decode.
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public interface GetImageLocalUrlListenner {
        void getLocalImageUrl(String localPath);
    }
}
