/*
 * Declares the two Retrofit GET endpoints relative to the configured base URL; the query string
 * comes from the caller's map, and Gson maps the JSON bodies to Conversation and Participant.
 */
package com.melveren.chat.api.firebase;

import com.melveren.chat.persistence.Conversation;
import com.melveren.chat.persistence.Participant;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * <h1>IRestFirebase</h1>
 */
public interface IRestFirebase {

    @GET("fetchConversation")
    Call<Conversation> getConversation(@QueryMap Map<String, String> options);


    @GET("fetchParticipant")
    Call<Participant> getParticipant(@QueryMap Map<String, String> options);
}
