/*
 * Carries a password reset: the account email, the new password typed twice, and the one-time code
 * presented with it.
 */
package com.example.Backend.dto.request;

public class ForgotPasswordRequestDto {
    private String email;
    private String password;
    /**
     * Held apart from password so the two entries can be compared; this class does not compare
     * them.
     */
    private String confirmPassword;
    /**
     * Held as a string, so any leading zeros in the code are kept.
     */
    private String otpCode;

    public ForgotPasswordRequestDto() {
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
}
