/*
 * Finds categories by their category column, and checks existence without loading the entity.
 */
package com.example.Backend.repository;

import com.example.Backend.model.Category;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CategoryRepository extends JpaRepository<Category,Long> {
    Optional<Category> findByCategory(String category);
    Boolean existsByCategory(String category);
}
