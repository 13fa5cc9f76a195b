package com.example.Backend.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class WebConfig implements WebMvcConfigurer {
    // Uploads are stored under these names only, so that what /ImageUpload/ serves is an image
    public static final String IMAGE_FILE_NAME = ".+\\.(png|jpe?g|gif|webp)";

    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        registry.addResourceHandler("/ImageUpload/**")
                .addResourceLocations("file:ImageUpload/");
    }

}
