/*
 * Builds a push-notification request from chained setter calls, posts it asynchronously as JSON,
 * and reports the result to an optional IFirebase callback. Callers get an instance from
 * initialize(), chain any of the setters, then call send(). send() serializes the collected fields
 * with Gson through getValidJsonBody() and enqueues an OkHttp POST. No setter is required and none
 * validates its input, so fields that are never set stay null in the payload object. Each setter
 * overwrites the earlier value and returns the same builder.
 */
package com.melveren.chat.util.os;

import android.util.Log;

import com.google.gson.Gson;
import com.melveren.chat.interfaces.IFirebase;
import com.melveren.chat.util.os.bean.Contents;
import com.melveren.chat.util.os.bean.GroupMessage;
import com.melveren.chat.util.os.bean.Headings;
import com.melveren.chat.util.os.bean.OsMessage;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OSNotificationBuilder {

    /**
     * Declares the request body as UTF-8 JSON; send() also adds an explicit Content-Type header.
     */
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String TAG = "OsNotificationBuilder";
    private static final String FCM_URL = "https://onesignal.com/api/v1/notifications";
    private static final String APPLICATION_JSON = "application/json";
    /**
     * Prefix of the Authorization header; send() appends mServerKey directly after the space.
     */
    private static final String AUTH_KEY = "Basic ";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String AUTHORIZATION = "Authorization";
    private String mTemplateId;
    private String mAppId;
    private String mServerKey;
    private String mTitle;
    private String mBody;
    private String mGroupMessage;
    private String mGroupId;
    private HashMap<String, String> mData;
    private String mLargeIcon;
    private String mUid;
    private List<String> mPlayerIds;

    /**
     * Private, so initialize() is the only way to get a builder.
     */
    private OSNotificationBuilder() {

    }

    public static OSNotificationBuilder initialize() {
        return new OSNotificationBuilder();
    }

    public OSNotificationBuilder templateId(String templateId) {
        mTemplateId = templateId;
        return this;
    }

    public OSNotificationBuilder appId(String appId) {
        mAppId = appId;
        return this;
    }

    public OSNotificationBuilder title(String title) {
        mTitle = title;
        return this;
    }

    public OSNotificationBuilder body(String body) {
        mBody = body;
        return this;
    }

    /**
     * Stores the caller's map reference itself, so entries changed before send() is called end up
     * in the payload.
     */
    public OSNotificationBuilder data(HashMap<String, String> data) {
        mData = data;
        return this;
    }

    public OSNotificationBuilder serverKey(String serverKey) {
        mServerKey = serverKey;
        return this;
    }

    public OSNotificationBuilder uid(String uid) {
        mUid = uid;
        return this;
    }

    public OSNotificationBuilder groupId(String uid) {
        mGroupId = uid;
        return this;
    }

    public OSNotificationBuilder groupMessage(String message) {
        mGroupMessage = message;
        return this;
    }

    public OSNotificationBuilder playerIds(List<String> playerIds) {
        mPlayerIds = playerIds;
        return this;
    }

    public OSNotificationBuilder largeIcon(String largeIcon) {
        mLargeIcon = largeIcon;
        return this;
    }

    /**
     * The body is built at call time, so setters called after send() do not affect this request. A
     * new OkHttpClient is created for each call and the request is enqueued, so this returns at
     * once and the callback runs later on an OkHttp background thread.
     */
    public void send(IFirebase callback) {
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, getValidJsonBody());
        Request request = new Request.Builder()
                .addHeader(CONTENT_TYPE, APPLICATION_JSON)
                .addHeader(AUTHORIZATION, AUTH_KEY + mServerKey)
                .url(FCM_URL)
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures such as no connection or a timeout pass their exception
                // on; with a null callback the outcome is only logged.
                Log.e(TAG, "onGetAllUsersFailure: " + e.getMessage());

                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // peekBody copies the body for logging without consuming it, so response.body()
                // can still be handed to the callback below.
                Log.e(TAG, "onResponse: " + response.peekBody(Long.MAX_VALUE).string());
                if (response.isSuccessful()) {
                    if (callback != null) {
                        callback.onSuccess(response.body());
                    }
                } else {
                    if (callback != null) {
                        // Non-2xx responses call onError with a null exception, so callbacks
                        // cannot assume the argument is non-null.
                        callback.onError(null);
                    }
                }
            }
        });
    }

    /**
     * The headings, contents and group message wrappers are always created, even around null
     * strings, while the other fields pass through as they are. Priority is fixed at 10 for every
     * message. With Gson's default settings, null fields are left out of the JSON.
     */
    private String getValidJsonBody() {
        OsMessage osMessage = new OsMessage();
        osMessage.setAppId(mAppId);
        osMessage.setHeadings(new Headings(mTitle));
        osMessage.setContents(new Contents(mBody));
        osMessage.setIncludePlayerIds(mPlayerIds);
        osMessage.setData(mData);
        osMessage.setTemplateId(mTemplateId);

        osMessage.setGroupId(mGroupId);
        osMessage.setGroupMessage(new GroupMessage(mGroupMessage));
        osMessage.setLargeIcon(mLargeIcon);
        osMessage.setPriority(10);

        Gson gson = new Gson();
        return gson.toJson(osMessage, OsMessage.class);
    }
}
