/*
 * Looks up carts by owner, optionally narrowed by CartStatus.
 */
package com.example.Backend.repository;

import com.example.Backend.customEnum.CartStatus;
import com.example.Backend.model.Cart;
import com.example.Backend.model.Users;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.web.bind.annotation.RestController;

@RestController
public interface CartRepository extends JpaRepository<Cart,Long > {
    /**
     * Without a status filter, this single-result query throws when a user has several carts, for
     * example one ACTIVE and one ORDERED.
     */
    Optional<Cart> findByUser(Users user);
   Optional<Cart> findByUserAndStatus(Users user, CartStatus status);
}
