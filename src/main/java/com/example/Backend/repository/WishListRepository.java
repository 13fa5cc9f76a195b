/*
 * Wish-list rows looked up by id, by user, or by user and dish together.
 */
package com.example.Backend.repository;

import com.example.Backend.model.Dishes;
import com.example.Backend.model.Users;
import com.example.Backend.model.WishList;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface WishListRepository extends JpaRepository<WishList,Long> {
    @Override
    Optional<WishList> findById(Long id);
    /**
     * Returns a single Optional, so the query throws if the same dish is stored twice for the
     * user.
     */
    Optional<WishList> findByUserAndDishes(Users user,Dishes dishes);
    /**
     * Returns every entry the user owns, or an empty list when there are none.
     */
    List<WishList> findAllByUser(Users user);
}
