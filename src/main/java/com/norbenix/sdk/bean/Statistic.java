/*
 * Holds per-game and per-device values: game and package ids, app version and package name, Wi-Fi
 * MAC, IMEI, android id, a separate device id, and screen dpi and resolution, all as strings.
 * Every field has a setter but only gameid has a getter, so the other values are read from the
 * fields themselves. BeanUtils keeps the shared instance.
 */
package com.norbenix.sdk.bean;

/**
 * 每个请求都带上的公共参数, 字段名就是参数名
 */
public class Statistic {
    private String deviceToken;
    private String oaid;
    private String gameid;
    private String gameName;
    private String promote_id;
    private String game_package_id;
    private String suid;
    private String uid;
    private String version;
    private String package_name;
    private String androidMac;
    private String androidIMEI;
    private String androidId;
    private String dpi;
    private String resolution;
    private String game_type_id;
    private String deviceId;

    public String getGameid() {
        return gameid;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setPromote_id(String promote_id) {
        this.promote_id = promote_id;
    }

    public void setGame_package_id(String game_package_id) {
        this.game_package_id = game_package_id;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setAndroidMac(String androidMac) {
        this.androidMac = androidMac;
    }

    public void setAndroidIMEI(String androidIMEI) {
        this.androidIMEI = androidIMEI;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setGame_type_id(String game_type_id) {
        this.game_type_id = game_type_id;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
