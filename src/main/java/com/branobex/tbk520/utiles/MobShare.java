/*
 * Shares text and optional images through Android share Intents. Each public method builds a
 * subject, a text and image paths and passes them to share. share turns each non-empty path into a
 * URI, chooses a single or multiple send action, and targets the platform's package when possible.
 * shareWithUrlImage first resolves the image to a local file through
 * DownLoadLocalImageAndUrlImageUtile, then shares from its main-thread callback.
 */
package com.branobex.tbk520.utiles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享：通过系统的分享Intent发出文字，或带链接文字的图片。
 * 平台对应的应用已安装时直接交给它，否则由用户在系统的选择框里选。
 */
public class MobShare {
    /**
     * Maps platform names to package names, and two keys share one package. A platform name not in
     * the map always goes to the chooser.
     */
    private static final Map<String, String> PLATFORM_PACKAGES = new HashMap<>();

    static {
        PLATFORM_PACKAGES.put("Wechat", "com.tencent.mm");
        PLATFORM_PACKAGES.put("WechatMoments", "com.tencent.mm");
        PLATFORM_PACKAGES.put("QQ", "com.tencent.mobileqq");
        PLATFORM_PACKAGES.put("QZone", "com.qzone");
        PLATFORM_PACKAGES.put("SinaWeibo", "com.sina.weibo");
    }

    /**
     * 分享本地图片，文字为标题、内容和链接
     */
    public static void shareWithLocalImage(Context context, String platform, String localImagePath,
                                           String contentUrl, String title, String content) {
        // The text puts title, content and link on separate lines, and the title is also sent as
        // the subject.
        share(context, platform, title, title + "\n" + content + "\n" + contentUrl, localImagePath);
    }

    /**
     * 分享网络图片：先下载到本地再分享
     */
    public static void shareWithUrlImage(final Context context, final String platform, String imageUrl,
                                         final String contentUrl, final String title, final String content) {
        DownLoadLocalImageAndUrlImageUtile downLoadImageUtile = new DownLoadLocalImageAndUrlImageUtile();
        downLoadImageUtile.setListenner(new DownLoadLocalImageAndUrlImageUtile.GetImageLocalUrlListenner() {
            @Override
            public void getLocalImageUrl(String localPath) {
                // If the download fails, localPath is empty; share drops it and sends the text
                // alone.
                shareWithLocalImage(context, platform, localPath, contentUrl, title, content);
            }
        });
        downLoadImageUtile.downLoadImage(context, imageUrl);
    }

    /**
     * 分享一张本地图片和链接
     */
    public static void showLocal(Context context, String platform, String url, String localImagePath) {
        // The subject is empty and the URL alone is the text.
        share(context, platform, "", url, localImagePath);
    }

    /**
     * 分享多张本地图片和链接
     */
    public static void showMoreImage(Context context, String platform, String shareUrl, String[] imagePaths) {
        share(context, platform, "", shareUrl, imagePaths);
    }

    /**
     * Varargs lets a single path and an array of paths go through the same code.
     */
    private static void share(Context context, String platform, String title, String text, String... imagePaths) {
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (String imagePath : imagePaths) {
            // Null or empty paths are dropped. If none remain, the share is plain text.
            if (!TextUtils.isEmpty(imagePath)) {
                imageUris.add(getFileUri(context, new File(imagePath)));
            }
        }
        // More than one image needs ACTION_SEND_MULTIPLE with a list in EXTRA_STREAM; one image or
        // none uses ACTION_SEND.
        Intent intent = new Intent(imageUris.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (imageUris.isEmpty()) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/*");
            // Read permission lets the receiving app open the FileProvider content URIs.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (imageUris.size() == 1) {
                intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
            } else {
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            }
        }
        String packageName = PLATFORM_PACKAGES.get(platform);
        // resolveActivity returns null when the target package is not installed or cannot handle
        // this intent.
        intent.setPackage(packageName);
        if (packageName == null || intent.resolveActivity(context.getPackageManager()) == null) {
            // Clearing the package lets the chooser list every app that matches the intent.
            intent.setPackage(null);
            intent = Intent.createChooser(intent, "分享到");
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Uses the same FileProvider authority as the camera code; before Android 7.0 a plain file URI
     * is returned.
     */
    private static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.branobex.tbk520.fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
