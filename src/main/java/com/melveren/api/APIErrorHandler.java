/*
 * Turns each failed Retrofit call into an ApiEvent on the default EventBus, then returns the
 * original RetrofitError unchanged so the caller's failure callback still receives it. When the
 * server answered with a body that parses as a WrzResponseDTO, the HTTP status picks the event
 * category and the message comes from an Android string resource named after the body's code. A
 * body that fails to parse becomes a server error. Network and unexpected failures post a network
 * error with no message. One shared instance holds the Context passed to the first getInstance
 * call.
 */
package com.melveren.api;

import android.content.Context;

import com.melveren.commons.v1.base.WrzBaseDTO;
import com.melveren.commons.v1.base.WrzResponseDTO;

import de.greenrobot.event.EventBus;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class APIErrorHandler implements ErrorHandler {

    private static APIErrorHandler instance;
    private Context context;

    /**
     * The Context from the first call is kept for good and later arguments are ignored; the null
     * check is not synchronized.
     */
    public static APIErrorHandler getInstance(Context context) {
        if (instance == null)
            instance = new APIErrorHandler(context);
        return instance;
    }

    private APIErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public Throwable handleError(RetrofitError cause) {

        Response r = cause.getResponse();

        if (r != null) {
            WrzResponseDTO response = null;
            try {
                // Parsing fails, for example, on a non-JSON error page; that case posts
                // SERVER_ERROR with a fixed message and skips the status switch.
                response = (WrzResponseDTO) cause.getBodyAs(WrzResponseDTO.class);
            } catch (Exception e) {
                ApiEvent apiEvent = new ApiEvent(ApiEvent.ACTION.NETWORK, ApiEvent.CATEGORY.SERVER_ERROR);
                apiEvent.setMsg("Internal server error");
                EventBus.getDefault().post(apiEvent);
                return cause;
            }
            // A null parsed body falls through to the kind checks below, where an HTTP-kind error
            // posts no event at all.
            if (response != null) {
                ApiEvent apiEvent = null;
                switch (r.getStatus()) {
                    case 400:
                        apiEvent = new ApiEvent(ApiEvent.ACTION.NETWORK, ApiEvent.CATEGORY.BAD_REQUEST);
                        break;
                    case 401:
                        // A 401 with either of these codes posts a DISCONNECT flow event and
                        // returns at once, so no resource lookup happens; a 401 with any other
                        // code becomes a generic network error.
                        if (response.getCode() == WrzBaseDTO.Codes.PRECONDITION_FAILED || response.getCode() == WrzBaseDTO.Codes.INVALID_ACCESS_TOKEN) {
                            apiEvent = new ApiEvent(ApiEvent.ACTION.FLOW, ApiEvent.CATEGORY.DISCONNECT);
                            apiEvent.setMsg("Disconnecting...");
                            EventBus.getDefault().post(apiEvent);
                            return cause;
                        }
                        apiEvent = new ApiEvent(ApiEvent.ACTION.NETWORK, ApiEvent.CATEGORY.GENERIC_ERROR);
                        break;
                    case 403:
                        // A 403 also disconnects, but unlike the 401 branch its message comes from
                        // the code lookup below.
                        apiEvent = new ApiEvent(ApiEvent.ACTION.FLOW, ApiEvent.CATEGORY.DISCONNECT);
                        break;
                    case 500:
                        apiEvent = new ApiEvent(ApiEvent.ACTION.NETWORK, ApiEvent.CATEGORY.SERVER_ERROR);
                        break;
                    default:
                        apiEvent = new ApiEvent(ApiEvent.ACTION.NETWORK, ApiEvent.CATEGORY.GENERIC_ERROR);
                        break;
                }
                apiEvent.setMsg(getErrorMessageByCode(response));
                EventBus.getDefault().post(apiEvent);
                return cause;
            }
        }

        // Only network and unexpected kinds post an event here; the cause is checked against two
        // exception types, but both branches are empty, so the event is the same either way.
        if (cause.getKind() == RetrofitError.Kind.NETWORK) {
            ApiEvent apiEvent = new ApiEvent(ApiEvent.ACTION.NETWORK, ApiEvent.CATEGORY.NETWORK_ERROR);
            if (cause.getCause() instanceof UnknownHostException) {
            } else if (cause.getCause() instanceof SocketTimeoutException) {
            }
            apiEvent.setMsg(null);
            EventBus.getDefault().post(apiEvent);
        }

        if (cause.getKind() == RetrofitError.Kind.UNEXPECTED) {
            ApiEvent apiEvent = new ApiEvent(ApiEvent.ACTION.NETWORK, ApiEvent.CATEGORY.NETWORK_ERROR);
            apiEvent.setMsg(null);
            EventBus.getDefault().post(apiEvent);
        }

        return cause;
    }

    /**
     * Builds a resource name from the body code, so code 42 gives "ERR_42". It prefers that app
     * string, and falls back to the server's message when no such resource exists or the string is
     * empty or reads "null" in any case.
     */
    private String getErrorMessageByCode(WrzResponseDTO response) {
        String name = "ERR_" + response.getCode();
        int resId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (resId != 0) {
            String message = context.getString(resId);
            if ((message.length() == 0) || (message.equalsIgnoreCase("null"))) return response.getMessage();
            else return message;
        } else {
            return response.getMessage();
        }
    }
}
