/*
 * Names one ingredient in a dish request; the name is its only field.
 */
package com.example.Backend.dto.request;

public class IngredientRequestDto {
    private String name;

    public IngredientRequestDto() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
