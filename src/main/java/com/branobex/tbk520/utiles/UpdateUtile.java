/*
 * Checks a server for a newer build of the app and, if one exists, shows an update dialog,
 * downloads the APK and opens the system installer. getUpData must run first: it sets the context
 * and the APK path, fetches and parses the update info, and decides whether to show the dialog.
 * Confirming in the dialog starts downloadFile on a background thread, which writes the file to
 * apkPath and posts status codes to mHandler. mHandler then updates the dialog's views on its own
 * thread and, on success, calls instalApk.
 */
package com.branobex.tbk520.utiles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.tbk520.activity.MainActivity;
import com.branobex.tbk520.commonclass.PublicClass;
import com.branobex.tbk520.dialog.UpdataDialog;
import com.branobex.tbk520.model.UpData;
import com.branobex.tbk520.view_interface.VolleyListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressLint({"SdCardPath", "HandlerLeak"})
public class UpdateUtile {

    /** In the app's own folder, which other apps can't write, set once the context is known. */
    private String apkPath;

    // Message codes that downLoadFile sends to mHandler and that handleMessage switches on.
    private static final int downLoadFaild = 0;
    private static final int downLoading = 1;
    private static final int downLoadSuccess = 2;
    private static final int downLoadcancel = 3;


    // Parsed server response, set in getUpData's callback; every later step reads versions and the
    // APK URL from it.
    private UpData upData;
    private Context mContext;
    // The views below are fetched from this dialog in showUpdateMessageDialog and stay null until
    // it has run.
    private UpdataDialog updataDialog = null;

    private TextView titleTv;
    private ProgressBar updatingProgres;
    private RelativeLayout updatingRelative;
    private TextView updateMessageTv;
    private boolean cancelUpdate = false;
    // Written by the download thread and read by mHandler; holds a percentage from 0 to 100 of
    // bytes received.
    private int currentProgress = 0;
    /*******
     * 当前版本是否低于服务器要求的安卓版本
     */
    private boolean isSecondUpdata;

