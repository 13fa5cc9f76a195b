/*
 * Adapts an optional user lookup result to Spring Security's UserDetails. The user's email becomes
 * the username, the stored password is the password, and the role is the single granted authority.
 * The Optional is unwrapped in each getter, so an absent user raises UsernameNotFoundException
 * only when a credential or authority is first read. The four account-status flags always return
 * true.
 */
package com.example.Backend.service.implementation;

import com.example.Backend.model.Users;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

public class CustomUserDetails implements UserDetails {

    private final Optional<Users> users;

    public CustomUserDetails(Optional<Users> users){
        this.users = users;
    }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // No prefix is added, so the stored role string becomes the authority name exactly as
        // saved.
        String role = users.orElseThrow(() -> new UsernameNotFoundException("User not found")).getRole();
        return Collections.singleton(new SimpleGrantedAuthority(role));
    }

    @Override
    public String getPassword() {
        return users.orElseThrow(() -> new UsernameNotFoundException("User not found")).getPassword();
    }

    @Override
    public String getUsername() {
        return users.orElseThrow(() -> new UsernameNotFoundException("User not found")).getEmail();
    }

    @Override
    public boolean isAccountNonExpired(){
        return true;
    }

    @Override
    public boolean isAccountNonLocked(){
        return true;
    }

    @Override
    public boolean isCredentialsNonExpired(){
        return true;
    }

    @Override
    public boolean isEnabled(){
        return true;
    }
}
