/*
 * Spring Data access to cart items by id or by owning user.
 */
package com.example.Backend.repository;

import com.example.Backend.model.CartItem;
import com.example.Backend.model.Users;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CartItemRepository extends JpaRepository<CartItem,Long> {
    /**
     * Returns a single Optional, so the query throws if the user owns more than one cart item.
     */
    Optional<CartItem> findByUser(Users user);


   @Override
   Optional<CartItem> findById(Long id);

    Boolean existsCartItemByUser(Users user);
}
