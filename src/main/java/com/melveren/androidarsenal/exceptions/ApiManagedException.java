package com.melveren.androidarsenal.exceptions;

import com.melveren.androidarsenal.api.dto.ResponseDTO;

/**
 * A failed REST call whose error was already handled (reported to the user as its error mode
 * says); carries the error body.
 */
public class ApiManagedException extends Exception {

    private final ResponseDTO responseDTO;

    public ApiManagedException(ResponseDTO responseDTO) {
        super(responseDTO != null ? responseDTO.getMessage() : null);
        this.responseDTO = responseDTO;
    }

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }
}
