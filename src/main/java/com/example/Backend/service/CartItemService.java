/*
 * Declares cart operations keyed by user email: adding an item, removing one by cart id, setting
 * an item's quantity, and reading the cart back as an order summary.
 */
package com.example.Backend.service;

import com.example.Backend.dto.request.CartItemRequestDto;
import com.example.Backend.dto.request.EmailRequestDto;
import com.example.Backend.dto.response.CartItemResponseDto;
import com.example.Backend.dto.response.GeneralResponseDto;
import com.example.Backend.dto.response.OrderSummaryResponseDto;

public interface CartItemService {
    CartItemResponseDto addCartItem(CartItemRequestDto cartItemRequestDto);

    GeneralResponseDto removeCartItem(Long cartID, String email);

    CartItemResponseDto changeQuantity(int quantity, Long cartItemId, String email);

    OrderSummaryResponseDto getCart(EmailRequestDto email);
}
