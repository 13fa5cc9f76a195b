/*
 * Implements the customer-facing account and menu operations: OTP issuance and checking, sign-up,
 * login, password reset and dish lookups. OTP state lives in the OTP repository, keyed by email.
 * SendOTP writes it, VerifyOTP reads it, and SignUp and ForgotPassword both go through
 * verifyOtpCode, so a code must be sent before either of them can succeed. A successful login
 * passes the user to JwtService and hands the resulting token to the cookie service, which writes
 * it on the servlet response. Dish methods read categories, dishes, popular-dish entries and
 * reviews and convert them through mapDishToDto and mapReviewsToDto; GetDish also recomputes and
 * saves the dish's average rating.
 */
package com.example.Backend.service.implementation;

import com.example.Backend.dto.request.CategoryRequestDto;
import com.example.Backend.dto.request.EmailDetails;
import com.example.Backend.dto.request.ForgotPasswordRequestDto;
import com.example.Backend.dto.request.LoginRequestDto;
import com.example.Backend.dto.request.OTPRequestDto;
import com.example.Backend.dto.request.RequestDto;
import com.example.Backend.dto.response.CategoriesAndDishResponseDto;
import com.example.Backend.dto.response.DishResponseDto;
import com.example.Backend.dto.response.ForgotPasswordResponseDto;
import com.example.Backend.dto.response.LoginResponseDto;
import com.example.Backend.dto.response.ResponseDto;
import com.example.Backend.dto.response.ReviewResponseDto;
import com.example.Backend.model.Category;
import com.example.Backend.model.Dishes;
import com.example.Backend.model.OTPEntity;
import com.example.Backend.model.PopularDishes;
import com.example.Backend.model.Review;
import com.example.Backend.model.Users;
import com.example.Backend.repository.CategoryRepository;
import com.example.Backend.repository.DishRepository;
import com.example.Backend.repository.OTPRepository;
import com.example.Backend.repository.PopularDishRepository;
import com.example.Backend.repository.ReviewRepository;
import com.example.Backend.repository.UsersRepository;
import com.example.Backend.service.PopularDishesService;
import com.example.Backend.service.UserService;
import com.example.Backend.util.OtpGenerator;

