/*
 * JPA entity for an account: name, email, password, role string, profile image link and a
 * newsletter flag. The email serves as the login key: JwtService puts it in the token subject, and
 * UserDetailsServiceImplementation and CustomOAuth2UserService look users up by it. Accounts that
 * CustomOAuth2UserService creates get only email, names and role, with no password.
 */
package com.example.Backend.model;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

@Entity
public class Users {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String firstName;
    private String lastName;
    private String email;
    /**
     * AuthTest checks that sign-up stores a BCrypt hash here that matches the plain password,
     * rather than the plain text.
     */
    private String password;
    private String confirmPassword;
    /**
     * Holds values such as ROLE_CUSTOMER or ROLE_ADMIN, with the ROLE_ prefix included in the
     * stored string.
     */
    private String role;
    private String imageurl;
    /**
     * A boxed Boolean, so it stays null when no value is given, as for accounts made at OAuth2
     * sign-in.
     */
    private Boolean subscribedToNewsletter;

    public Users() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public Boolean getSubscribedToNewsletter() {
        return subscribedToNewsletter;
    }

    public void setSubscribedToNewsletter(Boolean subscribedToNewsletter) {
        this.subscribedToNewsletter = subscribedToNewsletter;
    }
}
