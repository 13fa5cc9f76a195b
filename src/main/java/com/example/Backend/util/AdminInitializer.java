/*
 * Runs once at Spring Boot startup, after the application context is ready, and asks the admin
 * service to create the admin account.
 */
package com.example.Backend.util;

import com.example.Backend.service.AdminService;

import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

@Component
public class AdminInitializer implements CommandLineRunner {
    private final AdminService adminService;
    public AdminInitializer(AdminService adminService) {
        this.adminService = adminService;
    }

    @Override
    public void run(String... args) throws Exception {
        // An exception thrown here leaves run and makes application startup fail.
        adminService.CreateAdmin();
    }
}