import jakarta.servlet.http.HttpServletResponse;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class UserImplementation implements UserService {
    /**
     * Every collaborator is supplied through the constructor and none is reassigned afterwards.
     */
    private final UsersRepository usersRepository;
    private final AuthenticationManager authenticationManager;
    private final BCryptPasswordEncoder bCryptPasswordEncoder;
    private final JwtService jwtService;
    private final OTPRepository otpRepository;
    private final EmailProducer emailProducer;
    private final CategoryRepository categoryRepository;
    private final DishRepository dishRepository;
    private final PopularDishesService popularDishesService;
    private final PopularDishRepository popularDishRepository;
    private final ReviewRepository reviewRepository;
    private final CookieServiceImplentation cookieServiceImplentation;


    public UserImplementation(UsersRepository usersRepository, AuthenticationManager authenticationManager, BCryptPasswordEncoder bCryptPasswordEncoder, JwtService jwtService, OTPRepository otpRepository, EmailProducer emailProducer, CategoryRepository categoryRepository, DishRepository dishRepository, PopularDishesService popularDishesService, PopularDishRepository popularDishRepository, ReviewRepository reviewRepository, CookieServiceImplentation cookieServiceImplentation) {
        this.usersRepository = usersRepository;
        this.authenticationManager = authenticationManager;
        this.bCryptPasswordEncoder = bCryptPasswordEncoder;
        this.jwtService = jwtService;
        this.otpRepository = otpRepository;
        this.emailProducer = emailProducer;
        this.categoryRepository = categoryRepository;
        this.dishRepository = dishRepository;
        this.popularDishesService = popularDishesService;
        this.popularDishRepository = popularDishRepository;
        this.reviewRepository = reviewRepository;
        this.cookieServiceImplentation = cookieServiceImplentation;
    }

    /**
     * Issues a fresh one-time password for the email and mails it. The purpose only gates the
     * request: "signup" is refused when the email already has an account, "forgot" is refused when
     * it has none, and any other purpose skips both checks. Comparisons ignore case, and a null
     * purpose throws NullPointerException at the first check.
     */
    @Override
    public ResponseDto SendOTP(OTPRequestDto otpRequestDto) {
        String purpose = otpRequestDto.getPurpose();
        boolean userExists = usersRepository.existsByEmail(otpRequestDto.getEmail());

        if (purpose.equalsIgnoreCase("signup") && userExists) {
            return new ResponseDto(otpRequestDto.getEmail(), "This email is already in use", false);
        }

        if (purpose.equalsIgnoreCase("forgot") && !userExists) {
            return new ResponseDto(otpRequestDto.getEmail(), "No user found with this email", false);
        }


        // Drops any earlier OTP for this email before saving the new one, so the lookup by email
        // in VerifyOTP finds the latest code.
        otpRepository.findByEmail(otpRequestDto.getEmail()).ifPresent(otpRepository::delete);
        String OTP = OtpGenerator.generateOTP();
        OTPEntity newOTPEntity = new OTPEntity();
        newOTPEntity.setOTP(OTP);
        newOTPEntity.setEmail(otpRequestDto.getEmail());
        newOTPEntity.setCreatedAt(LocalDateTime.now());
        // The stored code expires 15 minutes after creation; for example, a code created at 10:00
        // is accepted until 10:15.
        newOTPEntity.setExpiredAt(LocalDateTime.now().plusMinutes(15));
        // Because the code is saved before the mail is built and sent, any code that reaches the
        // user is already stored for verification.
        otpRepository.save(newOTPEntity);

        EmailDetails emailDetails = new EmailDetails();
        emailDetails.setTo(newOTPEntity.getEmail());
        emailDetails.setSubject("Your Acme Kitchen Sign-Up OTP");
        emailDetails.setBody(String.format("""
                <html>
                    <body>
                        <p>Dear User,</p>
                
                        <p>Thank you for choosing <strong>Acme Kitchen</strong>! To complete your sign-up,
                        please use the following <strong>One Time Password (OTP)</strong>:</p>
                
                        <p><strong>OTP: [%s]</strong> (Valid for 10 minutes)</p>
                
                        <p>For security reasons, please:</p>
                        <ul>
                            <li>✔ <strong>Do not share this OTP with anyone.</strong></li>
                            <li>✔ Enter the code promptly before it expires.</li>
                            <li>✔ Ignore this email if you did not request it.</li>
                        </ul>
                
                        <p>Need help? Contact our support team at <a href="mailto:support@acmekitchen.example">support@acmekitchen.example</a>
                        or call <strong>[Customer Support Number]</strong>.</p>
                
                        <p><strong>Welcome to Acme Kitchen!</strong></p>
                        <p>Best regards,<br>
                        <strong>The Acme Kitchen Team</strong><br>
                        <a href="[Website URL]">[Website URL]</a> | [Social Media Links (if applicable)]</p>
                    </body>
                </html>
                """, newOTPEntity.getOTP()));
        // Success is returned after the hand-off to EmailProducer; an exception from that call
        // propagates instead.
        emailProducer.sendEmailMessage(emailDetails);
        System.out.println("EMAIL FOR OTP SENT");

        return new ResponseDto(otpRequestDto.getEmail(),"200 OK", true);
    }

    /**
     * Checks a submitted code against the one stored for the email, in this order: missing record,
     * then expiry, then an exact string match, and returns the first failure. The record is not
     * deleted on success, so the same code passes again until it expires. This is what lets SignUp
     * and ForgotPassword verify it again after a separate check.
     */
    @Override
    public ResponseDto VerifyOTP(OTPRequestDto otpRequestDto) {
        Optional<OTPEntity> foundOtp = otpRepository.findByEmail(otpRequestDto.getEmail());

        if(foundOtp.isEmpty()) {
            return new ResponseDto(otpRequestDto.getEmail(), "Email not found", false);
        }

        OTPEntity otpEntity = foundOtp.get();

        // With isBefore, the expiry instant itself is still valid: an expiredAt of 10:15:00
        // checked at 10:15:00 passes, and checked at 10:15:01 it fails.
        if (otpEntity.getExpiredAt().isBefore(LocalDateTime.now())) {
            return new ResponseDto(otpRequestDto.getEmail(), "OTP has expired", false);
        }

        // The comparison uses equals, so case and surrounding spaces matter; a null submitted otp
        // fails here rather than throwing.
        if (!otpEntity.getOTP().equals(otpRequestDto.getOtp())) {
            return new ResponseDto(otpRequestDto.getEmail(), "Invalid OTP", false);
        }

        return new ResponseDto(otpRequestDto.getEmail(), "OTP verified successfully", true);

    }

    /**
     * Creates a customer account only after the email is confirmed unused and the OTP verifies.
     * The duplicate check runs first, so an existing account is reported without consulting the
     * OTP store.
     */
    @Override
    public ResponseDto SignUp(RequestDto requestDto) {
        if (usersRepository.existsByEmail(requestDto.getEmail())) {
            // This failure response carries only a message; the email and the success flag keep
            // ResponseDto's defaults.
            ResponseDto responseDto = new ResponseDto();
            responseDto.setMessage("This email already exists");
            return responseDto;
        }

        ResponseDto otpResponse = verifyOtpCode(requestDto.getEmail(), requestDto.getOtpCode());
        if(!otpResponse.isSuccess()) {
            return otpResponse;
        }

        // Both password fields are stored as BCrypt hashes, and each new account gets
        // ROLE_CUSTOMER, which is the role Login requires.
        Users user = new Users();
                user.setFirstName(requestDto.getFirstName());
                user.setLastName(requestDto.getLastName());
                user.setEmail(requestDto.getEmail());
                user.setPassword(bCryptPasswordEncoder.encode(requestDto.getPassword()));
                user.setConfirmPassword(bCryptPasswordEncoder.encode(requestDto.getConfirmPassword()));
                user.setSubscribedToNewsletter(requestDto.getSubscribedToNewsletter());
                user.setRole("ROLE_CUSTOMER");

                EmailDetails emailDetails = new EmailDetails();
                emailDetails.setTo(user.getEmail());
                emailDetails.setSubject("Welcome to Acme Kitchen!");
                emailDetails.setBody(String.format("""
                <html>
                  <body style="font-family: Arial, sans-serif; line-height: 1.6; color: #333; max-width: 600px; margin: 0 auto;">
                    <div style="background-color: #ff6f0033; padding: 20px; text-align: center; border-bottom: 3px solid #ff6f00;">
                      <img src="/static/images/logo.svg" alt="Acme Kitchen Logo" style="max-width: 150px;">
                      <h3 style="color: #ff6f00; margin-top: 10px;">Welcome to Acme Kitchen!</h1>
                    </div>
                
                    <div style="padding: 20px;">
                      <p>Dear <strong>%s</strong>,</p>
                
                      <p>Thank you for signing up with Acme Kitchen! We’re excited to have you as part of our community.</p>
                
                      <p>Your account is now active, and you can start enjoying:</p>
                
                      <ul style="padding-left: 20px;">
                        <li>🍴 <strong>Exclusive offers</strong> – Check your inbox for member-only deals.</li>
                        <li>🚀 <strong>Faster checkout</strong> – Save your details for quick orders.</li>
                        <li>📢 <strong>Latest updates</strong> – Be the first to know about new products.</li>
                      </ul>
                
                      <div style="text-align: center; margin: 25px 0;">
                        <a href="https://acmekitchen.example/shop"
                           style="background-color: #ff6f00; color: white; padding: 12px 25px;
                                  text-decoration: none; border-radius: 5px; font-weight: bold;">
                          Start Shopping Now
                        </a>
                      </div>
                
                      <p>If you have any questions, reply to this email or contact us at <a href="mailto:support@acmekitchen.example" style="color: #ff6f00;">support@acmekitchen.example</a>.</p>
                
                      <p>Happy exploring!<br>
                      <strong>The Acme Kitchen Team</strong></p>
                    </div>
                
                    <div style="background-color: #ff6f0033; padding: 15px; text-align: center; font-size: 12px; color: #777;">
                      <p>© 2023 Acme Kitchen. All rights reserved.<br>
                      <a href="https://acmekitchen.example" style="color: #ff6f00;">Visit our website</a> |
                      <a href="https://acmekitchen.example/privacy" style="color: #ff6f00;">Privacy Policy</a></p>
                    </div>
                  </body>
                </html>
                """, user.getFirstName()));

        // The user is saved before the welcome mail is sent, so a failed save throws before any
        // mail goes out; the returned email comes from the saved entity.
        Users createdUser = usersRepository.save(user);
        emailProducer.sendEmailMessage(emailDetails);

        return new ResponseDto(createdUser.getEmail(), "200 OK", true);
    }

    /**
     * Authenticates through Spring Security, then issues the JWT as a cookie on the given
     * response. AuthenticationManager normally throws on bad credentials, so the else branch only
     * covers an Authentication that comes back unauthenticated.
     */
    @Override
    public LoginResponseDto Login(LoginRequestDto loginRequestDto, HttpServletResponse response) {
        Authentication authentication = authenticationManager.authenticate(new UsernamePasswordAuthenticationToken(loginRequestDto.getEmail(),loginRequestDto.getPassword()));

        if (authentication.isAuthenticated()) {
            // The user is read again to get the entity JwtService needs and to check its role; a
            // missing record throws UsernameNotFoundException.
            Optional<Users> users = usersRepository.findByEmail(loginRequestDto.getEmail());
            Users foundUser = users.orElseThrow(() -> new UsernameNotFoundException("User not found"));
            // Only ROLE_CUSTOMER accounts pass this check. Any other role gets a null email and an
            // error message, and no cookie is written.
            if (!foundUser.getRole().equals("ROLE_CUSTOMER")) {
                return new LoginResponseDto(null, "Access denied. Admin role required.");
            }
            String jwtToken = jwtService.generateToken(foundUser);
            // The cookie is written to the servlet response as a side effect; the returned DTO
            // carries only the email.
            cookieServiceImplentation.createJwtCookie(response, jwtToken);
            return new LoginResponseDto(foundUser.getEmail(), null);
        } else {
            return new LoginResponseDto(null, "Invalid Email or password");
        }
    }

    /**
     * Resets the password once the OTP sent to this email verifies. The user lookup comes first,
     * so an unknown email throws UsernameNotFoundException rather than returning a failure DTO,
     * while an OTP failure returns VerifyOTP's message with success false.
     */
    @Override
    public ForgotPasswordResponseDto ForgotPassword(ForgotPasswordRequestDto forgotPasswordRequestDto) {
        Optional<Users> users = usersRepository.findByEmail(forgotPasswordRequestDto.getEmail());
        Users foundUser = users.orElseThrow(() -> new UsernameNotFoundException("User not found"));
        ResponseDto otpResponse = verifyOtpCode(forgotPasswordRequestDto.getEmail(), forgotPasswordRequestDto.getOtpCode());
        if (!otpResponse.isSuccess()) {
            return new ForgotPasswordResponseDto(otpResponse.getMessage(), false);
        }
        // The new passwords are hashed with BCrypt and the existing entity is saved, so the
        // account is updated in place rather than recreated.
        foundUser.setPassword(bCryptPasswordEncoder.encode(forgotPasswordRequestDto.getPassword()));
        foundUser.setConfirmPassword(bCryptPasswordEncoder.encode(forgotPasswordRequestDto.getConfirmPassword()));
        usersRepository.save(foundUser);
        return new ForgotPasswordResponseDto("200 OK", true);
    }

    /**
     * Lists the dishes of a named category. A missing category throws UsernameNotFoundException.
     * Each dish goes through mapDishToDto, so ratings are the values last stored rather than
     * recomputed.
     */
    @Override
    public CategoriesAndDishResponseDto GetDishesInCategory(CategoryRequestDto categoryRequestDto) {
        Optional<Category> category = categoryRepository.findByCategory(categoryRequestDto.getCategory());
        Category foundCategory = category.orElseThrow(() -> new UsernameNotFoundException("Category not found"));

        List<Dishes> dishes = dishRepository.findByCategory(foundCategory);

        List<DishResponseDto> dishResponseDtos = dishes.stream()
                .map(this::mapDishToDto)
                .collect(Collectors.toList());

        // The category name echoed back is the request's string, not the one read from the entity.
        return new CategoriesAndDishResponseDto(categoryRequestDto.getCategory(), dishResponseDtos);
    }

    /**
     * Looks up a dish by name, recomputes its average rating from the review repository and saves
     * it, so later list views through mapDishToDto see the updated value. A missing dish throws
     * UsernameNotFoundException.
     */
    @Override
    public DishResponseDto GetDish(String dishName) {
        Optional<Dishes> dishOptional = dishRepository.findByName(dishName);
        Dishes dish = dishOptional.orElseThrow(() -> new UsernameNotFoundException("Dish not found"));

        List<Review> reviews = reviewRepository.findAllByDishes(dish);
        double averageRating = 0.0;

        if (!reviews.isEmpty()) {
            int totalRating = reviews.stream()
                    .mapToInt(Review::getRating)
                    .sum();
            // The cast avoids integer division: ratings 4 and 5 give 9 / 2 = 4.5 instead of 4.
            // With no reviews this step is skipped, the average stays 0.0 and no division by zero
            // occurs.
            averageRating = (double) totalRating / reviews.size();
        }

        dish.setRating(averageRating);
        dishRepository.save(dish);

        // The rating is the freshly computed average, but the review list comes from the dish's
        // own reviews association rather than from the list queried above.
        return new DishResponseDto(
                dish.getName(),
                dish.getDescription(),
                dish.getHalfPrice(),
                dish.getFullPrice(),
                averageRating,
                dish.getImageUrl(),
                dish.getIngredients(),
                mapReviewsToDto(dish.getReviews())
        );
    }

    /**
     * Returns one DTO per popular-dish entry, in the order the repository gives. An entry without
     * a dish yields a null element, because mapDishToDto returns null for it.
     */
    @Override
    public List<DishResponseDto> GetPopularDishes() {
        List<PopularDishes> popularDishes = popularDishRepository.findAll();
        return popularDishes.stream()
                .map(pd -> mapDishToDto(pd.getDishes()))
                .toList();
    }

    /**
     * Converts reviews to DTOs, joining the reviewer's first and last names with a space. Null or
     * empty input gives an immutable empty list, and a review without a user throws when its name
     * is read.
     */
    @Override
    public List<ReviewResponseDto> mapReviewsToDto(List<Review> reviews) {
        if (reviews == null || reviews.isEmpty()) {
            return List.of();
        }
        return reviews.stream()
                .map(review -> {
                    Users user = review.getUser();
                    String fullName = user.getFirstName() + " " + user.getLastName();
                    return new ReviewResponseDto(
                            review.getId(),
                            review.getComment(),
                            review.getRating(),
                            fullName
                    );
                })
                .collect(Collectors.toList());
    }

    /**
     * Wraps the email and code in a request DTO so that SignUp and ForgotPassword reuse
     * VerifyOTP's checks and messages.
     */
    private ResponseDto verifyOtpCode(String email, String otpCode) {
        OTPRequestDto otpRequestDto = new OTPRequestDto();
        otpRequestDto.setEmail(email);
        otpRequestDto.setOtp(otpCode);
        return VerifyOTP(otpRequestDto);
    }

    /**
     * Maps a dish using its stored rating, unlike GetDish, which recomputes it; null input maps to
     * null.
     */
    private DishResponseDto mapDishToDto(Dishes dish) {
        if (dish == null) return null;

        return new DishResponseDto(
                dish.getName(),
                dish.getDescription(),
                dish.getHalfPrice(),
                dish.getFullPrice(),
                dish.getRating(),
                dish.getImageUrl(),
                dish.getIngredients(),
                mapReviewsToDto(dish.getReviews())
        );
    }


}
