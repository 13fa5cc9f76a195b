/*
 * Periodically replaces the stored popular dishes with up to ten randomly chosen dishes. On each
 * scheduled run it loads all dishes, shuffles them and keeps the first ten. Each pick is wrapped
 * in a PopularDishes row stamped with the current time, and the old rows are deleted before the
 * new ones are saved.
 */
package com.example.Backend.service.implementation;

import com.example.Backend.model.Dishes;
import com.example.Backend.model.PopularDishes;
import com.example.Backend.repository.DishRepository;
import com.example.Backend.repository.PopularDishRepository;
import com.example.Backend.service.PopularDishesService;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service
public class PopularDishesServiceImplementation implements PopularDishesService {

    private final PopularDishRepository popularDishRepository;
    private final DishRepository dishRepository;

    public PopularDishesServiceImplementation(PopularDishRepository popularDishRepository, DishRepository dishRepository) {
        this.popularDishRepository = popularDishRepository;
        this.dishRepository = dishRepository;
    }
    /**
     * The interval is read from the popular-dishes.refresh-rate property in milliseconds and
     * counts from the start of each run. The method runs only if scheduling is enabled in the
     * application.
     */
    @Override
    @Scheduled(fixedRateString = "${popular-dishes.refresh-rate}")
    public void populatePopularDishesRandomly() {
        // Find all dishes
        List<Dishes> allDishes = dishRepository.findAll();

        // Shuffle the list randomly and take the first 10 items
        Collections.shuffle(allDishes);
        // With fewer than ten dishes every dish is kept; with none, the old rows are deleted and
        // nothing replaces them.
        List<Dishes> randomTen = allDishes.stream().limit(10).toList();

        // Create PopularDishes entries
        List<PopularDishes> popularDishes = randomTen.stream().map(dish -> {
            PopularDishes popularDish = new PopularDishes();
            popularDish.setDishes(dish);
            popularDish.setCreatedAt(LocalDateTime.now());
            return popularDish;
        }).toList();

        // Clear existing popular dishes and save the new ones
        popularDishRepository.deleteAll();
        popularDishRepository.saveAll(popularDishes);
    }
}
