/*
 * Describes a dish sent by a client. The dish's category is given by name, it has separate half
 * and full prices, and it lists its ingredients, each entry holding just a name.
 */
package com.example.Backend.dto.request;

import java.util.List;

public class DishRequestDto {
    private String name;
    private String description;
    /**
     * The category is referenced by its name, not by an id.
     */
    private String category;
    /**
     * The half and full prices are independent values; neither is derived from the other here.
     */
    private double halfPrice;
    private double fullPrice;
    /**
     * Null when a request omits the list, since no empty default is assigned.
     */
    private List<IngredientRequestDto> ingredients;

    public DishRequestDto() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getHalfPrice() {
        return halfPrice;
    }

    public void setHalfPrice(double halfPrice) {
        this.halfPrice = halfPrice;
    }

    public double getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(double fullPrice) {
        this.fullPrice = fullPrice;
    }

    public List<IngredientRequestDto> getIngredients() {
        return ingredients;
    }

    public void setIngredients(List<IngredientRequestDto> ingredients) {
        this.ingredients = ingredients;
    }
}
