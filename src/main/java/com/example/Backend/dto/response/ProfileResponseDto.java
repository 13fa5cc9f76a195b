/*
 * Returns a user's profile: email, first and last name, and a profile image URL. Unlike most
 * response types here, it has setters and no all-arguments constructor, so it is filled in field
 * by field.
 */
package com.example.Backend.dto.response;

public class ProfileResponseDto {
    private String email;
    private String firstName;
    private String lastName;
    private String profileImageUrl;

    public ProfileResponseDto() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }
}
