/*
 * Reads popular-dish entries ordered by creation time.
 */
package com.example.Backend.repository;

import com.example.Backend.model.PopularDishes;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface PopularDishRepository extends JpaRepository<PopularDishes,Long> {
    /**
     * This derived query returns at most ten rows, newest createdAt first, and an empty list when
     * there are none.
     */
    List<PopularDishes> findTop10ByOrderByCreatedAtDesc();
}
