// Stand-in for RxAndroidAudio's AudioRecorder (JitPack only); records to a file through MediaRecorder.
package com.github.piasy.rxandroidaudio;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public final class AudioRecorder {
    private static final AudioRecorder INSTANCE = new AudioRecorder();

    private MediaRecorder recorder;
    private long startTime;

    private AudioRecorder() {
    }

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    /** Sets up a recording into file; false (nothing set up) when the recorder cannot be prepared. */
    public synchronized boolean prepareRecord(int audioSource, int outputFormat, int audioEncoder, File file) {
        release();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(audioSource);
            recorder.setOutputFormat(outputFormat);
            recorder.setAudioEncoder(audioEncoder);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            return true;
        } catch (IOException | RuntimeException e) {
            release();
            return false;
        }
    }

    public synchronized boolean startRecord() {
        if (recorder == null) return false;
        try {
            recorder.start();
            startTime = System.currentTimeMillis();
            return true;
        } catch (RuntimeException e) {
            release();
            return false;
        }
    }

    /** Stops and returns the length in seconds, or -1 when nothing was recorded. */
    public synchronized int stopRecord() {
        if (recorder == null) return -1;
        int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            seconds = -1;
        }
        release();
        return seconds;
    }

    private void release() {
        if (recorder != null) recorder.release();
        recorder = null;
    }
}
