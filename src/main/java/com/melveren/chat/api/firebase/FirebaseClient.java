/*
 * Wraps a Retrofit client for two Firebase-hosted GET endpoints and turns each asynchronous call
 * into a Play services Task. init builds a thread pool, then an OkHttp client with logging, Stetho
 * and a token authenticator, then a Retrofit instance on the configured base URL, and finally the
 * IRestFirebase proxy, in that order because each step uses the one before. Both fetch methods
 * enqueue their call and send Retrofit's response or failure to the shared onResponse and
 * onFailure handlers, which complete the Task. When the server answers 401, OkTokenAuthenticator
 * forces a Firebase ID token refresh and retries the request with a Bearer header.
 */
package com.melveren.chat.api.firebase;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.melveren.androidarsenal.api.APIErrorHandler;
import com.melveren.androidarsenal.api.dto.ResponseDTO;
import com.melveren.androidarsenal.exceptions.ApiManagedException;
import com.melveren.chat.configurations.ChatConfiguration;
import com.melveren.chat.persistence.Conversation;
import com.melveren.chat.persistence.Participant;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <h1>Firebase Client</h1>
 */
public class FirebaseClient {

    private static FirebaseClient instance;
    private IRestFirebase restFirebase;
    protected Retrofit retrofit;
    private OkHttpClient okHttpClient;
    private StethoInterceptor stethoInterceptor;
    private static OkTokenAuthenticator okTokenAuthenticator;
    private HttpLoggingInterceptor loggingInterceptor;
    private ChatConfiguration configuration;
    private ThreadPoolExecutor executor;

    /**
     * Lazily creates the single shared client on the first call; later calls return the same
     * instance with its already built Retrofit setup.
     */
    public static FirebaseClient getInstance() {

        if (FirebaseClient.instance == null) {
            FirebaseClient.instance = new FirebaseClient();
        }

        return FirebaseClient.instance;
    }

    private FirebaseClient() {
        init();
    }

    /**
     * Sets the base url `retrofit` will communicate.
     */
    public void init() {
        // Calling init again rebuilds the pool, the HTTP client and the Retrofit proxy, which
        // picks up a changed base URL from ChatConfiguration.
        configuration = ChatConfiguration.getInstance();
        initializeDefaults();
        initializeOkHttpClient();
        // Retrofit is handed okHttpClient, so the HTTP client has to be built before the adapter.
        initializeAdapters();
        restFirebase = retrofit.create(IRestFirebase.class);
    }

    private void initializeDefaults() {
        final int coreCount = Runtime.getRuntime().availableProcessors();
        // Core and maximum size are both twice the processor count, so 4 processors give 8
        // threads; with an unbounded LinkedBlockingQueue, extra tasks wait in the queue instead of
        // growing the pool, and the 5-second keep-alive, which only applies above the core size,
        // never reclaims a thread.
        executor = new ThreadPoolExecutor(
                coreCount * 2, // Initial pool size
                coreCount * 2, // Max pool size
                5L, // Time to live for extra threads when they become idle
                TimeUnit.SECONDS, // Time unit
                new LinkedBlockingQueue<Runnable>()); // Queue used for holding tasks and is handed off to executor
    }

