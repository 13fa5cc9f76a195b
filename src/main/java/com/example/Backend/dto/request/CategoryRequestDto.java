/*
 * Carries a single category name sent by a client, with a no-argument constructor and setter for
 * binding.
 */
package com.example.Backend.dto.request;

public class CategoryRequestDto {
    private String category;

    public CategoryRequestDto() {
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
