/*
 * CRUD repository for ImageTesting with Long keys. findById is redeclared with the signature
 * JpaRepository already provides.
 */
package com.example.Backend.repository;

import com.example.Backend.model.ImageTesting;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ImageTestingRepo  extends JpaRepository<ImageTesting,Long> {
    @Override
    Optional<ImageTesting> findById(Long id);
}
