/*
 * Groups one category name with the dishes listed under it, forming one section of a menu
 * response.
 */
package com.example.Backend.dto.response;

import java.util.List;

public class CategoriesAndDishResponseDto {
    private String category;
    /**
     * Holds the response form of each dish, not the entity.
     */
    private List<DishResponseDto> dishes;

    public CategoriesAndDishResponseDto() {
    }

    public CategoriesAndDishResponseDto(String category, List<DishResponseDto> dishes) {
        this.category = category;
        this.dishes = dishes;
    }

    public String getCategory() {
        return category;
    }

    public List<DishResponseDto> getDishes() {
        return dishes;
    }
}
