/*
 * Issues and reads HMAC-signed JWTs whose subject is the user's email. generateToken stamps the
 * issue and expiry times using the jwt.expiration setting in milliseconds. extractEmail checks the
 * signature and expiry with the same key before returning the subject.
 */
package com.example.Backend.service.implementation;

import com.example.Backend.model.Users;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.io.Decoders;
import io.jsonwebtoken.security.Keys;

import java.util.Date;

import javax.crypto.SecretKey;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class JwtService {
    private final SecretKey key;
    private final long expiration;

    public JwtService(@Value("${jwt.secret}") String secret, @Value("${jwt.expiration}") long expiration) {
        // The jwt.secret setting is Base64 text; hmacShaKeyFor throws at startup if the decoded
        // key is shorter than 256 bits.
        this.key = Keys.hmacShaKeyFor(Decoders.BASE64.decode(secret));
        this.expiration = expiration;
    }

    public String generateToken(Users user) {
        Date now = new Date();
        return Jwts.builder()
                .subject(user.getEmail())
                .issuedAt(now)
                .expiration(new Date(now.getTime() + expiration))
                .signWith(key)
                .compact();
    }

    // Throws a JwtException when the token is not signed with our key or has expired.
    public String extractEmail(String token) {
        return Jwts.parser().verifyWith(key).build().parseSignedClaims(token).getPayload().getSubject();
    }
}
