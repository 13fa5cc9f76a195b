/*
 * Integration tests for sign-in: admin seeding, one-time codes and their mail, customer sign-up,
 * login cookies, password reset, role checks and OAuth2 sign-in. Each test drives the running
 * application through MockMvc via BackendTestSupport. Results are checked in the database through
 * the repositories and in mail messages pulled from email.queue. Each test uses its own email
 * addresses, and cookie() signs a customer up on first use, so tests can share one context without
 * clashing over accounts.
 */
package com.example.Backend;

import com.example.Backend.model.OTPEntity;
import com.example.Backend.model.Users;
import com.example.Backend.repository.UsersRepository;
import com.example.Backend.util.AdminInitializer;
import com.fasterxml.jackson.databind.JsonNode;

import jakarta.servlet.http.Cookie;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.util.MultiValueMap;
import org.springframework.web.util.UriComponentsBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

class AuthTest extends BackendTestSupport {
    @Autowired
    private UsersRepository usersRepository;
    @Autowired
    private AdminInitializer adminInitializer;
    @Autowired
    private BCryptPasswordEncoder bCryptPasswordEncoder;

    /**
     * Counts matching rows by scanning every user, so a duplicate account shows up as a count
     * above one instead of being hidden by a single-result lookup.
     */
    private long usersWithEmail(String email) {
        return usersRepository.findAll().stream().filter(user -> email.equals(user.getEmail())).count();
    }

    /**
     * Posts JSON, requires a 200 answer and returns its message field as text; the refusals tested
     * below come back this way rather than as error statuses.
     */
    private String message(String path, Map<String, ?> body) throws Exception {
        return send(postJson(path, body)).get("message").asText();
    }

    @Test
    void adminAccountIsCreatedOnStartAndOnlyOnce() throws Exception {
        // Running the initializer again after the start-up run must not add a second admin, so the
        // count stays at one.
        adminInitializer.run();
        assertEquals(1, usersWithEmail(ADMIN));
        assertEquals("ROLE_ADMIN", usersRepository.findByEmail(ADMIN).orElseThrow().getRole());
    }

    @Test
    void sendOtpStoresSixDigitsForFifteenMinutesAndMailsThem() throws Exception {
        String email = "otp@test.example";
        assertTrue(send(postJson("/customer/auth/sendotp", Map.of("email", email, "purpose", "signup"))).get("success").asBoolean());
        OTPEntity otp = otpRepository.findByEmail(email).orElseThrow();
        // The stored code must be exactly six decimal digits.
        assertTrue(otp.getOTP().matches("\\d{6}"));
        // Duration.toMinutes truncates, so any gap from 15 minutes up to just under 16 passes.
        assertEquals(15, Duration.between(otp.getCreatedAt(), otp.getExpiredAt()).toMinutes());
        // The mail for this address and subject must show the code in square brackets; awaitEmail
        // fails once the queue stays empty for five seconds.
        assertTrue(awaitEmail(email, "Your Acme Kitchen Sign-Up OTP").getBody().contains("[" + otp.getOTP() + "]"));
    }

    @Test
    void verifyOtpAcceptsTheStoredCodeAndRejectsWrongExpiredOrUnknown() throws Exception {
        String email = "verify@test.example";
        send(postJson("/customer/auth/sendotp", Map.of("email", email, "purpose", "signup")));
        OTPEntity otp = otpRepository.findByEmail(email).orElseThrow();
        assertEquals("OTP verified successfully", message("/customer/auth/verify-otp", Map.of("email", email, "otp", otp.getOTP())));
        // Picks a code that surely differs from the real one: 123456, or 654321 when 123456
        // happens to be the stored code.
        String wrong = otp.getOTP().equals("123456") ? "654321" : "123456";
        assertEquals("Invalid OTP", message("/customer/auth/verify-otp", Map.of("email", email, "otp", wrong)));
        // A wrong code for an address with no stored code must give the not-found answer, not the
        // invalid-code one.
        assertEquals("Email not found", message("/customer/auth/verify-otp", Map.of("email", "none@test.example", "otp", wrong)));
        // Backdates the expiry and saves it, so the next check with the right code hits the expiry
        // rule.
        otp.setExpiredAt(LocalDateTime.now().minusMinutes(1));
        otpRepository.save(otp);
        assertEquals("OTP has expired", message("/customer/auth/verify-otp", Map.of("email", email, "otp", otp.getOTP())));
    }

