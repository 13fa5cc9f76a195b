/*
 * Returns an order summary: its number, status as text, total amount and the list of line items.
 */
package com.example.Backend.dto.response;

import java.util.List;

public class OrderResponseDto {
    private String orderNumber;
    /**
     * A plain string here, not an enum.
     */
    private String status;
    /**
     * Passed in by the caller; nothing here checks it against the sum of the item subtotals.
     */
    private double totalAmount;
    private List<OrderItemResponseDto> orderItems;

    public OrderResponseDto() {
    }

    public OrderResponseDto(String orderNumber, String status, double totalAmount, List<OrderItemResponseDto> orderItems) {
        this.orderNumber = orderNumber;
        this.status = status;
        this.totalAmount = totalAmount;
        this.orderItems = orderItems;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getStatus() {
        return status;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public List<OrderItemResponseDto> getOrderItems() {
        return orderItems;
    }
}
