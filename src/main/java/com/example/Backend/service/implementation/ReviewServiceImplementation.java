/*
 * Handles dish reviews: creating at most one per user and dish, editing or deleting by review ID,
 * and listing reviews for a dish or a user. Users are found by email and dishes by name. Every
 * failed lookup, including a missing review or dish, is raised as UsernameNotFoundException. The
 * listing methods wrap the Review entities themselves in GetReviewResponseDto.
 */
package com.example.Backend.service.implementation;

import com.example.Backend.dto.request.CreateReviewRequestDto;
import com.example.Backend.dto.request.IdRequestDto;
import com.example.Backend.dto.request.NameRequestDto;
import com.example.Backend.dto.request.UpdateReviewRequestDto;
import com.example.Backend.dto.response.GeneralResponseDto;
import com.example.Backend.dto.response.GetReviewResponseDto;
import com.example.Backend.model.Dishes;
import com.example.Backend.model.Review;
import com.example.Backend.model.Users;
import com.example.Backend.repository.DishRepository;
import com.example.Backend.repository.ReviewRepository;
import com.example.Backend.repository.UsersRepository;
import com.example.Backend.service.ReviewService;

import java.util.List;
import java.util.Optional;

import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

@Service
public class ReviewServiceImplementation implements ReviewService {
    private final UsersRepository usersRepository;
    private final DishRepository dishRepository;
    private final ReviewRepository reviewRepository;

    public ReviewServiceImplementation(UsersRepository usersRepository, DishRepository dishRepository, ReviewRepository reviewRepository) {
        this.usersRepository = usersRepository;
        this.dishRepository = dishRepository;
        this.reviewRepository = reviewRepository;
    }


    @Override
    public GeneralResponseDto CreateReview(CreateReviewRequestDto createReviewRequestDto) {
        // Retrieve user and dish based on the provided data
        Optional<Users> users = usersRepository.findByEmail(createReviewRequestDto.getEmail());
        Users foundUser = users.orElseThrow(() -> new UsernameNotFoundException("User not found"));

        Optional<Dishes> dishes = dishRepository.findByName(createReviewRequestDto.getFoodName());
        // The dish is matched by the request's food name field against the dish name.
        Dishes foundDish = dishes.orElseThrow(() -> new UsernameNotFoundException("Dish not found"));

        // Check if the user has already reviewed this dish
        Optional<Review> existingReview = reviewRepository.findByUserAndDishes(foundUser, foundDish);
        // A second review by the same user for the same dish returns a message and saves nothing,
        // rather than throwing.
        if (existingReview.isPresent()) {
            return new GeneralResponseDto("User has already reviewed this dish.");
        }

        // Create a new review
        Review review = new Review();
        // The rating and comment are stored as the request gives them.
        review.setUser(foundUser);
        review.setDishes(foundDish);
        review.setComment(createReviewRequestDto.getComment());
        review.setRating(createReviewRequestDto.getRating());

        // Save the new review
        reviewRepository.save(review);

        // Return a success response
        return new GeneralResponseDto("Review Created Successfully");
    }


    @Override
    public GeneralResponseDto UpdateReview(UpdateReviewRequestDto updateReviewRequestDto) {
        Optional<Review> reviews = reviewRepository.findById(updateReviewRequestDto.getReviewId());
        Review foundReview = reviews.orElseThrow(() -> new UsernameNotFoundException("Review not found"));

        // Both the rating and the comment are overwritten, so a field left out of the request is
        // replaced by whatever the DTO returns for it.
        foundReview.setRating(updateReviewRequestDto.getRating());
        foundReview.setComment(updateReviewRequestDto.getComment());
        reviewRepository.save(foundReview);
        // The message embeds the requested ID, so ID 7 gives "Review with the id 7 as been
        // updated".
        return new GeneralResponseDto("Review with the id "+updateReviewRequestDto.getReviewId()    +" as been updated");
    }

    @Override
    public GeneralResponseDto DeleteReview(IdRequestDto idRequestDto) {
        Optional<Review> reviews = reviewRepository.findById(idRequestDto.getId());
        // An unknown ID throws before delete is called, so deleting a missing review is an error,
        // not a no-op.
        Review foundReview = reviews.orElseThrow(() -> new UsernameNotFoundException("Review not found"));
        reviewRepository.delete(foundReview);
        return new GeneralResponseDto("Review with id "+idRequestDto.getId()+" as been deleted");
    }

    @Override
    public GetReviewResponseDto GetReviewsByDish(NameRequestDto nameRequestDto) {
        Optional<Dishes> dishes = dishRepository.findByName(nameRequestDto.getName());
        Dishes foundDish =  dishes.orElseThrow(() -> new UsernameNotFoundException("Dish not found"));
        // The list is empty when the dish exists but has no reviews; an unknown dish name throws
        // instead.
        List<Review> foundReviews = reviewRepository.findAllByDishes(foundDish);
        return new GetReviewResponseDto(foundReviews);
    }

    @Override
    public GetReviewResponseDto GetReviewsByUser(NameRequestDto nameRequestDto) {
        // Here the name field of NameRequestDto is used as the user's email.
        Optional<Users> users = usersRepository.findByEmail(nameRequestDto.getName());
        Users foundUser = users.orElseThrow(() -> new UsernameNotFoundException("User not found"));
        // Returns every review this user wrote, across all dishes.
        List<Review> foundReviews = reviewRepository.findAllByUser(foundUser);
        return new GetReviewResponseDto(foundReviews);
    }
}
