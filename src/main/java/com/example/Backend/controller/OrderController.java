/*
 * Exposes order endpoints and delegates each one to OrderService. Placing an order and listing
 * orders require the email in the body or path to match the authenticated principal's name. The
 * listing wraps the path email in an EmailRequestDto for the service. Cancelling takes an order id
 * in the body and has only the chain's authenticated-request rule.
 */
package com.example.Backend.controller;

import com.example.Backend.dto.request.EmailRequestDto;
import com.example.Backend.dto.request.IdRequestDto;
import com.example.Backend.dto.response.GeneralResponseDto;
import com.example.Backend.dto.response.OrderResponseDto;
import com.example.Backend.service.OrderService;

import java.util.List;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class OrderController {
    private final OrderService orderService;

    public OrderController(OrderService orderService) {
        this.orderService = orderService;
    }

    @PreAuthorize("#emailRequestDto.email == authentication.name")
    @PostMapping("/place-order")
    public GeneralResponseDto PlaceOrder(@RequestBody EmailRequestDto emailRequestDto) {
        return orderService.placeOrder(emailRequestDto);
    }

    @PreAuthorize("#email == authentication.name")
    @GetMapping("/get-orders/{email}")
    public List<OrderResponseDto> GetOrders(@PathVariable String email) {
        EmailRequestDto emailRequestDto = new EmailRequestDto();
        emailRequestDto.setEmail(email);
        return orderService.getOrder(emailRequestDto);
    }

    /**
     * The id is passed on unchanged, and no email takes part in this call.
     */
    @PostMapping("/cancelOrder")
    public GeneralResponseDto CancelOrder(@RequestBody IdRequestDto idRequestDto) {
        return orderService.cancelOrder(idRequestDto);
    }
}
