/*
 * Response body that summarizes a cart or an order: money amounts, an item count, the item lines
 * and a message. It only holds values and computes nothing. Whoever builds it must keep Total
 * consistent with subtotal, shipping and postage.
 */
package com.example.Backend.dto.response;

import java.util.List;

public class OrderSummaryResponseDto {
    /**
     * The amounts are boxed Doubles, so any amount whose setter is never called stays null rather
     * than 0.0.
     */
    private Double subtotal;
    private Double shipping;
    private Double postage;
    /**
     * The field name is capitalized, but the accessors are getTotal and setTotal, so bean-based
     * tools see the property as "total".
     */
    private Double Total;
    /**
     * This is a primitive int, so it defaults to 0 when left unset.
     */
    private int totalItems;
    private List<CartItemResponseDto> cartItemResponseDtos;
    private String message;


    public OrderSummaryResponseDto() {
    }

    public OrderSummaryResponseDto(Double subtotal, Double shipping, Double postage, Double total,
                                   int totalItems, List<CartItemResponseDto> cartItemResponseDtos, String message) {
        this.subtotal = subtotal;
        this.shipping = shipping;
        this.postage = postage;
        // No this. is needed because the parameter is lowercase total, which differs from the
        // field Total.
        Total = total;
        this.totalItems = totalItems;
        this.cartItemResponseDtos = cartItemResponseDtos;
        this.message = message;
    }

    public Double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(Double subtotal) {
        this.subtotal = subtotal;
    }

    public Double getShipping() {
        return shipping;
    }

    public void setShipping(Double shipping) {
        this.shipping = shipping;
    }

    public Double getPostage() {
        return postage;
    }

    public void setPostage(Double postage) {
        this.postage = postage;
    }

    public Double getTotal() {
        return Total;
    }

    public void setTotal(Double total) {
        Total = total;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public List<CartItemResponseDto> getCartItemResponseDtos() {
        return cartItemResponseDtos;
    }

    public void setCartItemResponseDtos(List<CartItemResponseDto> cartItemResponseDtos) {
        this.cartItemResponseDtos = cartItemResponseDtos;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
