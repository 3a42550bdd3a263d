package com.melveren.socialapi.interfaces;

/**
 * Result of a social sign-in: the id of the SocialConnection saved locally, or a reason code and
 * text on failure.
 */
public interface ISocialListener {

    void onSuccess(String connectionId);

    void onFail(String reasonCode, String reason);
}
