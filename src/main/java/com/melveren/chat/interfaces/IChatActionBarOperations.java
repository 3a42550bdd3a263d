/*
 * Callbacks a chat input bar uses to record audio, send text with a tag and an optional
 * attachment, report clicks, toggle private mode and signal typing.
 */
package com.melveren.chat.interfaces;

import com.melveren.chat.persistence.Attachment;

public interface IChatActionBarOperations extends IChatBaseOperations{
    void onStartAudioRecord();

    void onStopAudioRecord();

    boolean isAudioRecording();

    boolean canRegisterAudio();

    void onSendMessage(String message, String tag);

    void onSendMessage(String message, String tag, Attachment _Attachment);

    void onOperationClicked(int viewID);

    void setPrivateModeEnabled(boolean enabled);

    void isTyping(boolean typing);
}
