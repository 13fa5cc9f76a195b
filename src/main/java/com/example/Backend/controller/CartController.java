/*
 * Exposes cart operations for the logged-in user and delegates each one to CartItemService. Each
 * handler has a @PreAuthorize rule that requires the email in the body or path to equal the
 * authenticated principal's name. Removing an item and changing a quantity are wrapped in a 200
 * ResponseEntity. Reading the cart returns the service's order summary rather than a bare item
 * list.
 */
package com.example.Backend.controller;

import com.example.Backend.dto.request.CartItemRequestDto;
import com.example.Backend.dto.request.EmailRequestDto;
import com.example.Backend.dto.response.CartItemResponseDto;
import com.example.Backend.dto.response.GeneralResponseDto;
import com.example.Backend.dto.response.OrderSummaryResponseDto;
import com.example.Backend.service.CartItemService;

import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CartController {
    private final CartItemService cartItemService;

    public CartController(CartItemService cartItemService) {
        this.cartItemService = cartItemService;
    }

    /**
     * The email is read from the request body. The dish and quantity fields are passed to the
     * service unchecked here.
     */
    @PreAuthorize("#cartItemRequestDto.email == authentication.name")
    @PostMapping("/add-to-cart")
    public CartItemResponseDto addCartItem(@RequestBody CartItemRequestDto cartItemRequestDto) {
        return cartItemService.addCartItem(cartItemRequestDto);
    }

    @PreAuthorize("#email == authentication.name")
    @DeleteMapping("/remove-cart-item/{id}/{email}")
    public ResponseEntity<GeneralResponseDto> removeCartItem(@PathVariable Long id, @PathVariable String email) {
        GeneralResponseDto response = cartItemService.removeCartItem(id, email);
        return ResponseEntity.ok(response);
    }

    @PreAuthorize("#email == authentication.name")
    @PutMapping("/change-cartItem-quantity/{id}/{email}/{quantity}")
    public ResponseEntity<CartItemResponseDto> changeQuantity(@PathVariable Long id, @PathVariable String email, @PathVariable int quantity) {
        CartItemResponseDto responseDto = cartItemService.changeQuantity(quantity, id, email);
        return ResponseEntity.ok(responseDto);
    }

    /**
     * The email from the path is wrapped into the DTO that getCart takes. The reply is the cart as
     * an OrderSummaryResponseDto.
     */
    @PreAuthorize("#email == authentication.name")
    @GetMapping("/get-cart/{email}")
    public ResponseEntity<OrderSummaryResponseDto> getCart(@PathVariable String email) {
        EmailRequestDto emailRequestDto = new EmailRequestDto();
        emailRequestDto.setEmail(email);
        OrderSummaryResponseDto orderSummaryResponseDto = cartItemService.getCart(emailRequestDto);
        return ResponseEntity.ok(orderSummaryResponseDto);
    }

}
