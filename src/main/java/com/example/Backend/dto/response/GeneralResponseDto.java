/*
 * Wraps a single message string, for responses that need no other data. The message can also be
 * set after construction.
 */
package com.example.Backend.dto.response;

public class GeneralResponseDto {
    private String message;

    public GeneralResponseDto() {
    }

    public GeneralResponseDto(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
