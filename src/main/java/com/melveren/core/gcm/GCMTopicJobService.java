/*
 * Runs a dispatched job that checks, off the main thread, whether an access token is stored in the
 * default shared preferences, and logs a warning when it is null or empty. onStartJob returns true
 * because the work goes on in an AsyncTask, and that task's onPostExecute calls jobFinished.
 */
package com.melveren.core.gcm;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class GCMTopicJobService extends JobService {

    private AsyncTask mBackgroundTask;
    public static int NOTIFICATION_ID = 162681;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        mBackgroundTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                doJob();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                jobFinished(jobParameters, false);
                Log.i("Schedule", "onPostExecuteJob");
            }
        };
        mBackgroundTask.execute();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        if (mBackgroundTask != null) {
            mBackgroundTask.cancel(true);
        }
        Log.i("TAG", "onStopJob");
        // Returning false asks the dispatcher not to reschedule the job once it is stopped, which
        // matches the false passed to jobFinished.
        return false;
    }

    private void doJob() {
        //TODO does user still exists in DB ?
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("wirzAccessToken", null) == null ||
                PreferenceManager.getDefaultSharedPreferences(this).getString("wirzAccessToken", null).isEmpty()) {
            // This is reached when the token is null or empty; the || calls isEmpty only when the
            // first read gave a non-null value.
            Log.w("GCMRegistration", "User disconnected");
            return;
        }
    }

}
