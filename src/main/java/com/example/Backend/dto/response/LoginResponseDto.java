/*
 * Returns the email of the account a login concerned, with a message. No token is part of this
 * body.
 */
package com.example.Backend.dto.response;

public class LoginResponseDto {
    private String email;
    private String message;

    public LoginResponseDto() {
    }

    public LoginResponseDto(String email, String message) {
        this.email = email;
        this.message = message;
    }

    public String getEmail() {
        return email;
    }

    public String getMessage() {
        return message;
    }
}
