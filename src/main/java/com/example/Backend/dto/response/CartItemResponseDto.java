/*
 * Returns one cart line to a client: its id, dish name, image, tray size, quantity and fee, with a
 * message. All fields except message are fixed at construction.
 */
package com.example.Backend.dto.response;

public class CartItemResponseDto {
    private Long id;
    private String dishName;
    private String imageUrl;
    /**
     * Supplied by the caller; this class does not compute it from quantity or price.
     */
    private double subtotalFee;
    private String traySize;
    private int quantity;
    private String message;

    public CartItemResponseDto() {
    }

    public CartItemResponseDto(Long id, String dishName, String imageUrl, double subtotalFee, String traySize, int quantity, String message) {
        this.id = id;
        this.dishName = dishName;
        this.imageUrl = imageUrl;
        this.subtotalFee = subtotalFee;
        this.traySize = traySize;
        this.quantity = quantity;
        this.message = message;
    }

    public Long getId() {
        return id;
    }

    public String getDishName() {
        return dishName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getSubtotalFee() {
        return subtotalFee;
    }

    public String getTraySize() {
        return traySize;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The only setter, so a message can be attached after the line is built.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
