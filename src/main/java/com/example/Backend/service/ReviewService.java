/*
 * Declares review operations: creating, updating and deleting a review, and listing reviews by a
 * name given either for a dish or for a user.
 */
package com.example.Backend.service;

import com.example.Backend.dto.request.CartItemRequestDto;
import com.example.Backend.dto.request.CreateReviewRequestDto;
import com.example.Backend.dto.request.IdRequestDto;
import com.example.Backend.dto.request.NameRequestDto;
import com.example.Backend.dto.request.UpdateReviewRequestDto;
import com.example.Backend.dto.response.CartItemResponseDto;
import com.example.Backend.dto.response.GeneralResponseDto;
import com.example.Backend.dto.response.GetReviewResponseDto;

public interface ReviewService {
    GeneralResponseDto CreateReview(CreateReviewRequestDto requestDto);

    GeneralResponseDto UpdateReview(UpdateReviewRequestDto updateReviewRequestDto);

    GeneralResponseDto DeleteReview(IdRequestDto idRequestDto);

    GetReviewResponseDto GetReviewsByDish(NameRequestDto nameRequestDto);

    GetReviewResponseDto GetReviewsByUser(NameRequestDto nameRequestDto);

    /**
     * This nested type is referenced as ReviewService.CartItemService, so it does not clash with
     * the top-level CartItemService in the same package; it declares a single add method.
     */
    interface CartItemService {
        CartItemResponseDto AddCartItem(CartItemRequestDto requestDto);
    }
}
