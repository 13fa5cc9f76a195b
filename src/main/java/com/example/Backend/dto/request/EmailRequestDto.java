/*
 * Carries only an email address, for requests where the address alone identifies the user.
 */
package com.example.Backend.dto.request;

public class EmailRequestDto {
    private String email;

    public EmailRequestDto() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
