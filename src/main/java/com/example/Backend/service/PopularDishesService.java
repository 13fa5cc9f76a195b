/*
 * Declares one transactional operation that populates popular dishes at random.
 */
package com.example.Backend.service;

import jakarta.transaction.Transactional;

public interface PopularDishesService {

    @Transactional
    void populatePopularDishesRandomly();
}
