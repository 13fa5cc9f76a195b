/*
 * Carries a new review: the author's email, the food it is about by name, the comment text and a
 * rating.
 */
package com.example.Backend.dto.request;

public class CreateReviewRequestDto {
    private String email;
    private String foodName;
    private String comment;
    /**
     * Primitive int with no range check here, so an omitted rating arrives as 0.
     */
    private int rating;

    public CreateReviewRequestDto() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
