/*
 * Uploads a batch of images to Qiniu one at a time and reports their URLs. The public
 * upLoadImageToQiNiu copies the bytes and requests an upload token through GetCommonRequest. The
 * reply arrives in getCommonRequestData, which starts the first upload. Each successful completion
 * appends qiNiuLink plus the key and starts the next image with the same token. When all are done,
 * the URL list is padded with empty strings up to the maximum image count and passed to
 * upLoadSuccess with currentPosition. The batch state lives in instance fields that each new batch
 * resets.
 */
package com.branobex.tbk520.utiles;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.branobex.tbk520.commonclass.GetCommonRequest;
import com.branobex.tbk520.constants.Constants;
import com.branobex.tbk520.model.CommonData;
import com.branobex.tbk520.view_interface.GetCommonDataJsonListenner;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 上传图片到七牛的工具类
 */
public class UpLoadImageToQNiuUtiles implements GetCommonDataJsonListenner {
    /**
     * Registers this object as the listener, so token replies come back to getCommonRequestData.
     */
    private final GetCommonRequest commonRequest;
    private UpLoadImageToQiNiuSuccessListenner mListenner;
    private UploadManager uploadManager;
    /**
     * Holds its own list of the caller's byte arrays, so later changes to the caller's list do not
     * affect the batch; the arrays themselves are shared.
     */
    private ArrayList<byte[]> list_image_byte = new ArrayList<>();
    private Context mContext;
    //总的图片个数
    private int allImageSize;
    //最大可以选择的图片的个数
    private int maxChoiceImageSize;
    //当前位置
    private int currentPosition;
    //上传成功后的图片链接
    private ArrayList<String> list_image_url = new ArrayList<>();
    //当前上传的位置
    private int currentSize = 0;
    //上传图片的七牛的key
    private String qiNiuKey = "";
    //上传图片的七牛的返回链接
    private String qiNiuLink = "";
    //上传的图片来源，决定七牛的key和返回链接
    private int fromType;

    public UpLoadImageToQNiuUtiles(Context mContext, UpLoadImageToQiNiuSuccessListenner listenner) {
        this.commonRequest = new GetCommonRequest(mContext, this);
        this.mListenner = listenner;
        this.mContext = mContext;
    }

    /**
     * @param list_image_byte   存放的图片的bytes
     * @param maxChoiceImage    可以选择图片的个数
     * @param currentPosition   当前的位置
     * @param fromType          上传的图片在哪里根据这个值确定，0代表头像，1代表商品图片，2代表发票图片
     *                          3代表实名认证的图片，4代表意见反馈的图片，5代表售后申请的图片
     * @param requestSalseState 请求七牛token的类型
     */
    public void upLoadImageToQiNiu(ArrayList<byte[]> list_image_byte, int maxChoiceImage
            , int currentPosition, int requestSalseState, int fromType) {
        this.fromType = fromType;
        this.currentPosition = currentPosition;
        this.maxChoiceImageSize = maxChoiceImage;
        allImageSize = list_image_byte.size();
        currentSize = 0;
        list_image_url = new ArrayList<>();
        this.list_image_byte.clear();
        this.list_image_byte.addAll(list_image_byte);
        // An empty batch skips the token request. The listener gets maxChoiceImage empty strings
        // at once; for example, a maximum of 3 gives ["","",""].
        if (allImageSize == 0) {
            if (mListenner != null) {
                upDateImageUrlSize();
                mListenner.upLoadSuccess(list_image_url, currentPosition);
            }
        } else {
            commonRequest.requestQiNiuToken(requestSalseState);
        }
    }

