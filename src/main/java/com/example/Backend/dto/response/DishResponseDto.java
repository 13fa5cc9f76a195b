/*
 * Returns a dish with its prices, rating, image, ingredients and reviews, all set once through the
 * constructor.
 */
package com.example.Backend.dto.response;

import com.example.Backend.model.Ingredient;

import java.util.List;

public class DishResponseDto {
    private String name;
    private String description;
    private double halfPrice;
    private double fullPrice;
    /**
     * A double, so it can hold an average rather than a single review score; this class only
     * stores what it is given.
     */
    private double rating;
    private String imageUrl;
    /**
     * Holds Ingredient entities directly, so their serialized form follows that entity's fields.
     */
    private List<Ingredient> ingredients;
    /**
     * Reviews use their response form, which carries the reviewer's full name instead of the
     * review entity.
     */
    private List<ReviewResponseDto> reviews;

    public DishResponseDto() {
    }

    public DishResponseDto(String name, String description, double halfPrice, double fullPrice, double rating, String imageUrl, List<Ingredient> ingredients, List<ReviewResponseDto> reviews) {
        this.name = name;
        this.description = description;
        this.halfPrice = halfPrice;
        this.fullPrice = fullPrice;
        this.rating = rating;
        this.imageUrl = imageUrl;
        this.ingredients = ingredients;
        this.reviews = reviews;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public double getHalfPrice() {
        return halfPrice;
    }

    public double getFullPrice() {
        return fullPrice;
    }

    public double getRating() {
        return rating;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    public List<ReviewResponseDto> getReviews() {
        return reviews;
    }
}
