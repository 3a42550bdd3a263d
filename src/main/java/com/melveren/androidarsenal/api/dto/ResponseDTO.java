package com.melveren.androidarsenal.api.dto;

/**
 * The error body of a REST answer: a code and a message.
 */
public class ResponseDTO {

    private int code;
    private String message;

    public ResponseDTO() {
    }

    public ResponseDTO(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
