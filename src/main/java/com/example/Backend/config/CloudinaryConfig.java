/*
 * Builds the application's single Cloudinary client bean from three fixed credential fields plus
 * an upload prefix taken from configuration.
 */
package com.example.Backend.config;

import com.cloudinary.Cloudinary;
import com.cloudinary.utils.ObjectUtils;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CloudinaryConfig {
    private String cloudName = "YOUR_CLOUD_NAME";
    private String apiKey = "YOUR_API_KEY";
    private String apiSecret = "YOUR_API_SECRET";
    /**
     * Filled from the cloudinary.upload-prefix property when the context starts; if the property
     * is missing and has no default, startup fails.
     */
    @Value("${cloudinary.upload-prefix}")
    private String uploadPrefix;

    @Bean
    public Cloudinary cloudinary() {
        return new Cloudinary(ObjectUtils.asMap(
                "cloud_name", cloudName,
                "api_key", apiKey,
                "api_secret", apiSecret,
                "upload_prefix", uploadPrefix
        ));
    }
}
