/*
 * Stores OTP records and looks them up by email.
 */
package com.example.Backend.repository;

import com.example.Backend.model.OTPEntity;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface OTPRepository extends JpaRepository<OTPEntity,Long>  {
   /**
    * Returns a single Optional, so the query throws if more than one OTP row exists for an email.
    */
   Optional<OTPEntity> findByEmail(String email);
   Boolean existsByEmail(String email);
}
