/*
 * Returns a user's profile details and replaces their profile picture, delegating both to
 * ProfileService. Each handler only runs when the email it is given equals the authenticated
 * principal's name.
 */
package com.example.Backend.controller;

import com.example.Backend.dto.request.EmailRequestDto;
import com.example.Backend.dto.response.GeneralResponseDto;
import com.example.Backend.dto.response.ProfileResponseDto;
import com.example.Backend.service.ProfileService;

import java.io.IOException;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
public class ProfileController {
    private final ProfileService profileService;

    public ProfileController(ProfileService profileService) {
        this.profileService = profileService;
    }

    @PreAuthorize("#email == authentication.name")
    @GetMapping("/get-profile-details/{email}")
    public ProfileResponseDto getProfileDetails(@PathVariable String email) {
        EmailRequestDto emailRequestDto = new EmailRequestDto();
        emailRequestDto.setEmail(email);
        return profileService.getProfileDetails(emailRequestDto);
    }

    @PreAuthorize("#emailRequestDto.email == authentication.name")
    @PutMapping(value = "/changeProfileImage", consumes = "multipart/form-data")
    public GeneralResponseDto changeProfileImage(@RequestPart("email") EmailRequestDto emailRequestDto, @RequestPart("file") MultipartFile file) throws IOException {
        return profileService.changeProfilePicture(emailRequestDto, file);
    }
}
