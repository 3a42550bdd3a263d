package com.melveren.commons.v1.base;

/**
 * The plain answer of the back end: a code from WrzBaseDTO.Codes, a message and, when a resource
 * was created or touched, its id (inherited). Error bodies have the same shape.
 */
public class WrzResponseDTO extends WrzBaseDTO {

    private Integer code;
    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
