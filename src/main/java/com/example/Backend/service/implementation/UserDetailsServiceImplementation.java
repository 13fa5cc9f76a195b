/*
 * Lets Spring Security load an account by email, wrapping whatever UsersRepository.findByEmail
 * returns in CustomUserDetails.
 */
package com.example.Backend.service.implementation;

import com.example.Backend.repository.UsersRepository;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.stereotype.Service;

@Service
public class UserDetailsServiceImplementation implements UserDetailsService {
    private final UsersRepository usersRepository;

    public UserDetailsServiceImplementation(UsersRepository usersRepository) {
        this.usersRepository = usersRepository;
    }

    @Override
    public UserDetails loadUserByUsername(String email) {
        // The username Spring Security passes in is the email, matching the subject JwtService
        // writes into tokens.
        return new CustomUserDetails(usersRepository.findByEmail(email));
    }
}
