/*
 * Writes the signed JWT into an HTTP-only cookie named jwt that covers every path, with a lifetime
 * taken from the jwt.expiration setting.
 */
package com.example.Backend.service.implementation;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class CookieServiceImplentation {
    public static final String JWT_COOKIE_NAME = "jwt";
    private final long expiration;

    public CookieServiceImplentation(@Value("${jwt.expiration}") long expiration) {
        this.expiration = expiration;
    }

    public void createJwtCookie(HttpServletResponse response, String token) {
        Cookie cookie = new Cookie(JWT_COOKIE_NAME, token);
        cookie.setHttpOnly(true);
        cookie.setPath("/");
        // jwt.expiration is in milliseconds, the unit JwtService adds to the issue time, while
        // cookie max age is in seconds; for example, 86400000 becomes 86400, one day.
        cookie.setMaxAge((int) (expiration / 1000));
        response.addCookie(cookie);
    }
}