    private void initializeAdapters() {
        retrofit = new Retrofit.Builder()
                .baseUrl(configuration.getFirebaseBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }


    private void initializeOkHttpClient() {
        okTokenAuthenticator = new OkTokenAuthenticator();
        stethoInterceptor = new StethoInterceptor();
        loggingInterceptor = new HttpLoggingInterceptor();
        // NONE keeps headers and bodies of requests and responses out of the log.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // The logging interceptor runs once per call as an application interceptor, while Stetho
        // runs as a network interceptor and so also sees a retried request built by the
        // authenticator; connect, read and write are each capped at 20 seconds.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(stethoInterceptor)
                .authenticator(okTokenAuthenticator)
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .build();

    }

    public Task<Object> getConversation(final int errorMode, HashMap<String, String> mapRequestParams) {

        // Retrofit completes this source from its callback through onResponse or onFailure; the
        // caller gets the Task at once and must attach listeners to see the result, while the map
        // entries become query parameters.
        final TaskCompletionSource<Object> source = new TaskCompletionSource<>();

        restFirebase.getConversation(mapRequestParams).enqueue(new Callback<Conversation>() {
            @Override
            public void onResponse(Call<Conversation> call, Response<Conversation> response) {
                FirebaseClient.this.onResponse(source, errorMode, call, response);
            }

            @Override
            public void onFailure(Call<Conversation> call, Throwable t) {
                FirebaseClient.this.onFailure(source, errorMode, call, t);
            }
        });

        return source.getTask();
    }

    public Task<Object> getParticipant(final int errorMode, HashMap<String, String> mapRequestParams) {

        // Same flow as getConversation, with Participant as the body type.
        final TaskCompletionSource<Object> source = new TaskCompletionSource<>();

        restFirebase.getParticipant(mapRequestParams).enqueue(new Callback<Participant>() {
            @Override
            public void onResponse(Call<Participant> call, Response<Participant> response) {
                FirebaseClient.this.onResponse(source, errorMode, call, response);
            }

            @Override
            public void onFailure(Call<Participant> call, Throwable t) {
                FirebaseClient.this.onFailure(source, errorMode, call, t);
            }
        });

        return source.getTask();
    }

    /**
     * Create the retrofit enqueue callback onResponse
     *
     * @param source    Task completion source
     * @param errorMode Error mode
     * @param call      Retrofit call
     * @param response  Retrofit response
     */
    public void onResponse(TaskCompletionSource<Object> source, int errorMode, Call<?> call, retrofit2.Response<?> response) {
        // isSuccessful covers status codes 200 to 299; the body becomes the Task result typed as
        // Object, so callers cast it to Conversation or Participant.
        if (response.isSuccessful()) {
            source.setResult(response.body());
        } else {
            // For any other status the error body is parsed into a ResponseDTO and passed with the
            // call and errorMode to APIErrorHandler; the DTO that handle returns is what the
            // failed Task carries inside ApiManagedException.
            final ResponseDTO responseDTO = APIErrorHandler.parseError(retrofit, response);

            final ResponseDTO newErrorDTO = new APIErrorHandler.Builder()
                    .withRetrofit(retrofit)
                    .withCall(call)
                    .withResponse(response)
                    .withResponseDTO(responseDTO)
                    .withErrorMode(errorMode)
                    .build()
                    .handle();

            source.setException(new ApiManagedException(newErrorDTO));
        }
    }

    /**
     * Create the retrofit enqueue callback onFailure
     *
     * @param source    Task completion source
     * @param errorMode Error mode
     * @param call      Retrofit call
     * @param t         Throwable
     */
    public void onFailure(TaskCompletionSource<Object> source, int errorMode, Call<?> call, Throwable t) {
        // Runs when no HTTP response arrives, such as on a timeout or a lost connection; the
        // handler's return value is not kept, and the Task fails with a plain Exception whose
        // cause is the original Throwable.
        new APIErrorHandler.Builder()
                .withRetrofit(retrofit)
                .withCall(call)
                .withThrowable(t)
                .withErrorMode(errorMode)
                .build()
                .handle();

        source.setException(new Exception(t));
    }

    /**
     * Implementation of {@link Authenticator}. Allows for fetching new tokens synchronously.
     */
    public class OkTokenAuthenticator implements Authenticator {

        @Override
        public Request authenticate(Route route, okhttp3.Response response) {
            // OkHttp calls this after an auth challenge: returning null gives up and hands the
            // response to the caller, returning a request makes OkHttp send it; with no signed-in
            // user there is no token to refresh.
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user == null) {
                return null;
            }
            // Only 401 leads to a refresh; a 407 proxy challenge gets null.
            if (response.code() != 401) {
                return null;
            }

            // Makes concurrent 401s refresh one at a time; each waiting thread still forces its
            // own refresh once it enters.
            synchronized (this) {
                Task<GetTokenResult> task = user.getIdToken(true);
                GetTokenResult result;
                try {
                    // Blocks this OkHttp thread for up to 5 seconds; Tasks.await may not run on
                    // the main thread, and the enqueued calls keep it off that thread.
                    result = Tasks.await(task, 5000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return null;
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    return null;
                } catch (TimeoutException e) {
                    e.printStackTrace();
                    // On timeout the original request is rebuilt unchanged, so OkHttp sends it
                    // again with its existing headers.
                    return response.request().newBuilder()
                            .build();
                }
                if (result != null) {
                    // header replaces any earlier Authorization value with the fresh token, giving
                    // a value of the form "Bearer " followed by the token.
                    return response.request().newBuilder()
                            .header("Authorization", "Bearer " + result.getToken())
                            .build();
                }
            }

            return null;
        }
    }
}
