/*
 * Returns an email, a message and a success flag. Only the message can change after construction.
 */
package com.example.Backend.dto.response;

public class ResponseDto {
    private String email;
    private String message;
    /**
     * Gives clients a result check that does not depend on the message text.
     */
    private boolean success;

    public ResponseDto() {
    }

    public ResponseDto(String email, String message, boolean success) {
        this.email = email;
        this.message = message;
        this.success = success;
    }

    public String getEmail() {
        return email;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }
}
