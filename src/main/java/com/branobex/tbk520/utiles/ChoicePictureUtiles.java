/*
 * Lets the user pick a gallery picture or take a photo, then crops it in CropActivity to a fixed
 * output size. The caller starts with choicePictureFromLocal or choicePictureFromCamera and gets
 * request code 10000 or 10001 in its own onActivityResult. It then calls dealPictureFromLocal or
 * dealPictureFromCamera, which launch CropActivity with request code 10002. CropActivity reads the
 * source URI, target size and return mode from Intent extras, decodes and center-crops the image,
 * and finishes with JPEG bytes or a file path. The camera photo always uses one external-storage
 * path, written by the camera app and read back for cropping.
 */
package com.branobex.tbk520.utiles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 从相册(10000)或相机(10001)选择图片，再裁剪成要求的宽高(10002)。
 * 裁剪结果为字节数组时在"bitmap"里，否则图片文件路径在"image_path"里。
 */
public class ChoicePictureUtiles {
    /**
     * This is a fixed file, so each new photo overwrites the previous one, and
     * dealPictureFromCamera reads it from here.
     */
    private static final String cameraPath = Environment.getExternalStorageDirectory() + "/down/camera.jpg";
    /**
     * It is protected so a subclass can set the Activity after construction. It starts activities
     * and builds FileProvider URIs.
     */
    protected Activity mActivity;
    private int mOutWidth;
    private int mOutHeight;

    public ChoicePictureUtiles(Activity activity, int outWidth, int outHeight) {
        mActivity = activity;
        mOutWidth = outWidth;
        mOutHeight = outHeight;
    }

    /**
     * 从相册选择
     */
    public void choicePictureFromLocal(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Intent.setType clears the data URI given in the constructor, so the picker is matched by
        // action and MIME type only.
        intent.setType("image/*");
        startForResult(intent, 10000, fragment);
    }

    /**
     * 拍照，照片保存在cameraPath
     */
    public void choicePictureFromCamera(Fragment fragment) {
        File cameraFile = new File(cameraPath);
        // Creates the parent folder first so the camera app has somewhere to write the file.
        cameraFile.getParentFile().mkdirs();
        Uri cameraUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(mActivity, "com.branobex.tbk520.fileprovider", cameraFile);
        } else {
            cameraUri = Uri.fromFile(cameraFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // Gives the camera app read and write access to the content URI for this request.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startForResult(intent, 10001, fragment);
    }

    /**
     * 裁剪相册选择的图片
     *
     * @param isReturnBytes true时裁剪结果为字节数组，false时为文件路径
     */
    public void dealPictureFromLocal(Intent data, Fragment fragment, boolean isReturnBytes) {
        // data.getData() is the content URI of the chosen image.
        startCrop(data.getData(), fragment, isReturnBytes);
    }

    /**
     * 裁剪拍好的照片
     */
    public void dealPictureFromCamera(Fragment fragment, boolean isReturnBytes) {
        startCrop(Uri.fromFile(new File(cameraPath)), fragment, isReturnBytes);
    }

    private void startCrop(Uri source, Fragment fragment, boolean isReturnBytes) {
        Intent intent = new Intent(mActivity, CropActivity.class);
        // The URI travels as a string extra and is parsed back in CropActivity.
        intent.putExtra("source", source.toString());
        intent.putExtra("outWidth", mOutWidth);
        intent.putExtra("outHeight", mOutHeight);
        intent.putExtra("isReturnBytes", isReturnBytes);
        startForResult(intent, 10002, fragment);
    }

    /**
     * With a Fragment the result goes to that Fragment's onActivityResult; otherwise it goes to
     * mActivity.
     */
    private void startForResult(Intent intent, int requestCode, Fragment fragment) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 裁剪界面：取图片中间按宽高比例的部分，缩放到要求的宽高后返回
     */
    public static class CropActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Missing size extras default to 0.
            int outWidth = getIntent().getIntExtra("outWidth", 0);
            int outHeight = getIntent().getIntExtra("outHeight", 0);
            try {
                Bitmap bitmap = cropBitmap(Uri.parse(getIntent().getStringExtra("source")), outWidth, outHeight);
                Intent data = new Intent();
                // Returns bytes by default when the extra is missing. The bytes are JPEG at
                // quality 90, stored under the extra bitmap.
                if (getIntent().getBooleanExtra("isReturnBytes", true)) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                    data.putExtra("bitmap", baos.toByteArray());
                } else {
                    // Each crop gets a new file named by the current millisecond, so earlier crops
                    // are kept.
                    File cropFile = new File(Environment.getExternalStorageDirectory() + "/down/crop_" + System.currentTimeMillis() + ".jpg");
                    cropFile.getParentFile().mkdirs();
                    FileOutputStream fos = new FileOutputStream(cropFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.close();
                    data.putExtra("image_path", cropFile.getAbsolutePath());
                }
                setResult(RESULT_OK, data);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from decoding, cropping or writing reports RESULT_CANCELED with no
                // data.
                setResult(RESULT_CANCELED);
            }
            // The activity sets no layout. It does all its work in onCreate and closes at once.
            finish();
        }

        private Bitmap cropBitmap(Uri source, int outWidth, int outHeight) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The first pass reads only the image bounds, so the source is opened twice: once for
            // the size, once to decode.
            InputStream is = getContentResolver().openInputStream(source);
            BitmapFactory.decodeStream(is, null, options);
            is.close();
            // The sample size keeps both decoded sides at least the requested size, so cropping
            // never has to scale up from a tiny image.
            options.inSampleSize = new DownLoadLocalImageAndUrlImageUtile().calculateInSampleSize(options, outWidth, outHeight);
            options.inJustDecodeBounds = false;
            is = getContentResolver().openInputStream(source);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
            //按outWidth:outHeight取中间部分
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Cross-multiplying compares aspect ratios without division, and the relatively wider
            // side is trimmed. For example, decoded 1000x750 for 500x500 output gives 1000*500 >
            // 750*500, so width becomes 750*500/500 = 750.
            if (width * outHeight > height * outWidth) {
                width = height * outWidth / outHeight;
            } else {
                height = width * outHeight / outWidth;
            }
            // Half of the trimmed amount becomes the offset, which centers the crop. In the
            // 1000x750 example the square starts at x=125.
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
            // The crop already has the output's aspect ratio, so scaling to the exact size
            // distorts it only by integer rounding.
            return Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
        }
    }
}
