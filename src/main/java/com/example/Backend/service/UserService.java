/*
 * Declares the customer-facing account and menu operations: sending and verifying an OTP, signing
 * up, logging in with a servlet response, handling a forgotten password, listing the dishes in a
 * category, fetching one dish by name or the popular dishes, and mapping reviews to response DTOs.
 */
package com.example.Backend.service;

import com.example.Backend.dto.request.CategoryRequestDto;
import com.example.Backend.dto.request.ForgotPasswordRequestDto;
import com.example.Backend.dto.request.LoginRequestDto;
import com.example.Backend.dto.request.OTPRequestDto;
import com.example.Backend.dto.request.RequestDto;
import com.example.Backend.dto.response.CategoriesAndDishResponseDto;
import com.example.Backend.dto.response.DishResponseDto;
import com.example.Backend.dto.response.ForgotPasswordResponseDto;
import com.example.Backend.dto.response.LoginResponseDto;
import com.example.Backend.dto.response.ResponseDto;
import com.example.Backend.dto.response.ReviewResponseDto;
import com.example.Backend.model.Review;

import jakarta.servlet.http.HttpServletResponse;

import java.util.List;

public interface UserService {
    ResponseDto SendOTP(OTPRequestDto otpRequestDto);

    ResponseDto VerifyOTP(OTPRequestDto otpRequestDto);

    ResponseDto SignUp(RequestDto requestDto);

    LoginResponseDto Login(LoginRequestDto loginRequestDto, HttpServletResponse response);

    ForgotPasswordResponseDto ForgotPassword(ForgotPasswordRequestDto forgotPasswordRequestDto);

    CategoriesAndDishResponseDto GetDishesInCategory(CategoryRequestDto categoryRequestDto);

    DishResponseDto GetDish(String name);



    List<DishResponseDto> GetPopularDishes();

    /**
     * Unlike the other methods here, this one takes model entities rather than a request DTO.
     */
    List<ReviewResponseDto> mapReviewsToDto(List<Review> reviews);
}
