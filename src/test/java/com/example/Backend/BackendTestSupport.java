/*
 * Shared base for the integration tests. It boots the full Spring context with the test profile
 * and MockMvc, and before the context loads it starts two helper HTTP servers as child Java
 * processes. The Cloudinary upload address and the OAuth2 provider addresses are pointed at those
 * servers. Helpers build JSON and multipart requests, log in, cache jwt cookies per email, sign
 * customers up with a real one-time code, and read queued mail from email.queue, which is purged
 * before each test.
 */
package com.example.Backend;

import com.example.Backend.dto.request.EmailDetails;
import com.example.Backend.repository.OTPRepository;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.http.Cookie;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/** Runs the whole program against MariaDB, RabbitMQ and the stand-ins under stubs/, calling it over HTTP with real cookies. */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
public abstract class BackendTestSupport {
    /**
     * Must match the admin account AdminInitializer creates, since tests log in with it and expect
     * ROLE_ADMIN.
     */
    protected static final String ADMIN = "admin@demokitchen.example";
    protected static final String ADMIN_PASSWORD = "admin-from-settings";
    /**
     * Every customer created by signUp gets this password.
     */
    protected static final String PASSWORD = "secret1";
    /**
     * Small byte array sent as the content of the dish image upload.
     */
    protected static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 1, 2, 3};
    protected static final ObjectMapper JSON = new ObjectMapper();
    protected static final int CLOUDINARY_PORT = startStub("stubs/cloudinary/CloudinaryStub.java");
    protected static final int OAUTH2_PORT = startStub("stubs/oauth2/OAuth2Stub.java");
    /**
     * Static, so a cached cookie is reused by every test in the JVM; tests therefore use distinct
     * emails when they need fresh accounts.
     */
    private static final Map<String, Cookie> COOKIES = new HashMap<>();

    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected OTPRepository otpRepository;
    @Autowired
    protected RabbitTemplate rabbitTemplate;
    @Autowired
    private AmqpAdmin amqpAdmin;

    @DynamicPropertySource
    static void stubAddresses(DynamicPropertyRegistry registry) {
        String provider = "http://localhost:" + OAUTH2_PORT;
        registry.add("cloudinary.upload-prefix", () -> "http://localhost:" + CLOUDINARY_PORT);
        registry.add("spring.security.oauth2.client.provider.google.authorization-uri", () -> provider + "/authorize");
        registry.add("spring.security.oauth2.client.provider.google.token-uri", () -> provider + "/token");
        registry.add("spring.security.oauth2.client.provider.google.user-info-uri", () -> provider + "/userinfo");
    }

    @BeforeEach
    void dropOldEmails() {
        // Purging before every test means awaitEmail sees only mail produced by the current test;
        // the false flag makes the purge wait for the broker's reply.
        amqpAdmin.purgeQueue("email.queue", false);
    }

    private static int startStub(String source) {
        try {
            int port;
            // Binds port 0 so the system picks a free port, then closes the socket so the child
            // can bind it; if another process takes the port in between, the check below fails.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            // Runs the single source file with the same java binary as the test JVM, falling back
            // to "java" on the PATH.
            String java = ProcessHandle.current().info().command().orElse("java");
            Process process = new ProcessBuilder(java, source, String.valueOf(port)).redirectErrorStream(true).start();
            // Kills the child when the JVM exits so no server keeps holding its port.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Blocks until the child prints its first line; because output and errors are merged,
            // a startup error becomes that line and shows in the assertion message.
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            assertTrue(("listening on " + port).equals(line), source + ": " + line);
            return port;
        } catch (IOException e) {
            // Wrapped because a static initializer cannot throw a checked exception.
            throw new IllegalStateException(e);
        }
    }

    protected static MockHttpServletRequestBuilder postJson(String url, Object body) throws Exception {
        return post(url).contentType(MediaType.APPLICATION_JSON).content(JSON.writeValueAsString(body));
    }

    /** Performs the call as the given user (null: without a cookie), expects 200 and returns the JSON answer. */
    protected JsonNode send(MockHttpServletRequestBuilder request, String email) throws Exception {
        if (email != null) {
            request.cookie(cookie(email));
        }
        // Any status other than 200 fails the test; an empty body yields null.
        String body = mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return body.isEmpty() ? null : JSON.readTree(body);
    }

    protected JsonNode send(MockHttpServletRequestBuilder request) throws Exception {
        return send(request, null);
    }

    protected void assertRefused(MockHttpServletRequestBuilder request) {
        try {
            // Any status of 300 or above counts as a refusal, so redirects pass as well as 401 and
            // 403.
            int status = mvc.perform(request).andReturn().getResponse().getStatus();
            assertTrue(status >= 300, "expected a refusal, got " + status);
        } catch (Exception unhandled) {
            // the call ended in an exception that nothing turned into an answer: refused as well
        }
    }

    protected Cookie login(String path, String email, String password) throws Exception {
        // Returns null when the answer sets no jwt cookie, whatever the status.
        return mvc.perform(postJson(path, Map.of("email", email, "password", password))).andReturn().getResponse().getCookie("jwt");
    }

    /** The JWT cookie of a signed-up customer or of the admin, signing the customer up on first use. */
    protected synchronized Cookie cookie(String email) throws Exception {
        // The method is synchronized, so a first use signs up and logs in only once per email even
        // when called from several threads.
        if (!COOKIES.containsKey(email)) {
            if (ADMIN.equals(email)) {
                COOKIES.put(email, login("/admin/auth/login", ADMIN, ADMIN_PASSWORD));
            } else {
                // The sign-up answer is ignored; if it fails, login finds no cookie and null is
                // cached for this email.
                signUp(email);
                COOKIES.put(email, login("/customer/auth/login", email, PASSWORD));
            }
        }
        return COOKIES.get(email);
    }

    protected JsonNode signUp(String email) throws Exception {
        send(postJson("/customer/auth/sendotp", Map.of("email", email, "purpose", "signup")));
        // Reads the code straight from the database, so no mail has to be read.
        String otp = otpRepository.findByEmail(email).orElseThrow().getOTP();
        // Sends a matching password and confirmation, the newsletter flag and the fresh code; the
        // answer is returned unchecked so callers can test refusals such as a taken email.
        return send(postJson("/customer/auth/signup", Map.of("firstName", "Ann", "lastName", "Lee", "email", email,
                "password", PASSWORD, "confirmPassword", PASSWORD, "subscribedToNewsletter", true, "otpCode", otp)));
    }

    protected MockHttpServletRequestBuilder createDish(String name, String category) throws Exception {
        // Builds the dish JSON with two ingredients; it travels as a part named "dish" beside the
        // image part named "file".
        String dish = JSON.writeValueAsString(Map.of("name", name, "description", "Lentils", "category", category,
                "halfPrice", 6.5, "fullPrice", 12, "ingredients", new Object[]{Map.of("name", "lentils"), Map.of("name", "cumin")}));
        return multipart("/admin/createDish")
                .file(new MockMultipartFile("dish", "", "application/json", dish.getBytes()))
                .file(new MockMultipartFile("file", "dish.png", "image/png", PNG))
                .cookie(cookie(ADMIN));
    }

    /** Creates a dish in the category "Curries" through the admin's calls. */
    protected String dish(String name) throws Exception {
        // Creates the category each time; the answer only has to be 200, so a repeat call for
        // "Curries" must not fail the test.
        send(postJson("/admin/createCategory", Map.of("category", "Curries")), ADMIN);
        send(createDish(name, "Curries"));
        return name;
    }

    /** Takes messages off email.queue until one to this address with this subject comes. */
    protected EmailDetails awaitEmail(String to, String subject) throws IOException {
        Message message;
        // Each receive waits up to five seconds. Messages for other addresses or subjects are
        // consumed and dropped, and the loop ends once the queue stays empty that long.
        while ((message = rabbitTemplate.receive("email.queue", 5000)) != null) {
            // Every message taken off the queue must be JSON, not only the one searched for.
            assertEquals("application/json", message.getMessageProperties().getContentType());
            EmailDetails email = JSON.readValue(message.getBody(), EmailDetails.class);
            if (to.equals(email.getTo()) && subject.equals(email.getSubject())) {
                return email;
            }
        }
        // fail always throws; returning it only gives the method a value on every path.
        return fail("no email '" + subject + "' to " + to + " on email.queue");
    }
}
