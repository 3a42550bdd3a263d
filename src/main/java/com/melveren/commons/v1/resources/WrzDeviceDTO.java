/*
 * Records a device's model and operating system, plus the identifiers gcmRegid, androidId and
 * appleDeviceToken, all as strings. Nothing here requires any particular combination of them to be
 * set. Null values are left out of JSON output through the inherited NON_NULL setting.
 */
package com.melveren.commons.v1.resources;

import com.melveren.commons.v1.base.WrzBaseDTO;

public class WrzDeviceDTO extends WrzBaseDTO {

    private String deviceModel;
    private String gcmRegid;
    private String androidId;
    private String appleDeviceToken;
    /**
     * Free text; no set of allowed values is checked here.
     */
    private String deviceOs;

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getGcmRegid() {
        return gcmRegid;
    }

    public void setGcmRegid(String gcmRegid) {
        this.gcmRegid = gcmRegid;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getAppleDeviceToken() {
        return appleDeviceToken;
    }

    public void setAppleDeviceToken(String appleDeviceToken) {
        this.appleDeviceToken = appleDeviceToken;
    }

    public String getDeviceOs() {
        return deviceOs;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

}