    @Override
    public void getCommonRequestData(String dataJson, int requestState) {
        // One token serves the whole batch: only image 0 is started here, and the rest are chained
        // from the completion handler.
        CommonData tokenReturn = GsonUtils.parseJSON(dataJson, CommonData.class);
        if (tokenReturn.getResult()) {
            if (uploadManager == null)
                uploadManager = new UploadManager();
            final String token = tokenReturn.getUptoken();
            upLoadImageToQiNiu(list_image_byte.get(0)
                    , token, allImageSize);
        } else {
            // If the token request fails, the message is toasted and upLoadSuccess is never
            // called.
            ToastUtiles.makeToast(mContext, Gravity.CENTER, tokenReturn.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 上传图片到七牛
     *
     * @param allSize   全部图片的个数
     */
    private void upLoadImageToQiNiu(byte data[], final String token, final int allSize) {
        // fromType chooses the key generator and URL prefix. Any value outside 0–5 leaves qiNiuKey
        // and qiNiuLink as they were from the previous upload, or "" on first use.
        if (fromType == 0) {
            qiNiuKey = SettingUtiles.getHeadImageName(mContext);
            qiNiuLink = Constants.qiniu_link_common;
        } else if (fromType == 1) {
            qiNiuKey = SettingUtiles.getGoodImageName(mContext);
            qiNiuLink = Constants.qiniu_link_common;
        } else if (fromType == 2) {
            qiNiuKey = SettingUtiles.getInvoiceImageName(mContext);
            qiNiuLink = Constants.qiniu_link_common;
        } else if (fromType == 3) {
            qiNiuKey = SettingUtiles.getRealNameImageName(mContext);
            qiNiuLink = "http://picture.example/";
        } else if (fromType == 4) {
            qiNiuKey = SettingUtiles.getFeedBackImageName(mContext);
            qiNiuLink = Constants.qiniu_link_common;
        } else if (fromType == 5) {
            qiNiuKey = SettingUtiles.getrequestSalseImageName(mContext);
            qiNiuLink = Constants.qiniu_link_common;
        }
        uploadManager.put(data, qiNiuKey, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(final String key, final ResponseInfo info, final JSONObject response) {
                        // Re-entering complete on the main thread makes the checks and counter
                        // updates below run only there.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            //七牛查询上传区域失败时在它自己的线程回调，转到主线程再继续
                            final UpCompletionHandler handler = this;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    handler.complete(key, info, response);
                                }
                            });
                            return;
                        }
                        // A failed upload stops the chain: the remaining images are not uploaded
                        // and upLoadSuccess is not called for this batch.
                        if (!info.isOK()) {
                            ToastUtiles.makeToast(mContext, Gravity.CENTER, "图片上传失败", Toast.LENGTH_SHORT);
                            return;
                        }
                        // With 3 images, the first completion sets currentSize to 1, which is
                        // below 3, so index 1 is uploaded next. After the third completion
                        // currentSize is 3 and the batch finishes.
                        currentSize++;
                        // The stored URL is the chosen prefix followed by the key returned by
                        // Qiniu.
                        list_image_url.add(qiNiuLink + key);
                        if (currentSize < allSize) {
                            upLoadImageToQiNiu(list_image_byte.get(currentSize), token
                                    , allImageSize);
                        } else {
                            if (mListenner != null) {
                                upDateImageUrlSize();
                                mListenner.upLoadSuccess(list_image_url, currentPosition);
                            }
                        }
                    }
                }, new UploadOptions(null, null, true,
                        null, null));
    }

    /**
     * 把上传成功的图片集合大小改变成最大可以上传的图片个数
     */
    private void upDateImageUrlSize() {
        // With a maximum of 9 and 2 uploaded, 7 empty strings are added, giving a list of size 9.
        // If more than the maximum were uploaded, addSize is negative, the loop does not run and
        // the list stays as it is.
        int uploadSize = list_image_url.size();
        if (uploadSize != maxChoiceImageSize) {
            int addSize = maxChoiceImageSize - uploadSize;
            for (int i = 0; i < addSize; i++) {
                list_image_url.add("");
            }
        }
    }

    public interface UpLoadImageToQiNiuSuccessListenner {
        /**
         * Receives the padded URL list and the position that was passed when the batch started.
         */
        void upLoadSuccess(ArrayList<String> list_image_url, int currentPosition);
    }
}
