// Stand-in for firebase-jobdispatcher's FirebaseJobDispatcher (not served); builds jobs and hands them to its driver.
package com.firebase.jobdispatcher;

import android.app.job.JobScheduler;

public class FirebaseJobDispatcher {
    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        // Success here means JobScheduler's RESULT_SUCCESS from this stub's driver, not the
        // library's own scheduling result codes.
        if (driver.schedule(job) != JobScheduler.RESULT_SUCCESS) {
            throw new ScheduleFailedException("Could not schedule job " + job.getTag());
        }
    }

    public static final class ScheduleFailedException extends RuntimeException {
        public ScheduleFailedException(String message) {
            super(message);
        }
    }
}
