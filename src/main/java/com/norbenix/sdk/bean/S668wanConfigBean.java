/*
 * Plain holder for the settings read from the assets JSON: app and package ids, a promote id, a
 * base URL, and an id with a secret or name for WeChat and four other services. It has no logic
 * beyond getters and setters, and nothing here checks that a field is set.
 */
package com.norbenix.sdk.bean;

public class S668wanConfigBean {
    /**
     * Every field starts null and stays null unless a setter or the config reader fills it, and
     * each getter returns it as is.
     */
    private String appId;
    private String gamePackageId;
    private String promoteId;
    private String base_url;
    /**
     * The WeChat and gdt pairs each hold an id and a secret; those two secrets are the values
     * toString masks.
     */
    private String wxAppId;
    private String wxAppSecret;
    private String gdtAppId;
    private String gdtAppSecret;
    private String toutiaoAppId;
    private String toutiaoAppName;
    private String kuaishouAppId;
    private String kuaishouAppName;
    private String baiduAppId;
    private String baiduAppKey;


    public String getAppId() {
        return appId;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public String getBaiduAppKey() {
        return baiduAppKey;
    }

    public String getBase_url() {
        return base_url;
    }

    /**
     * This is the only value the application class checks before starting anything, so the other
     * getters may still return null for a config that passes that check.
     */
    public String getGamePackageId() {
        return gamePackageId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public String getGdtAppSecret() {
        return gdtAppSecret;
    }

    public String getKuaishouAppId() {
        return kuaishouAppId;
    }

    public String getKuaishouAppName() {
        return kuaishouAppName;
    }

    public String getPromoteId() {
        return promoteId;
    }

    public String getToutiaoAppId() {
        return toutiaoAppId;
    }

    public String getToutiaoAppName() {
        return toutiaoAppName;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxAppSecret() {
        return wxAppSecret;
    }

    /**
     * Setters store the value as given, with no trimming or validation, so an empty id replaces a
     * valid one.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBaiduAppId(String baiduAppId) {
        this.baiduAppId = baiduAppId;
    }

    public void setBaiduAppKey(String baiduAppKey) {
        this.baiduAppKey = baiduAppKey;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public void setGamePackageId(String gamePackageId) {
        this.gamePackageId = gamePackageId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public void setGdtAppSecret(String gdtAppSecret) {
        this.gdtAppSecret = gdtAppSecret;
    }

    public void setKuaishouAppId(String kuaishouAppId) {
        this.kuaishouAppId = kuaishouAppId;
    }

    public void setKuaishouAppName(String kuaishouAppName) {
        this.kuaishouAppName = kuaishouAppName;
    }

    public void setPromoteId(String promoteId) {
        this.promoteId = promoteId;
    }

    public void setToutiaoAppId(String toutiaoAppId) {
        this.toutiaoAppId = toutiaoAppId;
    }

    public void setToutiaoAppName(String toutiaoAppName) {
        this.toutiaoAppName = toutiaoAppName;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setWxAppSecret(String wxAppSecret) {
        this.wxAppSecret = wxAppSecret;
    }

    // secrets are masked so that logging this bean does not leak them
    @Override
    public String toString() {
        // A non-null secret, even an empty one, prints as ***, and a null one prints as null, so
        // the log still shows whether it was set. baiduAppId and baiduAppKey are not printed at
        // all.
        return "S668wanConfigBean{" +
                "appId='" + appId + '\'' +
                ", gamePackageId='" + gamePackageId + '\'' +
                ", promoteId='" + promoteId + '\'' +
                ", base_url='" + base_url + '\'' +
                ", wxAppId='" + wxAppId + '\'' +
                ", wxAppSecret='" + (wxAppSecret == null ? null : "***") + '\'' +
                ", gdtAppId='" + gdtAppId + '\'' +
                ", gdtAppSecret='" + (gdtAppSecret == null ? null : "***") + '\'' +
                ", toutiaoAppId='" + toutiaoAppId + '\'' +
                ", toutiaoAppName='" + toutiaoAppName + '\'' +
                ", kuaishouAppId='" + kuaishouAppId + '\'' +
                ", kuaishouAppName='" + kuaishouAppName + '\'' +
                '}';
    }
}
