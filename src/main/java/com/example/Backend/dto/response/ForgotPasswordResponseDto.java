/*
 * Reports a password reset result as a message plus a success flag, so clients can branch on the
 * flag instead of parsing text.
 */
package com.example.Backend.dto.response;

public class ForgotPasswordResponseDto {
    private String message;
    private boolean success;

    public ForgotPasswordResponseDto() {
    }

    public ForgotPasswordResponseDto(String message, boolean success) {
        this.message = message;
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
