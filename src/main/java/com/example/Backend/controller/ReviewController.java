/*
 * Handles creating, updating and deleting reviews, and listing them by dish or by user, all
 * delegated to ReviewService. Creating and listing by user require the email supplied to match the
 * authenticated principal's name. Update and delete take only a body and carry no @PreAuthorize.
 * The by-dish lookup sits under /auth/, so the security chain permits it without a login.
 */
package com.example.Backend.controller;

import com.example.Backend.dto.request.CreateReviewRequestDto;
import com.example.Backend.dto.request.IdRequestDto;
import com.example.Backend.dto.request.NameRequestDto;
import com.example.Backend.dto.request.UpdateReviewRequestDto;
import com.example.Backend.dto.response.GeneralResponseDto;
import com.example.Backend.dto.response.GetReviewResponseDto;
import com.example.Backend.service.ReviewService;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ReviewController {
    private final ReviewService reviewService;

    public ReviewController(ReviewService reviewService) {
        this.reviewService = reviewService;
    }

    @PreAuthorize("#createReviewRequestDto.email == authentication.name")
    @PostMapping("/create-review")
    public GeneralResponseDto CreateReview(@RequestBody CreateReviewRequestDto createReviewRequestDto) {
        return reviewService.CreateReview(createReviewRequestDto);
    }

    @PutMapping("update-review")
    public GeneralResponseDto UpdateReview(@RequestBody UpdateReviewRequestDto updateReviewRequestDto) {
        return reviewService.UpdateReview(updateReviewRequestDto);
    }

    @DeleteMapping("delete-review")
    public GeneralResponseDto DeleteReview(@RequestBody IdRequestDto idRequestDto) {
        return reviewService.DeleteReview(idRequestDto);
    }

    @GetMapping("/auth/getReview-byDish")
    public GetReviewResponseDto GetReviewsOnDish(@RequestParam String dishName) {
        NameRequestDto nameRequestDto = new NameRequestDto();
        nameRequestDto.setName(dishName);
        return reviewService.GetReviewsByDish(nameRequestDto);
    }

    @PreAuthorize("#email == authentication.name")
    @GetMapping("getReview-byUser")
    public GetReviewResponseDto GetReviewsByUser(@RequestParam String email) {
        NameRequestDto nameRequestDto = new NameRequestDto();
        nameRequestDto.setName(email);
        return reviewService.GetReviewsByUser(nameRequestDto);
    }
}
