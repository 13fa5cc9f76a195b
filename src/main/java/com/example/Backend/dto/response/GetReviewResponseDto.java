/*
 * Returns Review entities directly, so the response shape follows that entity's fields and
 * serialization annotations.
 */
package com.example.Backend.dto.response;

import com.example.Backend.model.Review;

import java.util.List;

public class GetReviewResponseDto {
    private List<Review> reviews;

    public GetReviewResponseDto() {
    }

    public GetReviewResponseDto(List<Review> reviews) {
        this.reviews = reviews;
    }

    public List<Review> getReviews() {
        return reviews;
    }
}
