/*
 * Hooks into OAuth2 login. After the default service fetches the provider's user attributes, it
 * makes sure a local customer account exists for that email, then hands back the provider's user
 * unchanged.
 */
package com.example.Backend.service.implementation;

import com.example.Backend.model.Users;
import com.example.Backend.repository.UsersRepository;

import org.springframework.security.oauth2.client.userinfo.DefaultOAuth2UserService;
import org.springframework.security.oauth2.client.userinfo.OAuth2UserRequest;
import org.springframework.security.oauth2.core.OAuth2AuthenticationException;
import org.springframework.security.oauth2.core.user.OAuth2User;
import org.springframework.stereotype.Service;

@Service
public class CustomOAuth2UserService extends DefaultOAuth2UserService {
    private final UsersRepository usersRepository;

    public CustomOAuth2UserService(UsersRepository usersRepository) {
        this.usersRepository = usersRepository;
    }

    @Override
    public OAuth2User loadUser(OAuth2UserRequest userRequest) throws OAuth2AuthenticationException {
        OAuth2User oAuth2User = super.loadUser(userRequest);
        String email = oAuth2User.getAttribute("email");
        // Only the first sign-in creates a row. Later sign-ins with the same email change nothing,
        // even if the provider's names differ; AuthTest checks this by signing in twice and
        // counting one user.
        if (!usersRepository.existsByEmail(email)) {
            Users user = new Users();
            user.setEmail(email);
            user.setFirstName(oAuth2User.getAttribute("given_name"));
            user.setLastName(oAuth2User.getAttribute("family_name"));
            user.setRole("ROLE_CUSTOMER");
            usersRepository.save(user);
        }
        return oAuth2User;
    }
}
