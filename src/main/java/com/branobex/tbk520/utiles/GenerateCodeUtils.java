/*
 * Builds a QR code bitmap that carries a logo, saves it as a JPEG on external storage and reports
 * the file path to a listener. creatQRCodeWitLogo stores the request in fields and has
 * DownLoadLocalImageAndUrlImageUtile fetch the logo. Its callback, getLocalImageUrl, decodes the
 * logo and starts mRunnableSave on a new thread, which encodes through EncodingUtils and writes
 * the file with saveFile. A message to mHandler then hands the path to the listener. All of this
 * state lives in the one shared instance, so a new request overwrites the inputs of one still
 * under way.
 */
package com.branobex.tbk520.utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.xys.libzxing.zxing.encoding.EncodingUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 根据内容和logo图片生成二维码图片
 */
public class GenerateCodeUtils implements DownLoadLocalImageAndUrlImageUtile.GetImageLocalUrlListenner {
    private Context mContext;
    private int mCodeWidth;//二维码宽度
    private int mCodeHeight;//二维码高度
    private Bitmap mLogoBitMap;//生成的logobitmap图片
    private String mContentUrl;//生成的内容
    private String mLogoImageUrl;//网络logo路径

    private static GenerateCodeUtils instance;
    private GenerateQRCodeInterface mListenner;
    public void serGenerateQRCodeListenner(GenerateQRCodeInterface listenner) {
        this.mListenner = listenner;
    }

    /**
     * 私有化构造方法
     */
    private GenerateCodeUtils() {

    }

    /**
     * 单例模式
     * 得到实例
     */
    public static GenerateCodeUtils getInstance() {
        // Checks again inside the lock so that two threads passing the first check do not both
        // build an instance.
        if (instance == null) {
            synchronized (DownLoadLocalImageAndUrlImageUtile.class) {
                if (instance == null) {
                    instance = new GenerateCodeUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 创建二维码
     * @param context 上下文
     * @param contentUrl 二维码内容
     * @param logoImageUrl logo图片地址
     * @param codeWidth 二维码宽度
     * @param codeHeight 二维码高度
     */
    public void creatQRCodeWitLogo(Context context, String contentUrl,
                                   String logoImageUrl, int codeWidth, int codeHeight) {
        // Keeps the application context, so the shared instance does not hold on to the caller's
        // activity.
        mContext = context.getApplicationContext();
        this.mContentUrl = contentUrl;
        this.mLogoImageUrl = logoImageUrl;
        this.mCodeHeight = codeHeight;
        this.mCodeWidth = codeWidth;
        DownLoadLocalImageAndUrlImageUtile urlImageUtile = new DownLoadLocalImageAndUrlImageUtile();
        urlImageUtile.setListenner(GenerateCodeUtils.this);
        urlImageUtile.downLoadImage(context, mLogoImageUrl);
    }


    /**
     * Decodes a file scaled down for a 200 by 200 target. The first pass reads only the
     * dimensions, and the second decodes with the sample size that calculateInSampleSize picks
     * from them.
     */
    public Bitmap zoomImage(String path) {
        DownLoadLocalImageAndUrlImageUtile urlImageUtile = new DownLoadLocalImageAndUrlImageUtile();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);//此时返回一个空的bitmap
        options.inSampleSize = urlImageUtile.calculateInSampleSize(options, 200, 200);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void getLocalImageUrl(String imageUrl) {
        //图像获取不到则改用应用的logo重新加载
        if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(mLogoImageUrl)) {
            // An empty path starts the download again once, with an empty address, which gives the
            // app's logo. Should that fail too, the code is made without a logo.
            mLogoImageUrl = "";
            DownLoadLocalImageAndUrlImageUtile urlImageUtile = new DownLoadLocalImageAndUrlImageUtile();
            urlImageUtile.setListenner(GenerateCodeUtils.this);
            urlImageUtile.downLoadImage(mContext, mLogoImageUrl);
        } else {
            DownLoadLocalImageAndUrlImageUtile urlImageUtile = new DownLoadLocalImageAndUrlImageUtile();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageUrl, options);//此时返回一个空的bitmap
            // The logo gets a smaller 50 by 50 target, and a path that cannot be decoded leaves
            // mLogoBitMap null.
            options.inSampleSize = urlImageUtile.calculateInSampleSize(options, 50, 50);
            options.inJustDecodeBounds = false;
            mLogoBitMap = BitmapFactory.decodeFile(imageUrl, options);
            // Encoding and writing run off the calling thread, and the result comes back through
            // mHandler.
            new Thread(mRunnableSave).start();
        }
    }

    private File picName;
    /**
     * Files go to a down folder at the external storage root, which saveFile creates when it is
     * absent.
     */
    private String sdPath = Environment.getExternalStorageDirectory() + "/down/";

    /**
     * @param bitmap 往sd卡上写文件
     *               1.建立存放目录
     *               2.根据当前时间拼接文件名字
     *               3.向sd卡里写入Bitmap
     */
    protected void saveFile(Bitmap bitmap) throws IOException {
        // A null bitmap writes nothing and sends no message, so the listener is never called.
        if (bitmap != null) {
            File file = new File(sdPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Named by the current time in milliseconds with a .jpg ending.
            picName = new File(file, System.currentTimeMillis() + ".jpg");
            if (!picName.exists()) {
                try {
                    picName.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream bos = new FileOutputStream(picName);
            // JPEG at quality 70 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
            bos.flush();
            bos.close();
            // picName is set before this message is sent, so the handler reads the file from this
            // save.
            Message message = new Message();
            message.what = 0;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Built when the instance is built, with no Looper given. It therefore handles messages on the
     * thread that first called getInstance, and that thread must have a Looper.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mListenner != null) {
                        mListenner.getQRCodePath(picName.getAbsolutePath());
                    }
                    break;
            }
            return false;
        }
    });


    Runnable mRunnableSave = new Runnable() {
        @Override
        public void run() {
            Bitmap bitmap = EncodingUtils.createQRCode(mContentUrl,
                    mCodeWidth, mCodeHeight, mLogoBitMap);
            try {
                saveFile(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };



    //生成二维码监听事件
    public interface GenerateQRCodeInterface {
        /**
         * @param qrImagePath 二维码存储路径
         */
        void getQRCodePath(String qrImagePath);
    }
}
