/*
 * Carries one cart change from a client: the user's email, the dish by name, the tray size and the
 * quantity.
 */
package com.example.Backend.dto.request;

public class CartItemRequestDto {
    private String email;
    private String dishName;
    /**
     * A plain string, so nothing here restricts which sizes are accepted.
     */
    private String traySize;
    /**
     * Primitive int, so an omitted quantity arrives as 0.
     */
    private int quantity;

    public CartItemRequestDto() {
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

    public String getTraySize() {
        return traySize;
    }

    public void setTraySize(String traySize) {
        this.traySize = traySize;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
