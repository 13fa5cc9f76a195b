/*
 * Pairs a user's email with a dish name. The dish is identified by its name rather than by an id.
 */
package com.example.Backend.dto.request;

public class CreateItemCollectionRequestDto {
    private String email;
    private String dishName;

    public CreateItemCollectionRequestDto() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }
}
