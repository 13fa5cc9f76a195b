/*
 * Declares the administrator operations: creating the admin account, an admin login that writes to
 * the servlet response, and creating categories and dishes. Dish creation takes an uploaded file
 * alongside the request and can throw IOException.
 */
package com.example.Backend.service;

import com.example.Backend.dto.request.CategoryRequestDto;
import com.example.Backend.dto.request.DishRequestDto;
import com.example.Backend.dto.request.LoginRequestDto;
import com.example.Backend.dto.response.GeneralResponseDto;
import com.example.Backend.dto.response.LoginResponseDto;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.web.multipart.MultipartFile;

public interface AdminService {
    void CreateAdmin();

    LoginResponseDto Login(LoginRequestDto loginRequestDto, HttpServletResponse response);

    GeneralResponseDto CreateCategory(CategoryRequestDto categoryRequestDto);

    GeneralResponseDto CreateDish(DishRequestDto dishRequestDto, MultipartFile file) throws IOException;
}
