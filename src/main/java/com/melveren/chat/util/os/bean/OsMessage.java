/*
 * Collects a notification's fields through setters so that Gson can write them as the request
 * JSON, under the names given by @SerializedName. Nothing in the class reads the fields back.
 */
package com.melveren.chat.util.os.bean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

/**
 * Body of a OneSignal "create notification" request, with OneSignal's field names.
 */
public class OsMessage {

    @SerializedName("app_id")
    private String appId;
    @SerializedName("template_id")
    private String templateId;
    @SerializedName("headings")
    private Headings headings;
    @SerializedName("contents")
    private Contents contents;
    /**
     * Player ids of the devices that receive the notification.
     */
    @SerializedName("include_player_ids")
    private List<String> includePlayerIds;
    /**
     * Custom key/value pairs delivered with the notification.
     */
    @SerializedName("data")
    private HashMap<String, String> data;
    /**
     * Notifications with the same group id are stacked under one Android group, summarized by
     * groupMessage.
     */
    @SerializedName("android_group")
    private String groupId;
    @SerializedName("android_group_message")
    private GroupMessage groupMessage;
    @SerializedName("large_icon")
    private String largeIcon;
    /**
     * Boxed so it can stay null; with Gson's default settings, null fields are left out of the
     * JSON, so unset values are not sent.
     */
    @SerializedName("priority")
    private Integer priority;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setHeadings(Headings headings) {
        this.headings = headings;
    }

    public void setContents(Contents contents) {
        this.contents = contents;
    }

    public void setIncludePlayerIds(List<String> includePlayerIds) {
        this.includePlayerIds = includePlayerIds;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupMessage(GroupMessage groupMessage) {
        this.groupMessage = groupMessage;
    }

    public void setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }
}
