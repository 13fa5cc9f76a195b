/*
 * Returns one review with its id, text, rating and the author's full name, so the user entity is
 * not part of the response.
 */
package com.example.Backend.dto.response;

public class ReviewResponseDto {
    private Long id;
    private String comment;
    private int rating;
    /**
     * A single display string rather than separate first and last names.
     */
    private String fullName;

    public ReviewResponseDto() {
    }

    public ReviewResponseDto(Long id, String comment, int rating, String fullName) {
        this.id = id;
        this.comment = comment;
        this.rating = rating;
        this.fullName = fullName;
    }

    public Long getId() {
        return id;
    }

    public String getComment() {
        return comment;
    }

    public int getRating() {
        return rating;
    }

    public String getFullName() {
        return fullName;
    }
}
