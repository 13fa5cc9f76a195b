/*
 * Declares order operations: placing an order for a user's email, listing that user's orders, and
 * cancelling an order by id.
 */
package com.example.Backend.service;

import com.example.Backend.dto.request.EmailRequestDto;
import com.example.Backend.dto.request.IdRequestDto;
import com.example.Backend.dto.response.GeneralResponseDto;
import com.example.Backend.dto.response.OrderResponseDto;

import java.util.List;

public interface OrderService {
    GeneralResponseDto placeOrder(EmailRequestDto requestDto);

    List<OrderResponseDto> getOrder(EmailRequestDto requestDto);

    GeneralResponseDto cancelOrder(IdRequestDto requestDto);
}
