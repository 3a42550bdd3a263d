/*
 * Callbacks a chat screen's host implements for toolbar data, the typing indicator, audio
 * recording, media, location and contact pickers, and registration checks.
 */
package com.melveren.chat.ui;

import com.melveren.chat.persistence.Conversation;

public interface IChatCallback {

    void setToolbarData(Conversation conversation, String myId);
    void setToolbarLastAccess(String date);
    void isTyping(boolean show);
    boolean isAudioRecording();
    void onStartAudioRecord();
    void onEndAudioRecord();
    void goToLocationPicker();
    void getLastKnowLocation();
    void pickPhoto();
    void pickMedia();
    void recVideo();
    boolean canRegister();
    void setEmoji();
    void startContactActivity();
}
