/*
 * Callbacks that message views use to open locations, images, videos, contacts and music, to retry
 * a message, and to control audio playback by message id. Views read playback state through
 * getCurrentAudioState and getCurrentSeekStatus, and receive changes through a listener registered
 * for each id.
 */
package com.melveren.chat.interfaces;

import java.io.File;

public interface IChatMessageOperations extends IChatBaseOperations {


    enum AudioReproductionStatus {
        NONE, STOPPED, PLAYING
    }

    AudioReproductionStatus getCurrentAudioState(String id);

    int getCurrentSeekStatus(String id);

    void setAudioStateChangesListener(String id, IChatMessageAudioStateChangesListener listener);

    void onLocationClicked(String address, String name, Double lat, Double lng);

    void onImageClicked(File image);

    void onPlayAudioMessage(String id);

    void onPlayVideo(File video);

    void seekTo(String id, int progress);

    void onPauseAudioMessage(String id);

    void onRetry(String id);

    void onContactClicked(String number, String email);

    void onMusicClicked(String lyrics, String track);

    interface IChatMessageAudioStateChangesListener {

        void onPlayStatusChanged(AudioReproductionStatus playPauseStatus);

        void onPlaySeekStatusChanged(int playSeekStatus);
    }
}