    @Test
    void signUpSavesCustomerWithHashedPasswordAndSendsWelcome() throws Exception {
        String email = "signup@test.example";
        assertTrue(signUp(email).get("success").asBoolean());
        Users user = usersRepository.findByEmail(email).orElseThrow();
        assertEquals("ROLE_CUSTOMER", user.getRole());
        // The stored password is a BCrypt hash, so it is checked with matches rather than compared
        // with the plain text.
        assertTrue(bCryptPasswordEncoder.matches(PASSWORD, user.getPassword()));
        // awaitEmail has already matched the address, so this mainly proves that a welcome mail
        // was queued at all.
        assertEquals(email, awaitEmail(email, "Welcome to Acme Kitchen!").getTo());
    }

    @Test
    void signUpRulesRefuseTakenEmailsUnknownEmailsAndWrongOtp() throws Exception {
        String taken = "taken@test.example";
        // Signs this address up through cookie() so the account exists before the refusals below.
        cookie(taken);
        assertEquals("This email is already in use", message("/customer/auth/sendotp", Map.of("email", taken, "purpose", "signup")));
        // The forgot purpose needs an existing account, the reverse of the signup purpose.
        assertEquals("No user found with this email", message("/customer/auth/sendotp", Map.of("email", "ghost@test.example", "purpose", "forgot")));
        assertEquals("This email already exists", signUp(taken).get("message").asText());
        String email = "wrongotp@test.example";
        send(postJson("/customer/auth/sendotp", Map.of("email", email, "purpose", "signup")));
        // A code of "x" cannot match the stored six digits; the answer is still 200 but with
        // success false, and no user row may appear.
        JsonNode refused = send(postJson("/customer/auth/signup", Map.of("email", email, "password", PASSWORD, "otpCode", "x")));
        assertFalse(refused.get("success").asBoolean());
        assertEquals(0, usersWithEmail(email));
    }

    @Test
    void customerLoginSetsCookieThatOpensCustomerCalls() throws Exception {
        String email = "login@test.example";
        cookie(email);
        // login returns null when the answer sets no jwt cookie.
        Cookie jwt = login("/customer/auth/login", email, PASSWORD);
        assertTrue(jwt.isHttpOnly());
        assertEquals("/", jwt.getPath());
        // The cookie alone must authenticate the profile call; "Ann" is the first name signUp
        // sends.
        assertEquals("Ann", send(get("/get-profile-details/" + email).cookie(jwt)).get("firstName").asText());
    }

    @Test
    void loginRefusesWrongPasswordAndTheOtherRole() throws Exception {
        String email = "roles@test.example";
        cookie(email);
        assertNull(login("/customer/auth/login", email, "wrong"));
        // The admin account trying the customer login path gets a denial message and no cookie,
        // and below, a customer is refused at the admin path, so each role can log in only through
        // its own path.
        MockHttpServletResponse admin = mvc.perform(postJson("/customer/auth/login", Map.of("email", ADMIN, "password", ADMIN_PASSWORD))).andReturn().getResponse();
        assertTrue(admin.getContentAsString().contains("Access denied. Admin role required."));
        assertNull(admin.getCookie("jwt"));
        assertRefused(postJson("/admin/auth/login", Map.of("email", email, "password", PASSWORD)));
    }

