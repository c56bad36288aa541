/*
 * A single shared picker for an H5 page. It always crops to bytes and has no fixed Activity, so
 * each call to a deal method passes the current Activity, stores it in mActivity, then delegates
 * to the parent with no Fragment.
 */
package com.branobex.tbk520.utiles;

import android.app.Activity;
import android.content.Intent;

/**
 * 首页H5页面选择图片：同ChoicePictureUtiles，裁剪结果为字节数组，由页面转成Base64交给listenner
 */
public class ChoicePictureUtilesO2OHome extends ChoicePictureUtiles {
    private static ChoicePictureUtilesO2OHome instance;
    public GetImageBase64Listenner listenner;

    private ChoicePictureUtilesO2OHome(int outWidth, int outHeight) {
        // mActivity starts as null. Of this class's methods, only the two deal methods below set
        // it.
        super(null, outWidth, outHeight);
    }

    /**
     * The size arguments apply only on the first call. Later calls return the existing instance
     * with its original size.
     */
    public static ChoicePictureUtilesO2OHome getInstance(int outWidth, int outHeight) {
        if (instance == null) {
            instance = new ChoicePictureUtilesO2OHome(outWidth, outHeight);
        }
        return instance;
    }

    public void dealPictureFromLocal(Intent data, Activity activity) {
        mActivity = activity;
        dealPictureFromLocal(data, null, true);
    }

    public void dealPictureFromCamera(Activity activity) {
        mActivity = activity;
        dealPictureFromCamera(null, true);
    }

    public interface GetImageBase64Listenner {
        /**
         * @param dataUri "data:image/jpeg;base64,"开头的图片数据
         */
        void getImageBase64(String dataUri);
    }
}
