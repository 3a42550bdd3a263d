/*
 * Builds Retrofit errors in memory, each an HTTP response with a JSON body of code and message, or
 * a network failure. It passes them to the APIErrorHandler singleton and reads the ApiEvent it
 * posts on the default EventBus through a Collector registered around each test. Every test
 * expects exactly one event and checks its action, category and message. A 401 with body code 412
 * and a 403 both lead to FLOW/DISCONNECT, a 401 with any other code to NETWORK/GENERIC_ERROR, a
 * 500 to SERVER_ERROR, and a network failure to NETWORK_ERROR with no message. Where a message
 * comes from a body code, messageFor works out the text expected.
 */
package com.melveren.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;

/** How a failed back-end call turns into the ApiEvent the screens react to. */
@RunWith(RobolectricTestRunner.class)
public class APIErrorHandlerTest {

    /**
     * Only labels the built responses and errors; no request is sent to it.
     */
    private static final String URL = "http://127.0.0.1/users/me";

    public static class Collector {
        final List<ApiEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(ApiEvent event) {
            events.add(event);
        }
    }

    private Context context;
    private APIErrorHandler handler;
    private Collector collector;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        handler = APIErrorHandler.getInstance(context);
        collector = new Collector();
        // The collector is registered before and unregistered after each test, so no collector
        // outlives its test and picks up a later test's event.
        EventBus.getDefault().register(collector);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(collector);
    }

    private static RetrofitError httpError(int status, int code, String message) {
        // The message is placed between quotes as it is, so callers pass plain text;
        // httpError(401, 412, "Precondition failed") gives {"code":412,"message":"Precondition
        // failed"} with HTTP status 401.
        String body = "{\"code\":" + code + ",\"message\":\"" + message + "\"}";
        Response response = new Response(URL, status, "reason", Collections.<Header>emptyList(),
                new TypedByteArray("application/json", body.getBytes(StandardCharsets.UTF_8)));
        // The Gson converter is what lets the body be read back as JSON from the error;
        // Object.class is the success type the error records.
        return RetrofitError.httpError(URL, response, new GsonConverter(new Gson()), Object.class);
    }

    /** The message shown for a body code: its ERR_<code> text when the app has one, else the server's. */
    private String messageFor(int code, String serverMessage) {
        // getIdentifier returns 0 when no such string exists, so code 104 expects the ERR_104 text
        // if the app defines it, and otherwise the server's message.
        int id = context.getResources().getIdentifier("ERR_" + code, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : serverMessage;
    }

    private ApiEvent onlyEvent() {
        // Exactly one event, so a handler that posted twice for one error would fail here.
        assertEquals(1, collector.events.size());
        return collector.events.get(0);
    }

    @Test
    public void unauthorizedWithPreconditionFailedDisconnects() {
        RetrofitError error = httpError(401, 412, "Precondition failed");

        // handleError returns the same error instance it was given, not a wrapped copy.
        assertSame(error, handler.handleError(error));

        ApiEvent event = onlyEvent();
        assertEquals(ApiEvent.ACTION.FLOW, event.getAction());
        assertEquals(ApiEvent.CATEGORY.DISCONNECT, event.getCategory());
        // For this code the message is a fixed text, not the ERR_ text or the server's.
        assertEquals("Disconnecting...", event.getMsg());
    }

    @Test
    public void unauthorizedWithAnotherCodeIsAGenericError() {
        RetrofitError error = httpError(401, 104, "Permission denied");

        assertSame(error, handler.handleError(error));

        ApiEvent event = onlyEvent();
        assertEquals(ApiEvent.ACTION.NETWORK, event.getAction());
        assertEquals(ApiEvent.CATEGORY.GENERIC_ERROR, event.getCategory());
        assertEquals(messageFor(104, "Permission denied"), event.getMsg());
    }

    @Test
    public void forbiddenDisconnectsWithTheCodeMessage() {
        handler.handleError(httpError(403, 104, "Permission denied"));

        ApiEvent event = onlyEvent();
        assertEquals(ApiEvent.ACTION.FLOW, event.getAction());
        assertEquals(ApiEvent.CATEGORY.DISCONNECT, event.getCategory());
        assertEquals(messageFor(104, "Permission denied"), event.getMsg());
    }

    @Test
    public void internalErrorIsAServerError() {
        handler.handleError(httpError(500, 105, "Internal error"));

        ApiEvent event = onlyEvent();
        assertEquals(ApiEvent.ACTION.NETWORK, event.getAction());
        assertEquals(ApiEvent.CATEGORY.SERVER_ERROR, event.getCategory());
        assertEquals(messageFor(105, "Internal error"), event.getMsg());
    }

    @Test
    public void networkFailureIsANetworkError() {
        RetrofitError error = RetrofitError.networkError(URL, new UnknownHostException("127.0.0.1"));

        assertSame(error, handler.handleError(error));

        ApiEvent event = onlyEvent();
        assertEquals(ApiEvent.ACTION.NETWORK, event.getAction());
        assertEquals(ApiEvent.CATEGORY.NETWORK_ERROR, event.getCategory());
        // A network failure has no response body, and the event carries no message.
        assertNull(event.getMsg());
    }
}
