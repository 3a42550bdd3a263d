package com.melveren.androidarsenal.api;

import com.melveren.androidarsenal.api.dto.ResponseDTO;
import com.melveren.androidarsenal.utils.AppEvent;

import java.io.IOException;
import java.lang.annotation.Annotation;

import de.greenrobot.event.EventBus;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import timber.log.Timber;

/**
 * Handles a failed Retrofit 2 call: works out its error body and reports the error as the error
 * mode says (nothing, a toast or a dialog, through an AppEvent on the default EventBus).
 */
public class APIErrorHandler {

    public static final int ERROR_MODE_SILENT = 0;
    public static final int ERROR_MODE_TOAST = 1;
    public static final int ERROR_MODE_DIALOG = 2;

    private Retrofit retrofit;
    private Call<?> call;
    private Response<?> response;
    private ResponseDTO responseDTO;
    private Throwable throwable;
    private int errorMode;

    private APIErrorHandler() {
    }

    /**
     * Reads the error body as a ResponseDTO; when it cannot be read, the HTTP code and message
     * stand in for it.
     */
    public static ResponseDTO parseError(Retrofit retrofit, Response<?> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                Converter<ResponseBody, ResponseDTO> converter = retrofit.responseBodyConverter(ResponseDTO.class, new Annotation[0]);
                ResponseDTO dto = converter.convert(errorBody);
                if (dto != null) return dto;
            } catch (IOException | RuntimeException e) {
                Timber.w(e, "Unreadable error body");
            }
        }
        return new ResponseDTO(response.code(), response.message());
    }

    /**
     * The error of the call: the parsed body when there is one, else the HTTP status or, for a
     * call that got no answer, the failure's message. It is reported as the error mode says.
     */
    public ResponseDTO handle() {
        ResponseDTO result = responseDTO;
        if (result == null && response != null) result = retrofit != null ? parseError(retrofit, response) : new ResponseDTO(response.code(), response.message());
        if (result == null) result = new ResponseDTO(0, throwable != null ? throwable.getMessage() : null);

        Timber.w(throwable, "API error %d on %s: %s", result.getCode(),
                call != null ? call.request().url() : null, result.getMessage());

        if (errorMode == ERROR_MODE_TOAST) {
            EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.ERROR, AppEvent.CATEGORY.TOAST, result.getMessage()));
        } else if (errorMode == ERROR_MODE_DIALOG) {
            EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.ERROR, AppEvent.CATEGORY.DIALOG, result.getMessage()));
        }
        return result;
    }

    public static class Builder {

        private final APIErrorHandler handler = new APIErrorHandler();

        public Builder withRetrofit(Retrofit retrofit) {
            handler.retrofit = retrofit;
            return this;
        }

        public Builder withCall(Call<?> call) {
            handler.call = call;
            return this;
        }

        public Builder withResponse(Response<?> response) {
            handler.response = response;
            return this;
        }

        public Builder withResponseDTO(ResponseDTO responseDTO) {
            handler.responseDTO = responseDTO;
            return this;
        }

        public Builder withThrowable(Throwable throwable) {
            handler.throwable = throwable;
            return this;
        }

        public Builder withErrorMode(int errorMode) {
            handler.errorMode = errorMode;
            return this;
        }

        public APIErrorHandler build() {
            return handler;
        }
    }
}
