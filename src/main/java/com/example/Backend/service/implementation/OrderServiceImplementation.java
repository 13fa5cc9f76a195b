/*
 * Turns a user's active cart into an order, lists a user's orders, and cancels orders. placeOrder
 * reads the ACTIVE cart, resolves a delivery address and copies each cart item into an OrderItem.
 * It then saves the order and marks the cart ORDERED, so the next addCartItem creates a fresh
 * ACTIVE cart. getOrder rebuilds each order's amount from its items, and cancelOrder moves only
 * ACCEPTED orders to CANCELLED.
 */
package com.example.Backend.service.implementation;

import com.example.Backend.customEnum.CartStatus;
import com.example.Backend.customEnum.OrderStatus;
import com.example.Backend.dto.request.EmailRequestDto;
import com.example.Backend.dto.request.IdRequestDto;
import com.example.Backend.dto.response.GeneralResponseDto;
import com.example.Backend.dto.response.OrderItemResponseDto;
import com.example.Backend.dto.response.OrderResponseDto;
import com.example.Backend.model.Address;
import com.example.Backend.model.Cart;
import com.example.Backend.model.OrderItem;
import com.example.Backend.model.Orders;
import com.example.Backend.model.Users;
import com.example.Backend.repository.AddressRepository;
import com.example.Backend.repository.CartRepository;
import com.example.Backend.repository.OrderRepository;
import com.example.Backend.repository.UsersRepository;
import com.example.Backend.service.OrderService;
import com.example.Backend.util.OrderNumberGenerator;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

@Service
public class OrderServiceImplementation implements OrderService {

    private final UsersRepository usersRepository;
    private final CartRepository cartRepository;
    private final OrderRepository orderRepository;
    private final AddressRepository addressRepository;

    public OrderServiceImplementation(UsersRepository usersRepository, CartRepository cartRepository, OrderRepository orderRepository, AddressRepository addressRepository) {
        this.usersRepository = usersRepository;
        this.cartRepository = cartRepository;
        this.orderRepository = orderRepository;
        this.addressRepository = addressRepository;
    }


    @Override
    public GeneralResponseDto placeOrder(EmailRequestDto requestDto) {
        // Fetch the user based on the email
        Users user = usersRepository.findByEmail(requestDto.getEmail())
                .orElseThrow(() -> new UsernameNotFoundException("User not found"));

        // Fetch the active cart for the user
        Cart cart = cartRepository.findByUserAndStatus(user, CartStatus.ACTIVE)
                .orElseThrow(() -> new NoSuchElementException("No active cart found"));



        // Fetch the default address for the user
        Address defaultAddress = addressRepository.findByUserAndDefaultAddress(user, true)
                .orElseGet(() -> {
                    // This fallback runs when no address is flagged default: the first address the
                    // repository returns for the user is used.
                    List<Address> addresses = addressRepository.findAllByUser(user);
                    if (addresses.isEmpty()) {
                        // With no address at all the method throws before an order number is
                        // generated or anything is saved, and the cart stays ACTIVE.
                        throw new UsernameNotFoundException("No address found for user");
                    }
                    return addresses.get(0);
                });

        // Generate a unique order number
        OrderNumberGenerator generator = new OrderNumberGenerator(orderRepository);
        String orderNumber = generator.generateUniqueOrderNumber();

        // Create a new Order
        Orders order = new Orders();
        order.setUser(user);
        order.setAddress(defaultAddress);
        // Orders start in PENDING_APPROVAL, a state cancelOrder refuses because it accepts only
        // ACCEPTED orders.
        order.setStatus(OrderStatus.PENDING_APPROVAL);
        order.setCreatedAt(LocalDateTime.now());
        order.setOrderNumber(orderNumber);

        // Map cart items to order items
        List<OrderItem> orderItems = cart.getCartItems().stream()
                .map(cartItem -> {
                    // Price, tray size and subtotal are copied from the cart item, so a later
                    // price change on the dish does not alter this order's figures.
                    OrderItem item = new OrderItem();
                    item.setDishes(cartItem.getDishes());
                    item.setQuantity(cartItem.getQuantity());
                    item.setPrice(cartItem.getPrice());
                    item.setTraySize(cartItem.getTraySize());
                    item.setSubtotalFee(cartItem.getSubtotalFee());
                    // Each item points back to the order, and the order is handed the list just
                    // below, so both directions of the link are set before saving.
                    item.setOrder(order);
                    return item;
                }).toList();

        order.setOrderItems(orderItems);

        // This uses the cart's stored total, which getCart in the cart service sets to the item
        // subtotals plus shipping and postage fees; it is not recomputed here.
        order.setTotalAmount(cart.getTotal());

        // Save the order
        orderRepository.save(order);

        // Mark the cart as ordered
        cart.setStatus(CartStatus.ORDERED);
        // The cart is marked ORDERED only after the order has been saved, so an exception while
        // saving the order leaves the cart ACTIVE.
        cartRepository.save(cart);

        return new GeneralResponseDto("Order Created");
    }



