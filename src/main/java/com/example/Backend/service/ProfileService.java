/*
 * Declares profile operations for a user given by email: reading the profile details, and
 * replacing the profile picture from an uploaded file, which can throw IOException.
 */
package com.example.Backend.service;

import com.example.Backend.dto.request.EmailRequestDto;
import com.example.Backend.dto.response.GeneralResponseDto;
import com.example.Backend.dto.response.ProfileResponseDto;

import java.io.IOException;

import org.springframework.web.multipart.MultipartFile;

public interface ProfileService {
    ProfileResponseDto getProfileDetails(EmailRequestDto requestDto);

    GeneralResponseDto changeProfilePicture(EmailRequestDto email, MultipartFile file) throws IOException;
}
