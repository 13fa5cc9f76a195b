/*
 * Review queries by user, by dish, or by both.
 */
package com.example.Backend.repository;

import com.example.Backend.model.Dishes;
import com.example.Backend.model.Review;
import com.example.Backend.model.Users;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ReviewRepository extends JpaRepository<Review,Long> {
    @Override
    Optional<Review> findById(Long id);
    /**
     * Returns one user's review of one dish, and throws if that pair has more than one row.
     */
    Optional<Review> findByUserAndDishes(Users user, Dishes dishes);
   List<Review> findAllByDishes(Dishes dishes);
   List<Review> findAllByUser(Users user);
   /**
    * Uses the same filter as findAllByUser but expects one row, so it throws once a user has two
    * or more reviews.
    */
   Optional<Review> findReviewsByUser(Users user);

}
