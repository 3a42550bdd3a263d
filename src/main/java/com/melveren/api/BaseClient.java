/*
 * Base for API clients that builds Retrofit 1 RestAdapters on one static OkHttp 3 client with
 * 25-second timeouts. init must run before any adapter is used. It stores the configuration
 * statically, adds a Content-Type header to each request and builds two adapters: a foreground one
 * with the progress profiler and error handler, and a background one with neither. authAdapter
 * rebuilds both against the configuration's API base instead of its endpoint. The profiler and the
 * OkHttp request interceptor post toolbar progress ApiEvents so the UI can show and hide an
 * indicator around calls.
 */
package com.melveren.api;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.jakewharton.retrofit.Ok3Client;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit.ErrorHandler;
import retrofit.Profiler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public abstract class BaseClient {

    /**
     * Static, so the most recent init on any subclass sets the configuration that every client's
     * authAdapter then reads.
     */
    private static BaseConfiguration configuration;
    protected RestAdapter restForegroundAdapter;
    protected RestAdapter restBackgroundAdapter;
    protected RequestInterceptor requestInterceptor;
    private ErrorHandler errorHandler;
    private Executor httpExecutor;
    private Executor callbackExecutor;
    private ConnectivityManager connectivityManager;

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Built once in the static block and shared by all adapters of all subclasses, so they share
     * its interceptors, connection pool and timeouts.
     */
    protected static OkHttpClient okHttpClient;

    protected static BaseClient.OkRequestInterceptor okRequestInterceptor = new BaseClient.OkRequestInterceptor();
    protected static BaseClient.OkLoggingInterceptor okLoggingInterceptor = new BaseClient.OkLoggingInterceptor();
    protected static StethoInterceptor stethoInterceptor = new StethoInterceptor();

    public static List<Class> clients = new ArrayList<>();

    static {

        OkHttpClient.Builder b = new OkHttpClient.Builder();
        b.addInterceptor(okRequestInterceptor);
        // Stetho runs as a network interceptor, so it sees requests as sent on the wire, after the
        // application interceptor added above.
        b.networkInterceptors().add(stethoInterceptor);
        b.connectTimeout(25, TimeUnit.SECONDS);
        b.readTimeout(25, TimeUnit.SECONDS);
        b.writeTimeout(25, TimeUnit.SECONDS);

        okHttpClient = b.build();
    }

    /**
     * Initializes the client.
     *
     * @param configuration The configuration.
     * @param errorHandler  The error handler.
     */
    public void init(BaseConfiguration configuration, ErrorHandler errorHandler, ConnectivityManager connectivityManager) {
        // Null executors leave Retrofit's default threading in place.
        init(configuration, errorHandler, connectivityManager, null, null);
    }

    /**
     * Initializes the client.
     *
     * @param configuration The configuration.
     * @param errorHandler  The error handler.
     */
    public void init(BaseConfiguration configuration, ErrorHandler errorHandler, ConnectivityManager connectivityManager, Executor httpExecutor, Executor callbackExecutor) {
        this.httpExecutor = httpExecutor;
        this.callbackExecutor = callbackExecutor;

        this.connectivityManager = connectivityManager;

        BaseClient.configuration = configuration;
        this.errorHandler = errorHandler;
        // The header value is read per request from the configuration passed to this call, not
        // from the static field.
        this.requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("Content-Type", configuration.getContentType());
            }
        };

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setLogLevel(configuration.getLogLevel())
                .setLog(restLogAdapter)
                .setEndpoint(configuration.apiEndpoint())
                .setClient(new Ok3Client(okHttpClient))
                .setProfiler(profiler)
                .setErrorHandler(errorHandler)
                .setRequestInterceptor(requestInterceptor);

        // Custom executors apply only when both are given; a single one is ignored.
        if (httpExecutor != null && callbackExecutor != null) {
            builder.setExecutors(httpExecutor, callbackExecutor);
        }

        restForegroundAdapter = builder.build();

        // No profiler and no error handler here, so background calls post no progress events and
        // their failures reach callbacks without any ApiEvent.
        builder = new RestAdapter.Builder()
                .setLogLevel(configuration.getLogLevel())
                .setLog(restLogAdapter)
                .setEndpoint(configuration.apiEndpoint())
                .setClient(new Ok3Client(okHttpClient))
                .setRequestInterceptor(requestInterceptor);

        if (httpExecutor != null && callbackExecutor != null) {
            builder.setExecutors(httpExecutor, callbackExecutor);
        }

        restBackgroundAdapter = builder.build();
    }

    /**
     * Depends on the configuration, handler and executors stored by init, so calling it first
     * fails on a null configuration. Services already created from the old adapters keep using
     * them.
     */
    public void authAdapter() {

        // Initialize regular adapter
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setLogLevel(configuration.getLogLevel())
                .setLog(restLogAdapter)
                .setEndpoint(configuration.getApiBase())
                .setClient(new Ok3Client(okHttpClient))
                .setProfiler(profiler)
                .setErrorHandler(errorHandler)
                .setRequestInterceptor(requestInterceptor);

        if (httpExecutor != null && callbackExecutor != null) {
            builder.setExecutors(httpExecutor, callbackExecutor);
        }

        restForegroundAdapter = builder.build();

        // Initialize background adapter
        builder = new RestAdapter.Builder()
                .setLogLevel(configuration.getLogLevel())
                .setLog(restLogAdapter)
                .setEndpoint(configuration.getApiBase())
                .setClient(new Ok3Client(okHttpClient))
                .setRequestInterceptor(requestInterceptor);

        if (httpExecutor != null && callbackExecutor != null) {
            builder.setExecutors(httpExecutor, callbackExecutor);
        }

        restBackgroundAdapter = builder.build();
    }

    /**
     * Returns the rest adapter.
     *
     * @return The rest adapter.
     */
    public RestAdapter getAdapterInstance(boolean foreground) {
        RestAdapter adapter = restBackgroundAdapter;
        // FOREGROUND is a boxed true that unboxes for this comparison, so true selects the
        // foreground adapter and false the background one.
        if (foreground == BaseRestAdapter.FOREGROUND) {
            adapter = restForegroundAdapter;
        }
        return adapter;
    }

    /**
     * Application interceptor that passes each request on as an unchanged copy.
     */
    private static class OkRequestInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request rq = chain.request();
            Request newRq = rq.newBuilder().build();
            Response response = null;
            try {
                // If the call throws, HIDE_TOOLBAR_PROGRESS is posted before rethrowing, so the
                // indicator shown by the profiler is cleared on failure.
                response = chain.proceed(newRq);
            } catch (Exception ex) {
                ApiEvent apiEvent = new ApiEvent(ApiEvent.ACTION.UI, ApiEvent.CATEGORY.HIDE_TOOLBAR_PROGRESS);
                EventBus.getDefault().post(apiEvent);
                throw ex;
            }

            return response;
        }

        private String hashRequest(Request request, String authToken) {
            String hashCode = "";

            String urlNoQuery = (request.url() + "").replaceAll("\\?", "");
            try {
                hashCode = hmacSHA256(urlNoQuery, authToken);
            } catch (NoSuchAlgorithmException | InvalidKeyException e) {
                e.printStackTrace();
            }

            return hashCode;
        }

        private String hmacSHA256(String data, String authToken) throws NoSuchAlgorithmException, InvalidKeyException {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key =
                    new SecretKeySpec(authToken.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            return Base64.encodeToString(sha256_HMAC.doFinal(data.getBytes()), Base64.NO_WRAP);
        }
    }


    private static class OkLoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) {

            Request request = chain.request();

            long t1 = System.nanoTime();
            Log.i("OkHttp", String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));

            Response response = null;
            try {
                response = chain.proceed(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }
    }


    /**
     * Rest log adapter, used to receive rest log messages.
     */
    private RestAdapter.Log restLogAdapter = new RestAdapter.Log() {
        // Sends Retrofit's own log lines to logcat at debug level under the tag "Retrofit"; the
        // amount logged follows the configuration's log level.
        @Override
        public void log(String message) {
            Log.d("Retrofit", message);
        }
    };

    /**
     * Shows the toolbar progress indicator around requests.
     */

    private Profiler profiler = new Profiler() {
        // Each foreground call first posts SHOW_TOOLBAR_PROGRESS, and posts HIDE as well when
        // there is no active network connection.
        @Override
        public Object beforeCall() {

            // show toolbar progress indicator
            EventBus.getDefault().post(new ApiEvent(ApiEvent.ACTION.UI,
                    ApiEvent.CATEGORY.SHOW_TOOLBAR_PROGRESS));

            // hide it again right away when there is no connection
            if (connectivityManager != null) {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
                    EventBus.getDefault().post(new ApiEvent(ApiEvent.ACTION.UI, ApiEvent.CATEGORY.HIDE_TOOLBAR_PROGRESS));
                }
            }
            // Returning null means afterCall receives null as beforeCallData.
            return null;
        }

        // Runs after a call returns and always posts HIDE, whatever the status code.
        @Override
        public void afterCall(Profiler.RequestInformation requestInfo, long elapsedTime,
                              int statusCode, Object beforeCallData) {

            // hide toolbar progress indicator
            EventBus.getDefault().post(new ApiEvent(ApiEvent.ACTION.UI,
                    ApiEvent.CATEGORY.HIDE_TOOLBAR_PROGRESS));
        }
    };
}
