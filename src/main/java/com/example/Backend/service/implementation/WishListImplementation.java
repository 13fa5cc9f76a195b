/*
 * Manages per-user wishlists of dishes, where each WishList row links one user to one dish. Adding
 * identifies the user by email and the dish by name, while removal uses the row id that
 * GetWishList returns. A missing user, dish or row throws UsernameNotFoundException, and other
 * outcomes come back as messages in GeneralResponseDto.
 */
package com.example.Backend.service.implementation;

import com.example.Backend.dto.request.CreateItemCollectionRequestDto;
import com.example.Backend.dto.request.EmailRequestDto;
import com.example.Backend.dto.request.IdRequestDto;
import com.example.Backend.dto.response.GeneralResponseDto;
import com.example.Backend.dto.response.WishListResponseDto;
import com.example.Backend.model.Dishes;
import com.example.Backend.model.Users;
import com.example.Backend.model.WishList;
import com.example.Backend.repository.DishRepository;
import com.example.Backend.repository.UsersRepository;
import com.example.Backend.repository.WishListRepository;
import com.example.Backend.service.WishListService;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

@Service
public class WishListImplementation implements WishListService {
    private final UsersRepository usersRepository;
    private final DishRepository dishRepository;
    private final WishListRepository wishListRepository;

    public WishListImplementation(UsersRepository usersRepository, DishRepository dishRepository, WishListRepository wishListRepository) {
        this.usersRepository = usersRepository;
        this.dishRepository = dishRepository;
        this.wishListRepository = wishListRepository;
    }


    /**
     * Adds a dish to a user's wishlist; both must exist or the lookup throws. If a row for the
     * same user and dish pair already exists, a message is returned and no second row is created.
     * On success the message echoes the requested dish name.
     */
    @Override
    public GeneralResponseDto AddToWish(CreateItemCollectionRequestDto createItemCollectionRequestDto) {
        Optional<Users> users = usersRepository.findByEmail(createItemCollectionRequestDto.getEmail());
        Users foundUser = users.orElseThrow(() -> new UsernameNotFoundException("User not found"));
        Optional<Dishes> dishes = dishRepository.findByName(createItemCollectionRequestDto.getDishName());
        Dishes foundDish = dishes.orElseThrow(() -> new UsernameNotFoundException("Dish not found"));
        Optional<WishList> foundWishListItem = wishListRepository.findByUserAndDishes(foundUser, foundDish);

        if (foundWishListItem.isPresent()) {
            return new GeneralResponseDto("User has already added this Item to Wishlist");
        }

        WishList wishList = new WishList();
        wishList.setDishes(foundDish);
        wishList.setUser(foundUser);
        wishListRepository.save(wishList);

        return new GeneralResponseDto(createItemCollectionRequestDto.getDishName() + " added to wishlist successfully");
    }

    /**
     * Deletes a single wishlist row by the row's own id, not by the dish's id, so callers need the
     * id that GetWishList returns.
     */
    @Override
    public GeneralResponseDto RemoveDish(IdRequestDto idRequestDto) {
        Optional<WishList> wishList = wishListRepository.findById(idRequestDto.getId());
        WishList foundWishListItem = wishList.orElseThrow(() -> new UsernameNotFoundException("Wishlist Item not found"));
        wishListRepository.delete(foundWishListItem);
        return new GeneralResponseDto("Wishlist Item Remove");
    }

    /**
     * Deletes every row belonging to the user in one deleteAll call; an empty wishlist deletes
     * nothing and still reports it as cleared.
     */
    @Override
    public GeneralResponseDto ClearWishList(EmailRequestDto emailRequestDto) {
        Optional<Users> users = usersRepository.findByEmail(emailRequestDto.getEmail());
        Users foundUser = users.orElseThrow(() -> new UsernameNotFoundException("User not found"));
        List<WishList> wishLists = wishListRepository.findAllByUser(foundUser);
        wishListRepository.deleteAll(wishLists);
        return new GeneralResponseDto("Wishlist Cleared");
    }

    /**
     * Lists the user's rows, pairing each row id with its dish's name, description, prices and
     * image so a client can pass the id to RemoveDish. Ratings and reviews are not included.
     */
    @Override
    public List<WishListResponseDto> GetWishList(EmailRequestDto emailRequestDto) {
        Users users = usersRepository.findByEmail(emailRequestDto.getEmail())
                .orElseThrow(() -> new UsernameNotFoundException("User not found"));

        List<WishList> wishLists = wishListRepository.findAllByUser(users);

        return wishLists.stream()
                .map(wish -> {
                    Dishes dish = wish.getDishes();
                    return new WishListResponseDto(
                            wish.getId(),
                            dish.getName(),
                            dish.getDescription(),
                            dish.getHalfPrice(),
                            dish.getFullPrice(),
                            dish.getImageUrl()
                    );
                })
                .collect(Collectors.toList());
    }


}
