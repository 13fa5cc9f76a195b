/*
 * Carries a one-time code submission: the account email, the code, and a purpose string that says
 * which flow the code belongs to.
 */
package com.example.Backend.dto.request;

public class OTPRequestDto {
    private String email;
    private String otp;
    /**
     * Free text, so no fixed set of purposes is enforced here.
     */
    private String purpose;

    public OTPRequestDto() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }
}
