/*
 * Carries account details sent by a client: first and last name, email, the password entered
 * twice, a one-time code and a newsletter choice. A no-argument constructor and setters allow it
 * to be bound from JSON.
 */
package com.example.Backend.dto.request;

public class RequestDto {
    private String firstName;
    private String lastName;
    private String email;
    private String password;
    /**
     * Held apart from password so the two can be compared; this class does not compare them.
     */
    private String confirmPassword;
    /**
     * Held as a string, so any leading zeros in the code are kept.
     */
    private String otpCode;
    /**
     * Boxed Boolean, so an omitted choice stays null rather than defaulting to false, and readers
     * must handle null.
     */
    private Boolean subscribedToNewsletter;

    public RequestDto() {
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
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

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getOtpCode() {
        return otpCode;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public Boolean getSubscribedToNewsletter() {
        return subscribedToNewsletter;
    }

    public void setSubscribedToNewsletter(Boolean subscribedToNewsletter) {
        this.subscribedToNewsletter = subscribedToNewsletter;
    }
}
