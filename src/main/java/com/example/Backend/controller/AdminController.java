package com.example.Backend.controller;

import com.example.Backend.dto.request.CategoryRequestDto;
import com.example.Backend.dto.request.DishRequestDto;
import com.example.Backend.dto.request.LoginRequestDto;
import com.example.Backend.dto.response.GeneralResponseDto;
import com.example.Backend.dto.response.LoginResponseDto;
import com.example.Backend.service.AdminService;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/admin")
public class AdminController {
    private final AdminService adminService;

    public AdminController(AdminService adminService) {
        this.adminService = adminService;
    }

    @PostMapping("/auth/login")
    public ResponseEntity<LoginResponseDto> Login(@RequestBody LoginRequestDto loginDto, HttpServletResponse response) {
        LoginResponseDto responseDto = adminService.Login(loginDto, response);
        return ResponseEntity.ok(responseDto);
    }

    @PostMapping("/createCategory")
    public GeneralResponseDto CreateCategory(@RequestBody CategoryRequestDto categoryRequestDto) {
        return adminService.CreateCategory(categoryRequestDto);
    }

    /**
     * Expects two multipart parts. "dish" is converted into DishRequestDto by a message converter,
     * so that part needs a JSON content type. "file" carries the image. An IOException from the
     * service propagates out of the handler.
     */
    @PostMapping(value="/createDish", consumes = "multipart/form-data")
    public GeneralResponseDto CreateDish(@RequestPart("dish") DishRequestDto dishRequestDto, @RequestPart("file") MultipartFile file) throws IOException {
        return adminService.CreateDish(dishRequestDto, file);
    }
}
