/*
 * Declares wish-list operations: adding an item from a collection request, removing a dish by id,
 * clearing a user's list by email, and returning the list as response DTOs.
 */
package com.example.Backend.service;

import com.example.Backend.dto.request.CreateItemCollectionRequestDto;
import com.example.Backend.dto.request.EmailRequestDto;
import com.example.Backend.dto.request.IdRequestDto;
import com.example.Backend.dto.response.GeneralResponseDto;
import com.example.Backend.dto.response.WishListResponseDto;

import java.util.List;

public interface WishListService {
    GeneralResponseDto AddToWish(CreateItemCollectionRequestDto requestDto);

    GeneralResponseDto RemoveDish(IdRequestDto idRequestDto);

    GeneralResponseDto ClearWishList(EmailRequestDto emailRequestDto);

    List<WishListResponseDto> GetWishList(EmailRequestDto emailRequestDto);
}
