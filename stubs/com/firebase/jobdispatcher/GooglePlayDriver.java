// Stand-in for firebase-jobdispatcher's GooglePlayDriver (not served); schedules jobs through Android's JobScheduler.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

public class GooglePlayDriver {
    static final String EXTRA_TAG = "jobdispatcher_tag";

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Schedules the job under an id made from its tag; returns JobScheduler's result. A pending job
     * with the same tag stays unless the job replaces current. The extras travel as transient
     * extras (they may hold Parcelables), so a job lasts until the next boot whatever its lifetime.
     */
    public int schedule(Job job) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        int id = job.tag.hashCode();
        if (!job.replaceCurrent && scheduler.getPendingJob(id) != null) return JobScheduler.RESULT_SUCCESS;

        PersistableBundle tag = new PersistableBundle();
        tag.putString(EXTRA_TAG, job.tag);
        JobInfo.Builder info = new JobInfo.Builder(id, new ComponentName(context, job.service))
                .setExtras(tag)
                .setBackoffCriteria(job.retryStrategy.initialBackoffSeconds * 1000L,
                        job.retryStrategy.policy == RetryStrategy.RETRY_POLICY_LINEAR
                                ? JobInfo.BACKOFF_POLICY_LINEAR : JobInfo.BACKOFF_POLICY_EXPONENTIAL);
        if (job.extras != null) info.setTransientExtras(job.extras);
        if (job.recurring) {
            info.setPeriodic(job.trigger.windowEnd * 1000L);
        } else {
            info.setMinimumLatency(job.trigger.windowStart * 1000L);
            info.setOverrideDeadline(job.trigger.windowEnd * 1000L);
        }
        for (int constraint : job.constraints) {
            if (constraint == Constraint.ON_ANY_NETWORK) info.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        }
        return scheduler.schedule(info.build());
    }
}
