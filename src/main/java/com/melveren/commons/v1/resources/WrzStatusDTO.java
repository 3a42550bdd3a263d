package com.melveren.commons.v1.resources;

import com.melveren.commons.v1.base.WrzBaseDTO;

/**
 * The game configuration status. body is a JSON string that the app reads as a WrzConfDTO.
 */
public class WrzStatusDTO extends WrzBaseDTO {

    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

}