    // The no-argument Handler binds to the Looper of the thread that constructs this object, so
    // handleMessage runs there and can touch views that the download thread cannot.
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case downLoadFaild:
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
                case downLoading:
                    titleTv.setText("正在下载(" + currentProgress + "%),请耐心等待...");
                    updatingProgres.setProgress(currentProgress);
                    break;
                case downLoadSuccess:
                    // The dialog is closed before the installer starts, so it does not stay over
                    // the install screen.
                    updataDialog.dismiss();
                    Toast.makeText(mContext, "下载完成", Toast.LENGTH_SHORT).show();
                    instalApk();
                    break;
                case downLoadcancel:
                    Toast.makeText(mContext, "已取消下载", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 安装APK应用
     */
    private void instalApk() {
        File apkFile = new File(apkPath);
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because mContext may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(mContext, "com.branobex.tbk520.fileprovider", apkFile);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }


    /**
     * 获取更新介绍信息
     */
    public void getUpData(final Context context, final boolean isShowDialog) {
        mContext = context;
        // Set before any download, because downLoadFile always writes to this path.
        apkPath = context.getFilesDir() + "/updata.apk";
        final PublicClass publicClass = new PublicClass(context);
        ApiClient.request_UpData(mContext, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                upData = GsonUtils.parseJSON(json, UpData.class);
                SettingUtiles.setApkUrl(mContext, upData.getApkUrl());
                boolean isHaveNewVersion = isUpdate();
                int versionCode = getVersionCode(mContext);
                // True when the installed code is below the server's minimum; the dialog receives
                // this flag, and it forces the dialog below.
                isSecondUpdata = versionCode < upData.getVersionNeedUpdateAndroid();
                if (isHaveNewVersion) {
                    // The dialog shows when the caller asks, when the server marks the update as
                    // required, or when the installed build is below the minimum. Otherwise it is
                    // rate-limited: it shows only when getTimeRang rejects the stored last-notify
                    // time, and the current time is saved first. Example: server code "12",
                    // installed 10, minimum 9, not required, isShowDialog false: only the time
                    // check decides.
                    if (isShowDialog ||"yes".equals(upData.getVersionNeedUpdate())) {
                        showUpdateMessageDialog();
                    } else {
                        if (isSecondUpdata) {
                            showUpdateMessageDialog();
                        } else {
                            long currentNotifite = SettingUtiles.getCurrentNotifite(mContext);
                            boolean isCurrentNotifite = publicClass.getTimeRang(currentNotifite);
                            if (!isCurrentNotifite) {
                                SettingUtiles.setCurrentNotifite(mContext, publicClass.getCurrentTime());
                                showUpdateMessageDialog();
                            }
                        }
                    }
                } else {
                    // With no newer version, a stored isShow flag that is true is reset to false.
                    boolean isShow = SettingUtiles.getIsShow(mContext);
                    if (isShow) {
                        SettingUtiles.setIsShow(mContext, false);
                    }
                }
            }

            // Request errors are ignored, so no dialog appears.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }


    /***
     * 显示更新界面
     */
    private void showUpdateMessageDialog() {
        updataDialog = new UpdataDialog(mContext, upData.getVersionName(), upData.getApkSize(), upData.getApkDesc(), upData.getVersionNeedUpdate(), isSecondUpdata, new UpdataDialog.ClickListenner() {
            @Override
            public void sureUpdate() {
                // Hides the description and shows the progress area before downloading starts.
                updateMessageTv.setVisibility(View.GONE);
                updatingRelative.setVisibility(View.VISIBLE);
                startThreadDownLoadFile();
            }

            @Override
            public void exitApp() {
                updataDialog.dismiss();
                //取消弹出框退出应用程序
                MainActivity.openMainActivity(mContext, 0, true);
            }
        });
        updataDialog.show();
        // These fields are read only after show(). The handler's downLoading case needs titleTv
        // and updatingProgres, which are set here before sureUpdate can start a download.
        updateMessageTv = updataDialog.getUpdateMessageTv();
        updatingRelative = updataDialog.getUpdatingRelative();
        updatingProgres = updataDialog.getUpdatingProgres();
        titleTv = updataDialog.getTitleTv();
    }

    /*******
     * 开启线程下载更新文件
     */
    private void startThreadDownLoadFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The name and path are passed empty; the output file is always apkPath.
                downLoadFile(upData.getApkUrl(), "", "");
            }
        }).start();
    }


    /**
     * 下载APK 更新包
     */
    public void downLoadFile(String httpUrl, String fileName, String path) {
        FileOutputStream fos = null;
        InputStream is = null;
        HttpURLConnection urlConn = null;

        File fileDicrory = new File(path);
        if (!fileDicrory.exists()) {
            fileDicrory.mkdir();
        }
        // The target is apkPath whatever fileName and path hold.
        File file = new File(apkPath);
        boolean completed = false;
        try {
            URL url = new URL(httpUrl);
            urlConn = (HttpURLConnection) url.openConnection();
            is = urlConn.getInputStream();
            fos = new FileOutputStream(file);
            // The stream is read at most 256 bytes at a time, and each read posts one progress
            // message.
            byte[] buf = new byte[256];
            urlConn.connect();
            // 获取文件大小
            int length = urlConn.getContentLength();
            int currentCount = 0;
            double count = 0;
            // Any status below 400 counts as success; otherwise only a failure message is sent.
            if (urlConn.getResponseCode() < 400) {
                while (count <= 100) {
                    // 判断是否需要取消更新
                    if (cancelUpdate) {
                        mHandler.sendEmptyMessage(downLoadcancel);
                        return;
                    }
                    if (is == null) {
                        break;
                    }
                    // Example: a Content-Length of 2,000,000 and 1,000,000 bytes read so far give
                    // currentProgress 50.
                    int numRead = is.read(buf);
                    currentCount += numRead;
                    // 计算进度条位置
                    currentProgress = (int) (((float) currentCount / length) * 100);
                    // 更新进度
                    mHandler.sendEmptyMessage(downLoading);
                    // read returns -1 at end of stream, which is the only path that marks the
                    // download completed.
                    if (numRead <= 0) {
                        // 下载完成
                        completed = true;
                        break;
                    } else {
                        fos.write(buf, 0, numRead);// 写入buffer
                    }
                }
            } else {
                // The streams are still closed below, but completed stays false.
                mHandler.sendEmptyMessage(downLoadFaild);
            }
            urlConn.disconnect();
            fos.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(downLoadFaild);
        } catch (IOException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(downLoadFaild);
        } finally {
            if (urlConn != null)
                urlConn.disconnect();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Success is posted only after the finally block has closed the output file, so the
        // installer sees the whole APK.
        if (completed) {
            mHandler.sendEmptyMessage(downLoadSuccess);
        }

    }

    /**
     * 判断是否需要更新  升级
     */
    private boolean isUpdate() {
        int versionCode = getVersionCode(mContext);
        if (upData == null) {
            return false;
        } else {
            // Integer.valueOf throws NumberFormatException on a non-numeric server code, and it is
            // not caught here. Example: "15" against installed 14 returns true.
            int serviceCode = Integer.valueOf(upData.getVersionCode());
            return serviceCode > versionCode;
        }
    }

    /**
     * 获取当前版本号
     */
    private int getVersionCode(Context context) {
        // Stays 0 if the package is not found, so any positive server code counts as newer.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

}
