/*
 * Looks up users by email and checks whether an email is already present.
 */
package com.example.Backend.repository;

import com.example.Backend.model.Users;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UsersRepository extends JpaRepository<Users,Long> {
   /**
    * Returns a single Optional, so the query throws if two users share the email.
    */
   Optional<Users> findByEmail(String email);


   Boolean existsByEmail(String email);
}
