package com.example.Backend.service.implementation;

import com.example.Backend.config.WebConfig;
import com.example.Backend.dto.request.EmailRequestDto;
import com.example.Backend.dto.response.GeneralResponseDto;
import com.example.Backend.dto.response.ProfileResponseDto;
import com.example.Backend.model.Users;
import com.example.Backend.repository.UsersRepository;
import com.example.Backend.service.ProfileService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class ProfileImplentation implements ProfileService{

    private final UsersRepository usersRepository;

    public ProfileImplentation(UsersRepository usersRepository) {
        this.usersRepository = usersRepository;
    }

    @Override
    public ProfileResponseDto getProfileDetails(EmailRequestDto emailRequestDto) {
        // Find user by email
        Users users = usersRepository.findByEmail(emailRequestDto.getEmail())
                .orElseThrow(() -> new UsernameNotFoundException("User not found"));

        // Create and populate the profile response DTO
        ProfileResponseDto profileResponseDto = new ProfileResponseDto();
        profileResponseDto.setEmail(users.getEmail());
        profileResponseDto.setFirstName(users.getFirstName());
        profileResponseDto.setLastName(users.getLastName());
        profileResponseDto.setProfileImageUrl(users.getImageurl());

        return profileResponseDto;
    }

    @Override
    public GeneralResponseDto changeProfilePicture(EmailRequestDto emailRequestDto, MultipartFile file) throws IOException {
        // Find user by email
        Users users = usersRepository.findByEmail(emailRequestDto.getEmail())
                .orElseThrow(() -> new UsernameNotFoundException("User not found"));

        // Save the uploaded file; path separators in the client name are neutralised so it stays in the upload directory
        String uploadDir = "ImageUpload/";
        String fileName = UUID.randomUUID().toString() + "_" + String.valueOf(file.getOriginalFilename()).replaceAll("[\\\\/]", "_");
        if (!fileName.toLowerCase().matches(WebConfig.IMAGE_FILE_NAME)) {
            return new GeneralResponseDto("Only PNG, JPEG, GIF or WebP images can be uploaded");
        }
        Path filePath = Paths.get(uploadDir, fileName);
        try (InputStream inputStream = file.getInputStream()) {
            Files.copy(inputStream, filePath, StandardCopyOption.REPLACE_EXISTING);
        }

        // Update the user profile with the new image file name
        users.setImageurl(fileName); // Store the file name to access this file later
        usersRepository.save(users);

        // Return a success message
        return new GeneralResponseDto("Profile Image Changed Successfully");
    }



}
