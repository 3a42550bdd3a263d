// Stand-in for firebase-jobdispatcher's JobService (not served); an Android JobScheduler service that hands each
// run to the dispatcher-style onStartJob/onStopJob. Subclasses are declared in the manifest with
// android:permission="android.permission.BIND_JOB_SERVICE".
package com.firebase.jobdispatcher;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class JobService extends android.app.job.JobService {
    private final Map<String, android.app.job.JobParameters> running = new HashMap<>();

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        Run run = new Run(params);
        synchronized (running) {
            running.put(run.tag, params);
        }
        return onStartJob(run);
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        Run run = new Run(params);
        synchronized (running) {
            running.remove(run.tag);
        }
        return onStopJob(run);
    }

    /** Tells JobScheduler the run is over; a job not started by JobScheduler has nothing to end. */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        android.app.job.JobParameters params;
        synchronized (running) {
            params = running.remove(job.getTag());
        }
        if (params != null) jobFinished(params, needsReschedule);
    }

    private static final class Run implements JobParameters {
        final String tag;
        final Bundle extras;

        Run(android.app.job.JobParameters params) {
            tag = params.getExtras().getString(GooglePlayDriver.EXTRA_TAG);
            extras = params.getTransientExtras();
        }

        @Override
        public String getTag() {
            return tag;
        }

        @Override
        public Bundle getExtras() {
            return extras;
        }
    }
}
