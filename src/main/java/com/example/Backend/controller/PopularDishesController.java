/*
 * Returns the dishes behind the ten newest PopularDishes records. The handler reads them straight
 * from the repository, so the injected service is not called on this path.
 */
package com.example.Backend.controller;

import com.example.Backend.model.Dishes;
import com.example.Backend.model.PopularDishes;
import com.example.Backend.repository.PopularDishRepository;
import com.example.Backend.service.PopularDishesService;

import java.util.List;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PopularDishesController {
    private final PopularDishesService popularDishesService;
    private final PopularDishRepository popularDishRepository;

    public PopularDishesController(PopularDishesService popularDishesService, PopularDishRepository popularDishRepository) {
        this.popularDishesService = popularDishesService;
        this.popularDishRepository = popularDishRepository;
    }


    @GetMapping("/popular-dishes")
    public ResponseEntity<List<Dishes>> getPopularDishes() {
        // Rows are sorted by createdAt descending and capped at ten. Fewer rows give a shorter
        // list, and none give an empty array. Several rows pointing at the same dish yield that
        // dish more than once, since there is no de-duplication.
        List<PopularDishes> popularDishes = popularDishRepository.findTop10ByOrderByCreatedAtDesc();
        List<Dishes> dishes = popularDishes.stream()
                .map(PopularDishes::getDishes)
                .toList();
        return ResponseEntity.ok(dishes);
    }
}
