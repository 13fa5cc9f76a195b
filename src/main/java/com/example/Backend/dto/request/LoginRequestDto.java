/*
 * Carries the email and raw password sent to log in. No validation or hashing happens in this
 * class.
 */
package com.example.Backend.dto.request;

public class LoginRequestDto {
    private String email;
    private String password;

    public LoginRequestDto() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
