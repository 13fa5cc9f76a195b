package com.example.Backend.service.implementation;

import com.example.Backend.customEnum.CartStatus;
import com.example.Backend.dto.request.CartItemRequestDto;
import com.example.Backend.dto.request.EmailRequestDto;
import com.example.Backend.dto.response.CartItemResponseDto;
import com.example.Backend.dto.response.GeneralResponseDto;
import com.example.Backend.dto.response.OrderSummaryResponseDto;
import com.example.Backend.model.Cart;
import com.example.Backend.model.CartItem;
import com.example.Backend.model.Dishes;
import com.example.Backend.model.Users;
import com.example.Backend.repository.CartItemRepository;
import com.example.Backend.repository.CartRepository;
import com.example.Backend.repository.DishRepository;
import com.example.Backend.repository.UsersRepository;
import com.example.Backend.service.CartItemService;

import java.util.List;
import java.util.NoSuchElementException;

import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

@Service
public class CartItemServiceImplementation implements CartItemService {

    private final UsersRepository usersRepository;
    private final CartItemRepository cartItemRepository;
    private final DishRepository dishRepository;
    private final CartRepository cartRepository;

    public CartItemServiceImplementation(UsersRepository usersRepository, CartItemRepository cartItemRepository, DishRepository dishRepository, CartRepository cartRepository) {
        this.usersRepository = usersRepository;
        this.cartItemRepository = cartItemRepository;
        this.dishRepository = dishRepository;
        this.cartRepository = cartRepository;
    }


    @Override
    public CartItemResponseDto addCartItem(CartItemRequestDto cartItemRequestDto) {
        // Retrieve the user and dish
        Users user = usersRepository.findByEmail(cartItemRequestDto.getEmail())
                .orElseThrow(() -> new UsernameNotFoundException("User not found"));
        Dishes dish = dishRepository.findByName(cartItemRequestDto.getDishName())
                .orElseThrow(() -> new UsernameNotFoundException("Dish not found"));

        // Retrieve or create a new cart for the user
        Cart cart = cartRepository.findByUserAndStatus(user, CartStatus.ACTIVE)
                .orElseGet(() -> {
                    Cart newCart = new Cart();
                    newCart.setUser(user); // Associate the cart with the user
                    newCart.setStatus(CartStatus.ACTIVE);
                    newCart.setShippingFee(0.0); // Set default shipping fee
                    newCart.setPostageFee(0.0); // Set default postage fee
                    return cartRepository.save(newCart); // Save the new cart and return the saved instance
                });


        // Check if the dish with the same price already exists in the user's cart
        boolean alreadyExists = cart.getCartItems().stream()
                .anyMatch(item -> item.getDishes().getId().equals(dish.getId()) && item.getPrice() == (cartItemRequestDto.getTraySize().equalsIgnoreCase("Half Price") ? dish.getHalfPrice() : dish.getFullPrice()));

        if (alreadyExists) {
            CartItemResponseDto responseDto = new CartItemResponseDto();
            responseDto.setMessage("User has already added this dish with this tray size to the cart.");
            return responseDto;
        }

        // Determine the price and tray size based on the dish tray size
        double price;
        String traySize;

        if (cartItemRequestDto.getTraySize().equalsIgnoreCase("Half Price")) {
            price = dish.getHalfPrice();
            traySize = "Half Tray";
        } else if (cartItemRequestDto.getTraySize().equalsIgnoreCase("Full Price")) {
            traySize = "Full Tray";
            price = dish.getFullPrice();
        } else {
            throw new IllegalArgumentException("Invalid tray size: " + cartItemRequestDto.getTraySize());
        }

        // Create and save the new cart item
        CartItem cartItem = new CartItem();
        cartItem.setQuantity(cartItemRequestDto.getQuantity());
        cartItem.setPrice(price);
        cartItem.setSubtotalFee(price * cartItemRequestDto.getQuantity());
        cartItem.setDishes(dish);
        cartItem.setTraySize(traySize);
        cartItem.setCart(cart);
        cartItem.setUser(user);
        cartItemRepository.save(cartItem);

        // Prepare response DTO
        CartItemResponseDto responseDto = new CartItemResponseDto();
        responseDto.setMessage("Cart item added successfully");

        return responseDto;
    }



