/*
 * Exposes the customer endpoints under /customer: sign-up, sending and checking an OTP, login,
 * password reset and dish browsing. Each handler only adapts the request. It binds a JSON body or
 * a path segment, wraps path values into the request DTOs the service expects, and returns
 * whatever the injected UserService produces as the response body. Login also hands the raw
 * servlet response to the service, which gets direct access to the outgoing HTTP response.
 */
package com.example.Backend.controller;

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
import com.example.Backend.service.UserService;

import jakarta.servlet.http.HttpServletResponse;

import java.util.List;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/customer")
public class UserController {
    private final UserService userService;


    /**
     * Constructor injection into a final field, so the controller cannot be built without a
     * service.
     */
    public UserController(UserService userService) {
        this.userService = userService;
    }

    @PostMapping("/auth/signup")
    public ResponseDto SignUp(@RequestBody RequestDto requestDto){
       return userService.SignUp(requestDto);
    }
    @PostMapping("/auth/sendotp")
    public ResponseDto SendOTP(@RequestBody OTPRequestDto otpRequestDto){

        return userService.SendOTP(otpRequestDto);
    }
    @PostMapping("/auth/verify-otp")
    public ResponseDto VerifyOTP(@RequestBody OTPRequestDto otpRequestDto){

        return userService.VerifyOTP(otpRequestDto);
    }
    /**
     * Unlike the other handlers, this one wraps the result in ResponseEntity.ok, so a normal
     * return always yields status 200. An exception thrown by the service bypasses this wrapping.
     */
    @PostMapping("/auth/login")
    public ResponseEntity<LoginResponseDto> Login(@RequestBody LoginRequestDto loginDto, HttpServletResponse response){
        LoginResponseDto responseDto = userService.Login(loginDto,response);
        return ResponseEntity.ok(responseDto);
    }
    @PostMapping("/auth/forgotpassword")
     public ForgotPasswordResponseDto ForgotPassword(@RequestBody ForgotPasswordRequestDto forgotPasswordRequestDto){
        return  userService.ForgotPassword(forgotPasswordRequestDto);
    }
    /**
     * The path segment is copied into a new CategoryRequestDto because the service takes a DTO,
     * not a string. For example, GET /customer/auth/get-dishes-inCategory/Soups passes category
     * "Soups".
     */
    @GetMapping("/auth/get-dishes-inCategory/{category}")
    public CategoriesAndDishResponseDto DishesInCategory(@PathVariable String category){
      CategoryRequestDto categoryRequestDto = new CategoryRequestDto();
      categoryRequestDto.setCategory(category);
      return userService.GetDishesInCategory(categoryRequestDto);
    }

    /**
     * Unlike the category lookup, the dish name goes to the service as a plain string with no DTO
     * wrapper.
     */
    @GetMapping("/auth/get-dishes/{dishName}")
    public DishResponseDto GetDish(@PathVariable String dishName){
        return userService.GetDish(dishName);
    }
    @GetMapping("/auth/get-popular-dishes")
    public List<DishResponseDto> GetPopularDishes(){
        return userService.GetPopularDishes();
    }
}
