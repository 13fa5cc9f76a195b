package com.example.Backend.controller;

import com.example.Backend.config.WebConfig;
import com.example.Backend.model.ImageTesting;
import com.example.Backend.repository.ImageTestingRepo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
public class ImageTestingController {
    private final ImageTestingRepo imageTestingRepo;

    public ImageTestingController(ImageTestingRepo imageTestingRepo) {
        this.imageTestingRepo = imageTestingRepo;
    }

    @PostMapping("/auth/image-upload")
    public ResponseEntity<ImageTesting> uploadImage(@RequestParam("file") MultipartFile file) {
        String uploadDir = "ImageUpload/";
        // The random UUID prefix makes each stored name unique, so REPLACE_EXISTING does not clash
        // with earlier uploads. The client's name is kept for the extension check. For example,
        // "Cat.PNG" becomes "<uuid>_Cat.PNG", which lower-cases to match the image pattern.
        String fileName = UUID.randomUUID().toString() + "_" + file.getOriginalFilename();
        Path baseDir = Paths.get(uploadDir).toAbsolutePath().normalize();
        Path filePath = baseDir.resolve(fileName).normalize();
        // The name is refused if it resolves outside the upload directory, for example
        // "<uuid>_../../x.png" normalising above baseDir. It is also refused if it collapses to
        // the directory itself, or if it lacks a png, jpg, jpeg, gif or webp extension.
        if (!filePath.startsWith(baseDir) || filePath.equals(baseDir) || !fileName.toLowerCase().matches(WebConfig.IMAGE_FILE_NAME)) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).build();
        }

        // Try-with-resources closes the upload stream on every path. A copy failure returns 500
        // before any database row is written.
        try (InputStream inputStream = file.getInputStream()) {
            Files.copy(inputStream, filePath, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
        }

        // Saving the relative path in the database
        ImageTesting imageTesting = new ImageTesting();
        // Only the bare name is stored. The file is reachable at /ImageUpload/ followed by this
        // name through the WebConfig handler.
        imageTesting.setImageUrl(fileName); // Save the file name
        imageTestingRepo.save(imageTesting);

        return ResponseEntity.ok(imageTesting);
    }

    @GetMapping("/auth/dishes/{id}")
    public ResponseEntity<ImageTesting> getuploadImage(@PathVariable Long id) {
        // A missing id throws instead of building a 404 response here.
        ImageTesting dish = imageTestingRepo.findById(id)
                .orElseThrow(() -> new UsernameNotFoundException("Dish not found with id: " + id));

        return ResponseEntity.ok(dish);
    }
}
