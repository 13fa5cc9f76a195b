/*
 * Handles the administrator side: seeding one admin account, logging an admin in, and adding menu
 * categories and dishes. Login authenticates through the AuthenticationManager, reloads the user
 * and rejects any role other than ROLE_ADMIN, stores a JWT through the cookie service, and queues
 * an HTML alert email. That email is built from a template whose ${...} markers are filled from
 * the current request. Category and dish creation check for an existing name first and return a
 * message rather than throwing. Dish creation uploads the image, then attaches the ingredients to
 * the dish before a single save.
 */
package com.example.Backend.service.implementation;

import com.example.Backend.dto.request.CategoryRequestDto;
import com.example.Backend.dto.request.DishRequestDto;
import com.example.Backend.dto.request.EmailDetails;
import com.example.Backend.dto.request.LoginRequestDto;
import com.example.Backend.dto.response.GeneralResponseDto;
import com.example.Backend.dto.response.LoginResponseDto;
import com.example.Backend.model.Category;
import com.example.Backend.model.Dishes;
import com.example.Backend.model.Ingredient;
import com.example.Backend.model.Users;
import com.example.Backend.repository.CategoryRepository;
import com.example.Backend.repository.DishRepository;
import com.example.Backend.repository.UsersRepository;
import com.example.Backend.service.AdminService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.Year;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.util.HtmlUtils;

@Service
public class AdminImplementation implements AdminService {
    /**
     * A fixed value that serves both as the seeded admin's login email and as the recipient of
     * every login alert.
     */
    private String AdminEmail = "admin@demokitchen.example";
    /**
     * Field-injected from app.admin-password after construction; only CreateAdmin reads it.
     */
    @Value("${app.admin-password}")
    private String AdminPassword;
    private final UsersRepository usersRepository;
    private final AuthenticationManager authenticationManager;
    private final BCryptPasswordEncoder bCryptPasswordEncoder;
    private final JwtService jwtService;
    private final EmailProducer emailProducer;
    private final CategoryRepository categoryRepository;
    private final DishRepository dishRepository;
    private final CloudinaryService cloudinaryService;
    private final CookieServiceImplentation cookieServiceImplentation;

    /**
     * All collaborators arrive through the constructor, but AdminPassword is injected into its
     * field only after construction, so it is still unset inside this constructor.
     */
    public AdminImplementation(UsersRepository usersRepository, AuthenticationManager authenticationManager, BCryptPasswordEncoder bCryptPasswordEncoder, JwtService jwtService, EmailProducer emailProducer, CategoryRepository categoryRepository, DishRepository dishRepository, CloudinaryService cloudinaryService, CookieServiceImplentation cookieServiceImplentation) {
        this.usersRepository = usersRepository;
        this.authenticationManager = authenticationManager;
        this.bCryptPasswordEncoder = bCryptPasswordEncoder;
        this.jwtService = jwtService;
        this.emailProducer = emailProducer;
        this.categoryRepository = categoryRepository;
        this.dishRepository = dishRepository;
        this.cloudinaryService = cloudinaryService;
        this.cookieServiceImplentation = cookieServiceImplentation;
    }

    /**
     * Seeds the admin once. If any user already has AdminEmail, nothing changes, so an existing
     * account keeps its password and role even when app.admin-password changes later. Otherwise
     * each password field gets its own BCrypt encoding of the configured password; BCrypt salts
     * each call, so the two stored hashes differ while both match that password.
     */
    @Override
    public void CreateAdmin() {
        if (usersRepository.existsByEmail(AdminEmail)) {
            System.out.println("Admin user already exists.");
            return;
        }
        Users admin = new Users();
        admin.setFirstName("Admin");
        admin.setLastName("Istrator");
        admin.setEmail(AdminEmail);
        admin.setPassword(bCryptPasswordEncoder.encode(AdminPassword));
        admin.setConfirmPassword(bCryptPasswordEncoder.encode(AdminPassword));
        admin.setSubscribedToNewsletter(false);
        admin.setRole("ROLE_ADMIN");
        usersRepository.save(admin);
        System.out.println("Admin user created.");
    }

