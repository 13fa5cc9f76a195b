/*
 * Returns one saved dish with its description, both prices and image, all set once through the
 * constructor.
 */
package com.example.Backend.dto.response;

public class WishListResponseDto {
    private Long id;
    private String dishName;
    private String description;
    /**
     * Both prices are returned together, so a client can show either size without another request.
     */
    private double halfPrice;
    private double fullPrice;
    private String imageUrl;

    public WishListResponseDto() {
    }

    public WishListResponseDto(Long id, String dishName, String description, double halfPrice, double fullPrice, String imageUrl) {
        this.id = id;
        this.dishName = dishName;
        this.description = description;
        this.halfPrice = halfPrice;
        this.fullPrice = fullPrice;
        this.imageUrl = imageUrl;
    }

    public Long getId() {
        return id;
    }

    public String getDishName() {
        return dishName;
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

    public String getImageUrl() {
        return imageUrl;
    }
}
