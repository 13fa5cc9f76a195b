/*
 * Order queries: every order a user owns, and an existence check on the order number.
 */
package com.example.Backend.repository;

import com.example.Backend.model.Orders;
import com.example.Backend.model.Users;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface OrderRepository extends JpaRepository<Orders,Long> {
/**
 * Returns a primitive boolean, so the result is never null.
 */
public boolean existsByOrderNumber(String orderNumber);

List<Orders> findByUser(Users user);
}