    @Override
    public LoginResponseDto Login(LoginRequestDto loginRequestDto, HttpServletResponse response) {
        // authenticate throws on bad credentials, so the else branch below is reached only if an
        // Authentication comes back unauthenticated.
        Authentication authentication = authenticationManager.authenticate(
                new UsernamePasswordAuthenticationToken(loginRequestDto.getEmail(), loginRequestDto.getPassword())
        );
        if (authentication.isAuthenticated()) {
            // The role check follows successful authentication, so a regular user with correct
            // credentials gets AccessDeniedException before any cookie is set or any alert is
            // sent.
            Optional<Users> users = usersRepository.findByEmail(loginRequestDto.getEmail());
            Users user = users.orElseThrow(() -> new UsernameNotFoundException("User not found"));
            if (!user.getRole().equals("ROLE_ADMIN")) {
                throw new AccessDeniedException("Access denied. Admin role required.");
            }
            String jwtToken = jwtService.generateToken(user);
            cookieServiceImplentation.createJwtCookie(response, jwtToken);

            // Sending alert mail to admin
            EmailDetails emailDetails = new EmailDetails();
            // Alerts go to the fixed AdminEmail whichever ROLE_ADMIN account logged in; that
            // account's own email is filled into the body through ${adminEmail}.
            emailDetails.setTo(AdminEmail);
            emailDetails.setSubject("Demo Kitchen Login Alert");
            // The ${...} markers in this template are plain text inside a Java string, not Spring
            // property placeholders; the chained String.replace calls below fill them in.
            emailDetails.setBody(
                    "<html>\n" +
                            "  <body style=\"font-family: Arial, sans-serif; line-height: 1.6; color: #e0e0e0; max-width: 600px; margin: 0 auto; background-color: #151515;\">\n"
                            +
                            "    <div style=\"background-color: #252525; padding: 25px; text-align: center; border-bottom: 3px solid #ff6f00;\">\n"
                            +
                            "      <img src=\"https://demokitchen.example/logo.png\" alt=\"Demo Kitchen Logo\" style=\"max-width: 150px; filter: brightness(0) invert(1);\">\n"
                            +
                            "      <h1 style=\"color: #ff6f00; margin-top: 15px; font-size: 24px;\">ADMIN LOGIN DETECTED</h1>\n"
                            +
                            "    </div>\n" +
                            "\n" +
                            "    <div style=\"padding: 25px;\">\n" +
                            "      <p style=\"font-size: 16px;\">Hello <strong style=\"color: #ff6f00;\">Security Team</strong>,</p>\n"
                            +
                            "\n" +
                            "      <p>A login was just made to the <strong>Demo Kitchen Admin Portal</strong>:</p>\n" +
                            "\n" +
                            "      <table style=\"width: 100%; border-collapse: collapse; margin: 20px 0; background-color: #252525; border: 1px solid #333;\">\n"
                            +
                            "        <tr>\n" +
                            "          <td style=\"padding: 12px; border: 1px solid #333; color: #ff6f00; width: 30%;\"><strong>Time (UTC):</strong></td>\n"
                            +
                            "          <td style=\"padding: 12px; border: 1px solid #333;\">${loginTime}</td>\n" +
                            "        </tr>\n" +
                            "        <tr>\n" +
                            "          <td style=\"padding: 12px; border: 1px solid #333; color: #ff6f00;\"><strong>IP Address:</strong></td>\n"
                            +
                            "          <td style=\"padding: 12px; border: 1px solid #333;\">${ipAddress} (${ipLocation})</td>\n"
                            +
                            "        </tr>\n" +
                            "        <tr>\n" +
                            "          <td style=\"padding: 12px; border: 1px solid #333; color: #ff6f00;\"><strong>Device:</strong></td>\n"
                            +
                            "          <td style=\"padding: 12px; border: 1px solid #333;\">${deviceType} (${browser})</td>\n"
                            +
                            "        </tr>\n" +
                            "        <tr>\n" +
                            "          <td style=\"padding: 12px; border: 1px solid #333; color: #ff6f00;\"><strong>Admin Account:</strong></td>\n"
                            +
                            "          <td style=\"padding: 12px; border: 1px solid #333;\">${adminEmail}</td>\n" +
                            "        </tr>\n" +
                            "      </table>\n" +
                            "\n" +
                            "      <div style=\"background-color: #252525; padding: 15px; border-left: 4px solid #ff6f00; margin: 20px 0;\">\n"
                            +
                            "        <p style=\"margin: 0; color: #ff6f00; font-weight: bold;\">⚠️ SECURITY NOTICE:</p>\n"
                            +
                            "        <p style=\"margin: 8px 0 0 0;\">If unrecognized, reset credentials immediately and review access logs.</p>\n"
                            +
                            "      </div>\n" +
                            "\n" +
                            "      <div style=\"text-align: center; margin: 30px 0;\">\n" +
                            "        <a href=\"https://admin.demokitchen.example/security-audit\"\n" +
                            "           style=\"background-color: #ff6f00; color: #151515 !important; padding: 14px 30px;\n"
                            +
                            "                  text-decoration: none; border-radius: 4px; font-weight: bold; display: inline-block;\n"
                            +
                            "                  font-size: 16px; letter-spacing: 0.5px;\">\n" +
                            "          REVIEW ACCESS LOGS\n" +
                            "        </a>\n" +
                            "      </div>\n" +
                            "\n" +
                            "      <p style=\"font-size: 14px; color: #aaa;\">\n" +
                            "        This is an automated alert. Contact <a href=\"mailto:security@demokitchen.example\" style=\"color: #ff6f00;\">security@demokitchen.example</a> if you have questions.\n"
                            +
                            "      </p>\n" +
                            "    </div>\n" +
                            "\n" +
                            "    <div style=\"background-color: #252525; padding: 15px; text-align: center; font-size: 12px; color: #777; border-top: 1px solid #333;\">\n"
                            +
                            "      <p style=\"margin: 0;\">© ${currentYear} Demo Kitchen. All rights reserved.<br>\n"
                            +
                            "      <a href=\"https://demokitchen.example/security\" style=\"color: #ff6f00; text-decoration: none;\">Security Policy</a></p>\n"
                            +
                            "    </div>\n" +
                            "  </body>\n" +
                            "</html>\n"
            );
            // Reads the current HTTP request from the thread-bound RequestContextHolder, so Login
            // must run on a request-handling thread; currentRequestAttributes throws
            // IllegalStateException when no request is bound.
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
            // String.valueOf turns a missing User-Agent header into the text "null", so the
            // contains check below cannot throw; such a request is reported as Desktop with the
            // browser shown as "null".
            String userAgent = String.valueOf(request.getHeader("User-Agent"));
            // Each replace swaps every occurrence of its marker. The time is UTC in yyyy-MM-dd
            // HH:mm:ss form, while the year comes from Year.now() in the system default zone. The
            // device is Mobile when the User-Agent contains "Mobi" and Desktop otherwise. The
            // browser text is the whole User-Agent, HTML-escaped so that characters such as < and
            // & appear as text. The location is always the fixed text "location unknown".
            emailDetails.setBody(emailDetails.getBody()
                    .replace("${loginTime}", LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                    .replace("${ipAddress}", request.getRemoteAddr())
                    .replace("${ipLocation}", "location unknown")
                    .replace("${deviceType}", userAgent.contains("Mobi") ? "Mobile" : "Desktop")
                    .replace("${browser}", HtmlUtils.htmlEscape(userAgent))
                    .replace("${adminEmail}", user.getEmail())
                    .replace("${currentYear}", String.valueOf(Year.now().getValue())));
            // Any exception from sendEmailMessage propagates out of Login after the cookie has
            // already been added to the response.
            emailProducer.sendEmailMessage(emailDetails);
            // The token is not returned in the body; it was written as a cookie above, and the
            // DTO's second argument is null.
            return new LoginResponseDto(user.getEmail(), null);
        } else {
            throw new UsernameNotFoundException("Invalid Email or password");
        }
    }

    /**
     * A duplicate name returns "Category exists" without an error, so callers read the message to
     * tell a created category from a no-op. For example, creating "Desserts" twice saves it once.
     */
    @Override
    public GeneralResponseDto CreateCategory(CategoryRequestDto categoryRequestDto) {
        if (categoryRepository.existsByCategory(categoryRequestDto.getCategory())) {
            return new GeneralResponseDto("Category exists");
        }
        Category category = new Category();
        category.setCategory(categoryRequestDto.getCategory());
        categoryRepository.save(category);
        return new GeneralResponseDto(category.getCategory() + " successfully created !");
    }

    /**
     * Returns "Dish Exists !!!!" for a duplicate name, throws UsernameNotFoundException with
     * "Category not found" for an unknown category, and propagates IOException from the upload.
     * Both checks run before the upload, so a rejected request uploads nothing.
     */
    @Override
    public GeneralResponseDto CreateDish(DishRequestDto dishRequestDto, MultipartFile file) throws IOException {
        if (dishRepository.existsByName(dishRequestDto.getName())) {
            return new GeneralResponseDto("Dish Exists !!!!");
        }

        Category category = categoryRepository.findByCategory(dishRequestDto.getCategory())
                .orElseThrow(() -> new UsernameNotFoundException("Category not found"));

        // The upload returns the string stored as the dish's image URL; the file is sent before
        // any entity is saved.
        String imageUrl = cloudinaryService.uploadFile(file);

        Dishes dishes = new Dishes();
        dishes.setName(dishRequestDto.getName());
        dishes.setDescription(dishRequestDto.getDescription());
        dishes.setCategory(category);
        dishes.setHalfPrice(dishRequestDto.getHalfPrice());
        dishes.setFullPrice(dishRequestDto.getFullPrice());
        dishes.setImageUrl(imageUrl);

        // Each ingredient gets its back-reference to the dish before the list is attached, so both
        // sides of the relation are set when the dish is saved. getIngredients must not be null,
        // because streaming a null list throws NullPointerException; an empty list gives a dish
        // with no ingredients.
        List<Ingredient> ingredients = dishRequestDto.getIngredients().stream()
                .map(ingredientRequestDto -> {
                    Ingredient ingredient = new Ingredient();
                    ingredient.setName(ingredientRequestDto.getName());
                    ingredient.setDishes(dishes);
                    return ingredient;
                })
                .collect(Collectors.toList());
        dishes.setIngredients(ingredients);

        // Only the dish is passed to a repository; the ingredients are never saved separately
        // here.
        dishRepository.save(dishes);

        return new GeneralResponseDto("Dish Created Successfully !!!");
    }

}