    @Override
    public GeneralResponseDto removeCartItem(Long id, String email) {
        // Find the cart item to be deleted
        CartItem cartItem = cartItemRepository.findById(id)
                .orElseThrow(() -> new NoSuchElementException("Cart item not found"));

        // Find the user making the request
        Users users = usersRepository.findByEmail(email)
                .orElseThrow(() -> new UsernameNotFoundException("User not found"));

        // Check if the cart item belongs to the requesting user
        if (!cartItem.getUser().getId().equals(users.getId())) {
            throw new SecurityException("Unauthorized to remove this cart item");
        }

        // Delete the cart item
        cartItemRepository.delete(cartItem);

        // Prepare the response DTO
        GeneralResponseDto response = new GeneralResponseDto();
        response.setMessage("Cart item removed successfully");

        return response;
    }


    @Override
    public CartItemResponseDto changeQuantity(int quantity, Long id, String email) {
        // Find the cart item to be updated
        CartItem cartItem = cartItemRepository.findById(id)
                .orElseThrow(() -> new NoSuchElementException("Cart item not found"));

        // Find the user making the request
        Users user = usersRepository.findByEmail(email)
                .orElseThrow(() -> new UsernameNotFoundException("User not found"));

        // Check if the cart item belongs to the requesting user
        if (!cartItem.getUser().getId().equals(user.getId())) {
            throw new SecurityException("Unauthorized to update this cart item");
        }

        // Update the quantity of the cart item
        cartItem.setQuantity(quantity);

        // Update the subtotal for the cart item
        double newSubtotal = cartItem.getPrice() * quantity;
        cartItem.setSubtotalFee(newSubtotal);

        // Save the updated cart item
        cartItemRepository.save(cartItem);

        // Prepare the response DTO
        CartItemResponseDto response = new CartItemResponseDto();
        response.setMessage("Cart item quantity updated successfully");


        return response;
    }


    @Override
    public OrderSummaryResponseDto getCart(EmailRequestDto emailRequestDto) {
        // Find the user making the request
        Users user = usersRepository.findByEmail(emailRequestDto.getEmail())
                .orElseThrow(() -> new UsernameNotFoundException("User not found"));

        boolean cartExists = cartRepository.findByUserAndStatus(user, CartStatus.ACTIVE).isPresent();
        if (!cartExists){
            OrderSummaryResponseDto orderSummaryResponseDto = new OrderSummaryResponseDto();
            orderSummaryResponseDto.setMessage("Cart Not FOUND");
            return orderSummaryResponseDto;
        }

        // Find the user's cart
        Cart cart = cartRepository.findByUserAndStatus(user, CartStatus.ACTIVE)
                .orElseThrow(() -> new NoSuchElementException("Cart not found"));

        // Calculate subtotal
        double subtotal = cart.getCartItems().stream()
                .mapToDouble(CartItem::getSubtotalFee)
                .sum();

        // Calculate total items
        int totalItems = cart.getCartItems().stream()
                .mapToInt(CartItem::getQuantity)
                .sum();

        // Update total items in the cart entity
        cart.setTotalItems(totalItems);

        // Calculate total fees
        double total = subtotal + cart.getShippingFee() + cart.getPostageFee();

        // Map cart items to DTOs
        List<CartItemResponseDto> cartItemDtos = cart.getCartItems().stream()
                .map(item -> new CartItemResponseDto(
                        item.getId(),
                        item.getDishes().getName(),
                        item.getDishes().getImageUrl(),
                        item.getSubtotalFee(),
                        item.getTraySize(),
                        item.getQuantity(),
                        null // If message is not used, it can be null
                ))
                .toList();


        // Update the cart total
        cart.setTotal(total);
        cartRepository.save(cart);

        // Return the cart summary
        return new OrderSummaryResponseDto(
                subtotal,
                cart.getShippingFee(),
                cart.getPostageFee(),
                total,
                cart.getTotalItems(),
                cartItemDtos,
                "200 OK"
        );
    }

}
