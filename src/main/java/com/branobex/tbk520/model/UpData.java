/*
 * Holds app update details: where to fetch the APK, its version, size and description, and two
 * need-update flags of different types.
 */
package com.branobex.tbk520.model;

public class UpData {

    private String apkUrl;
    /**
     * An int flag next to the String versionNeedUpdate, so the two are tested in different ways.
     */
    private int versionNeedUpdateAndroid;
    /**
     * "yes" forces the update
     */
    private String versionNeedUpdate;
    /**
     * Version as text; compare it as a number, since as strings "10" sorts before "9".
     */
    private String versionCode;
    private String versionName;
    /**
     * Size and description are display text; nothing here parses the size.
     */
    private String apkSize;
    private String apkDesc;

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public int getVersionNeedUpdateAndroid() {
        return versionNeedUpdateAndroid;
    }

    public void setVersionNeedUpdateAndroid(int versionNeedUpdateAndroid) {
        this.versionNeedUpdateAndroid = versionNeedUpdateAndroid;
    }

    public String getVersionNeedUpdate() {
        return versionNeedUpdate;
    }

    public void setVersionNeedUpdate(String versionNeedUpdate) {
        this.versionNeedUpdate = versionNeedUpdate;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getApkSize() {
        return apkSize;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public String getApkDesc() {
        return apkDesc;
    }

    public void setApkDesc(String apkDesc) {
        this.apkDesc = apkDesc;
    }
}