    @Override
    public List<OrderResponseDto> getOrder(EmailRequestDto requestDto) {
        // Fetch the user based on the email
        Users user = usersRepository.findByEmail(requestDto.getEmail())
                .orElseThrow(() -> new UsernameNotFoundException("User not found"));

        // Fetch all orders for the user, regardless of their status
        List<Orders> orders = orderRepository.findByUser(user);

        // Convert orders to OrderResponseDto
        List<OrderResponseDto> orderResponses = new ArrayList<>();

        for (Orders order : orders) {
            List<OrderItemResponseDto> orderItems = new ArrayList<>();
            double orderTotalAmount = 0;

            for (OrderItem item : order.getOrderItems()) {
                // Each item's subtotal is recomputed as quantity times price, so 3 at 12.5 gives
                // 37.5; the item's stored subtotal fee is not read.
                OrderItemResponseDto itemDto = new OrderItemResponseDto(
                        item.getDishes().getName(),
                        item.getTraySize(),
                        item.getQuantity(),
                        item.getPrice(),
                        item.getQuantity() * item.getPrice() // Calculate subtotal
                );
                orderItems.add(itemDto);
                // The reported amount sums only these item subtotals, so shipping and postage fees
                // folded into the stored total amount are not part of it.
                orderTotalAmount += itemDto.getSubtotal(); // Accumulate total order amount
            }

            OrderResponseDto orderResponseDto = new OrderResponseDto(
                    order.getOrderNumber(),
                    String.valueOf(order.getStatus()), // Convert enum to string
                    orderTotalAmount, // Include the total order amount
                    orderItems // Include order items
            );
            orderResponses.add(orderResponseDto);
        }

        return orderResponses;
    }




    @Override
    public GeneralResponseDto cancelOrder(IdRequestDto idRequestDto) {
        // Retrieve the order by ID
        Orders order = orderRepository.findById(idRequestDto.getId())
                .orElseThrow(() -> new NoSuchElementException("Order not found with ID: " + idRequestDto.getId()));

        // Check if the order's status is ACCEPTED before allowing cancellation
        if (order.getStatus() != OrderStatus.ACCEPTED) {
            // Any other status, including PENDING_APPROVAL or an order already CANCELLED, returns
            // a message instead of throwing, and nothing is saved.
            return new GeneralResponseDto("Order cannot be canceled. Only orders with ACCEPTED status can be canceled.");
        }

        // Update the order status to CANCELLED and set the updated time
        order.setStatus(OrderStatus.CANCELLED);
        // updatedAt is stamped only on a successful cancellation; the createdAt set by placeOrder
        // is left unchanged.
        order.setUpdatedAt(LocalDateTime.now());

        // Save the updated order
        orderRepository.save(order);

        return new GeneralResponseDto("Order successfully canceled");
    }

}
