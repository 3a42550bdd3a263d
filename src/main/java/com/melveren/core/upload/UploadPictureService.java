/*
 * Uploads a new profile picture from a file path carried in the intent, then records that path
 * locally and announces success. The path and the stored access token go to
 * UserManager.editUserPicture together with a DeferredObject. When that object is resolved, the
 * callback writes the path to the local user record and posts a StorageEvent of category
 * UPLOAD_SUCCESS, typed PROFILE, on the default EventBus.
 */
package com.melveren.core.upload;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.melveren.androidstorage.event.StorageEvent;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.user.UserManager;
import com.melveren.database.daos.UserDao;
import com.melveren.model.WrzUser;

import de.greenrobot.event.EventBus;

import org.jdeferred.DoneCallback;
import org.jdeferred.impl.DeferredObject;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class UploadPictureService extends IntentService {

    public UploadPictureService() {
        // The string names the IntentService worker thread, on which intents are handled one at a
        // time.
        super("ImageService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.w("UploadService", "Image upload start");
        final String path = intent.getStringExtra("EXTRA_UPLOAD_PATH");
        DeferredObject deferredObject = new DeferredObject<>();
        UserManager manager = new UserManager();
        SharedPreferences mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String token = mSharedPrefs.getString("wirzAccessToken", null);
        manager.editUserPicture(deferredObject, BaseRestAdapter.BACKGROUND, "Bearer " + token, "me", path);

        deferredObject.promise().done(new DoneCallback() {
            @Override
            public void onDone(Object result) {


                // Runs only on resolve; with no fail callback registered, a rejected upload leaves
                // the local record unchanged and posts no event.
                WrzUser me = UserDao.getMe();
                me.pictureLink = path;
                me.save();
                StorageEvent storageeventll = new StorageEvent(StorageEvent.CATEGORY.UPLOAD_SUCCESS);
                storageeventll.setLink(path);
                storageeventll.setType("PROFILE");
                EventBus.getDefault().post(storageeventll);
            }
        });
    }
}