    @Test
    void forgotPasswordSetsANewPasswordForLogin() throws Exception {
        String email = "forgot@test.example";
        cookie(email);
        assertTrue(send(postJson("/customer/auth/sendotp", Map.of("email", email, "purpose", "forgot"))).get("success").asBoolean());
        // Without otpCode, the reset must report failure.
        assertFalse(send(postJson("/customer/auth/forgotpassword", Map.of("email", email, "password", "newpass", "confirmPassword", "newpass"))).get("success").asBoolean());
        String otp = otpRepository.findByEmail(email).orElseThrow().getOTP();
        // With the code just issued for the forgot purpose, the new password is set; afterwards
        // the old one must fail and the new one must work.
        send(postJson("/customer/auth/forgotpassword", Map.of("email", email, "password", "newpass", "confirmPassword", "newpass", "otpCode", otp)));
        assertNotNull(login("/customer/auth/login", email, "newpass"));
        assertNull(login("/customer/auth/login", email, PASSWORD));
    }

    @Test
    void adminLoginSetsCookieAndMailsAnAlert() throws Exception {
        Cookie jwt = login("/admin/auth/login", ADMIN, ADMIN_PASSWORD);
        assertNotNull(jwt);
        String alert = awaitEmail(ADMIN, "Demo Kitchen Login Alert").getBody();
        // A leftover "${" in the body would mean a template placeholder was not filled in.
        assertFalse(alert.contains("${"), alert);
        // send requires 200, so this proves the admin cookie opens admin-only calls.
        send(postJson("/admin/createCategory", Map.of("category", "Starters")).cookie(jwt));
    }

    @Test
    void roleRulesRefuseCallsWithoutOrWithTheWrongCookie() throws Exception {
        String email = "rules@test.example";
        // No cookie, a cookie that is not a JWT, and a customer cookie on an admin call must each
        // be refused.
        assertRefused(get("/get-profile-details/" + email));
        assertRefused(get("/get-profile-details/" + email).cookie(new Cookie("jwt", "not-a-token")));
        assertRefused(postJson("/admin/createCategory", Map.of("category", "Desserts")).cookie(cookie(email)));
        // Control case: the same profile call passes once the customer's own cookie is attached,
        // which signs the user up first.
        send(get("/get-profile-details/" + email), email);
    }

    @Test
    void oauth2SignInCreatesTheCustomerOnceAndSetsCookie() throws Exception {
        String email = "new@b.example";
        HttpClient http = HttpClient.newHttpClient();
        // Two rounds: the first sign-in must create the account, and the second must reuse it.
        for (int signIn = 0; signIn < 2; signIn++) {
            // Starting the flow redirects to the provider's authorize address, with redirect_uri
            // and state in the query; both are sent back so the callback is accepted.
            MvcResult start = mvc.perform(get("/oauth2/authorization/google")).andReturn();
            MultiValueMap<String, String> query = UriComponentsBuilder.fromUriString(start.getResponse().getRedirectedUrl()).build().getQueryParams();
            // The form tells the provider which identity to report. redirect_uri is passed on
            // still encoded, as getQueryParams returns it raw, and the Location read below is
            // decoded again.
            String form = "email=" + URLEncoder.encode(email, StandardCharsets.UTF_8) + "&given_name=Ana&family_name=Lee"
                    + "&redirect_uri=" + query.getFirst("redirect_uri") + "&state=" + query.getFirst("state");
            // A real HTTP client is used because the provider runs as a separate server outside
            // MockMvc; its redirect Location holds the application's callback address.
            HttpResponse<Void> consent = http.send(HttpRequest.newBuilder(URI.create("http://localhost:" + OAUTH2_PORT + "/authorize"))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.discarding());
            String callback = URLDecoder.decode(consent.headers().firstValue("Location").orElseThrow(), StandardCharsets.UTF_8);
            // The callback must run in the same session as the start, because Spring Security
            // stores the authorization request and its state there.
            MockHttpServletResponse done = mvc.perform(get(callback).session((MockHttpSession) start.getRequest().getSession())).andReturn().getResponse();
            // On success, the application redirects to the front-end address and sets a jwt cookie
            // that opens the profile call.
            assertEquals("http://localhost:3000", done.getRedirectedUrl());
            assertEquals("Ana", send(get("/get-profile-details/" + email).cookie(done.getCookie("jwt"))).get("firstName").asText());
        }
        assertEquals(1, usersWithEmail(email));
        assertEquals("ROLE_CUSTOMER", usersRepository.findByEmail(email).orElseThrow().getRole());
    }
}
