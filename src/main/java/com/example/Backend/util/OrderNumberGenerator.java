/*
 * Draws random nine-digit order numbers and keeps drawing until the repository reports that no
 * stored order already uses one.
 */
package com.example.Backend.util;

import com.example.Backend.repository.OrderRepository;

import java.util.Random;

public class OrderNumberGenerator {

    private final OrderRepository orderRepository;

    public OrderNumberGenerator(OrderRepository orderRepository) {
        this.orderRepository = orderRepository;
    }

    private String generateOrderNumber() {
        int min = 100000000; // minimum 9-digit number
        int max = 999999999; // maximum 9-digit number
        // nextInt(900000000) yields 0 to 899999999, and adding min gives 100000000 to 999999999,
        // so the string always has nine digits.
        int randomNumber = new Random().nextInt((max - min) + 1) + min;
        return String.valueOf(randomNumber);
    }

    public String generateUniqueOrderNumber(){
        String orderNumber;
        // The do-while draws at least once and has no retry limit.
        do{
            orderNumber = generateOrderNumber();
        }
        while(
                orderRepository.existsByOrderNumber(orderNumber)
        );
        return orderNumber;
    }
}
