/*
 * Runs after a successful OAuth2 login. It takes the email attribute from the provider's user and
 * looks up the local user with that email. It then issues a JWT for that user, stores the JWT in a
 * cookie on the response and redirects the browser to the configured frontend URL. The local user
 * must already exist, because no account is created here.
 */
package com.example.Backend.config;

import com.example.Backend.model.Users;
import com.example.Backend.repository.UsersRepository;
import com.example.Backend.service.implementation.CookieServiceImplentation;
import com.example.Backend.service.implementation.JwtService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.oauth2.core.user.OAuth2User;
import org.springframework.security.web.authentication.AuthenticationSuccessHandler;
import org.springframework.stereotype.Component;

@Component
public class CustomOAuth2SuccessHandler implements AuthenticationSuccessHandler {
    private final UsersRepository usersRepository;
    private final JwtService jwtService;
    private final CookieServiceImplentation cookieServiceImplentation;
    /**
     * Read from the app.frontend-url property at construction. Startup fails if the placeholder
     * cannot be resolved, since no default is given.
     */
    private final String frontendUrl;

    public CustomOAuth2SuccessHandler(UsersRepository usersRepository, JwtService jwtService, CookieServiceImplentation cookieServiceImplentation, @Value("${app.frontend-url}") String frontendUrl) {
        this.usersRepository = usersRepository;
        this.jwtService = jwtService;
        this.cookieServiceImplentation = cookieServiceImplentation;
        this.frontendUrl = frontendUrl;
    }

    @Override
    public void onAuthenticationSuccess(HttpServletRequest request, HttpServletResponse response, Authentication authentication) throws IOException {
        OAuth2User oAuth2User = (OAuth2User) authentication.getPrincipal();
        // The email attribute is the only link between the provider's account and a local user.
        String email = oAuth2User.getAttribute("email");
        // A provider login whose email matches no user ends in UsernameNotFoundException, so no
        // cookie is set and no redirect is sent.
        Users user = usersRepository.findByEmail(email)
                .orElseThrow(() -> new UsernameNotFoundException("User not found"));
        // The cookie is added before the redirect because sendRedirect commits the response, after
        // which headers can no longer be added.
        cookieServiceImplentation.createJwtCookie(response, jwtService.generateToken(user));
        response.sendRedirect(frontendUrl);
    }
}
