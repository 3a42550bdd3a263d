package com.melveren.core.gcm;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.user.UserManager;
import com.melveren.util.prefs.DevicePreferenceUtils;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

/**
 * Job that stores the token from the "EXTRA_TOKEN" job extra and sends it to the server on an
 * AsyncTask worker thread.
 */
public class GCMRegistrationJobService extends JobService {

    private AsyncTask mBackgroundTask;
    private DevicePreferenceUtils devicePreferenceUtils;
    private UserManager userManager;

    @Override
    public void onCreate() {
        super.onCreate();

        devicePreferenceUtils = DevicePreferenceUtils.getInstance(this);
        userManager = new UserManager();
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        mBackgroundTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                String token = jobParameters.getExtras().getString("EXTRA_TOKEN");
                return doJob(token);
            }

            @Override
            protected void onPostExecute(Object o) {
                // The job ends once the request has finished. Passing false means the job is not
                // rescheduled, whether or not the server accepted the token.
                ((Promise) o).always((state, resolved, rejected) -> { jobFinished(jobParameters, false); });
                Log.i("Schedule", "onPostExecuteJob");
            }
        };
        mBackgroundTask.execute();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        if (mBackgroundTask != null) {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so jobFinished
            // is not called from here.
            mBackgroundTask.cancel(true);
        }
        Log.i("TAG", "onStopJob");
        return false;
    }

    /**
     * The sent flag is cleared before the request and set only in the success callback, so a
     * failed request leaves it false.
     */
    private Promise doJob(String token) {
        //Save the token into Preferences (replace any old token)
        devicePreferenceUtils.setGcmId(token);

        //set that the gcm token has not been sent yet to server
        devicePreferenceUtils.setGcmTokenSent(false);

        //Send the token to the server
        DeferredObject addDeviceDeferred = new DeferredObject<>();
        userManager.addDevice(addDeviceDeferred,
                BaseRestAdapter.BACKGROUND,
                "Bearer " + PreferenceManager.getDefaultSharedPreferences(GCMRegistrationJobService.this).getString("wirzAccessToken", null)
                , "me"
                , token);
        addDeviceDeferred.promise().then((success) -> { devicePreferenceUtils.setGcmTokenSent(true); });
        return addDeviceDeferred.promise();
    }

}
