/*
 * Returns one ordered line: dish name, tray size, quantity, price and subtotal, set once in the
 * constructor.
 */
package com.example.Backend.dto.response;

public class OrderItemResponseDto {
    private String dishName;
    private String traySize;
    private int quantity;
    private double price;
    /**
     * Supplied by the caller rather than computed here; nothing ties it to price times quantity.
     */
    private double subtotal;

    public OrderItemResponseDto() {
    }

    public OrderItemResponseDto(String dishName, String traySize, int quantity, double price, double subtotal) {
        this.dishName = dishName;
        this.traySize = traySize;
        this.quantity = quantity;
        this.price = price;
        this.subtotal = subtotal;
    }

    public String getDishName() {
        return dishName;
    }

    public String getTraySize() {
        return traySize;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }

    public double getSubtotal() {
        return subtotal;
    }
}
