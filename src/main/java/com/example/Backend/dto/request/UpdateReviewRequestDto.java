/*
 * Carries an edit to an existing review, found by reviewId, with its replacement rating and
 * comment.
 */
package com.example.Backend.dto.request;

public class UpdateReviewRequestDto {
    /**
     * Boxed, so it is null when the request omits it.
     */
    private Long reviewId;
    /**
     * Primitive, so it is 0 when the request omits it.
     */
    private int rating;
    private String comment;

    public UpdateReviewRequestDto() {
    }

    public Long getReviewId() {
        return reviewId;
    }

    public void setReviewId(Long reviewId) {
        this.reviewId = reviewId;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
