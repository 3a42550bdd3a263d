/*
 * Both extends WrzResponseDTO and holds a separate WrzResponseDTO instance in its response
 * property.
 */
package com.melveren.commons.v1.base;

public class WrzSchemaDTO extends WrzResponseDTO {

    private WrzResponseDTO response;

    public WrzResponseDTO getResponse() {
        return response;
    }

    public void setResponse(WrzResponseDTO response) {
        this.response = response;
    }

}
