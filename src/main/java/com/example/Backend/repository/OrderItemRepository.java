/*
 * Inherited CRUD operations only, on OrderItem rows keyed by Long.
 */
package com.example.Backend.repository;

import com.example.Backend.model.OrderItem;

import org.springframework.data.jpa.repository.JpaRepository;

public interface OrderItemRepository extends JpaRepository<OrderItem,Long> {
}
