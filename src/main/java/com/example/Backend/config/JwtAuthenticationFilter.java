/*
 * Authenticates a request from a JWT kept in a cookie. When the cookie is present and the request
 * is not yet authenticated, the email inside the token is used to load the user. An authenticated
 * token carrying that user's authorities is then placed in the security context for the rest of
 * the chain. Token errors are swallowed, so such a request continues anonymously and later
 * authorization rules decide what it may reach.
 */
package com.example.Backend.config;

import com.example.Backend.service.implementation.CookieServiceImplentation;
import com.example.Backend.service.implementation.JwtService;

import io.jsonwebtoken.JwtException;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.web.authentication.WebAuthenticationDetailsSource;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;
import org.springframework.web.util.WebUtils;

@Component
public class JwtAuthenticationFilter extends OncePerRequestFilter {
    private final JwtService jwtService;
    private final UserDetailsService userDetailsService;

    public JwtAuthenticationFilter(JwtService jwtService, UserDetailsService userDetailsService) {
        this.jwtService = jwtService;
        this.userDetailsService = userDetailsService;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws ServletException, IOException {
        Cookie cookie = WebUtils.getCookie(request, CookieServiceImplentation.JWT_COOKIE_NAME);
        // Checking for an existing authentication keeps one set earlier on this request from being
        // replaced.
        if (cookie != null && SecurityContextHolder.getContext().getAuthentication() == null) {
            try {
                // extractEmail checks the signature and expiry; the user is then loaded by the email the token names.
                UserDetails userDetails = userDetailsService.loadUserByUsername(jwtService.extractEmail(cookie.getValue()));
                // The credentials are null because the token already proved identity. The
                // three-argument constructor marks the token as authenticated.
                UsernamePasswordAuthenticationToken authentication = new UsernamePasswordAuthenticationToken(userDetails, null, userDetails.getAuthorities());
                // Attaches request data such as the remote address and session id to the
                // authentication.
                authentication.setDetails(new WebAuthenticationDetailsSource().buildDetails(request));
                // Only JWT and argument errors are caught below, so an exception raised while
                // loading the user leaves this method.
                SecurityContextHolder.getContext().setAuthentication(authentication);
            } catch (JwtException | IllegalArgumentException e) {
                // An invalid or expired token leaves the request unauthenticated.
            }
        }
        // The chain always continues, whether a token was missing, accepted or rejected.
        filterChain.doFilter(request, response);
    }
}
