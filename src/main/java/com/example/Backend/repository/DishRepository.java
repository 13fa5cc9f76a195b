/*
 * Dish queries by category entity or by exact name.
 */
package com.example.Backend.repository;

import com.example.Backend.model.Category;
import com.example.Backend.model.Dishes;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface DishRepository extends JpaRepository<Dishes,Long> {
    /**
     * Takes the Category entity and matches on its key, so a category name must first be resolved
     * through CategoryRepository.
     */
    List<Dishes> findByCategory(Category category);
    /**
     * Returns a single Optional, so the query throws if two dishes share the name.
     */
    Optional<Dishes> findByName(String name);
   Boolean existsByName(String name);
}
