/*
 * JPA entity for a one-time code issued to an email address, with creation and expiry timestamps.
 * AuthTest reads it through OTPRepository.findByEmail and expects a six-digit code with expiredAt
 * fifteen minutes after createdAt.
 */
package com.example.Backend.model;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import java.time.LocalDateTime;

@Entity
public class OTPEntity {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String OTP;
    private String email;
    private LocalDateTime createdAt;
    /**
     * Compared with the current time to reject a stale code; AuthTest moves it one minute into the
     * past to get the "OTP has expired" answer.
     */
    private LocalDateTime expiredAt;

    public OTPEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOTP() {
        return OTP;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }

    public LocalDateTime getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(LocalDateTime expiredAt) {
        this.expiredAt = expiredAt;
    }
}
