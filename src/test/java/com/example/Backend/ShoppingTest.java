/*
 * Tests addresses, the cart and orders over HTTP. It also uses OrderRepository and UsersRepository
 * directly, to read a saved order and to set its status. The helpers build an address body, find
 * an address id by its first line and add a dish to the cart. The checks cover a single default
 * address per user, refusal to touch another user's address or cart item, and cart totals by tray
 * size. They also check that placing an order empties the cart into a pending order that can be
 * canceled only once it is accepted.
 */
package com.example.Backend;

import com.example.Backend.customEnum.OrderStatus;
import com.example.Backend.model.Orders;
import com.example.Backend.repository.OrderRepository;
import com.example.Backend.repository.UsersRepository;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

class ShoppingTest extends BackendTestSupport {
    /**
     * Used only in the order test, together with usersRepository, to load the saved order and to
     * move its status to ACCEPTED.
     */
    @Autowired
    private OrderRepository orderRepository;
    @Autowired
    private UsersRepository usersRepository;

    /**
     * The body is copied into a HashMap because Map.of gives an immutable map, and addressLine1
     * and defaultAddress are added afterwards. Each call returns a fresh map.
     */
    private Map<String, Object> address(String email, String line, boolean isDefault) {
        Map<String, Object> address = new HashMap<>(Map.of("email", email, "phoneNumber", "555", "state", "S", "city", "C", "zipCode", "Z"));
        address.put("addressLine1", line);
        address.put("defaultAddress", isDefault);
        return address;
    }

    /**
     * Returns the id of the first listed address whose addressLine1 equals line. If none matches,
     * it throws AssertionError so the test fails with the missing line named.
     */
    private long addressId(String email, String line) throws Exception {
        for (JsonNode address : send(get("/get-all-address/" + email), email).get("addressResponseDtos")) {
            if (address.get("addressLine1").asText().equals(line)) {
                return address.get("id").asLong();
            }
        }
        throw new AssertionError("no address " + line);
    }

    private JsonNode addToCart(String email, String dish, String traySize, int quantity) throws Exception {
        return send(postJson("/add-to-cart", Map.of("email", email, "dishName", dish, "traySize", traySize, "quantity", quantity)), email);
    }

    @Test
    void addressesKeepOneDefaultPerUser() throws Exception {
        String email = "address@test.example";
        send(postJson("/addAddress", address(email, "A", true)), email);
        send(postJson("/addAddress", address(email, "B", false)), email);
        // A starts as the default; updating B with defaultAddress true must make B the default and
        // clear A's flag.
        long b = addressId(email, "B");
        send(put("/update-address").contentType("application/json")
                .content(JSON.writeValueAsString(Map.of("addressId", b, "addressRequestDto", address(email, "B", true)))), email);
        assertEquals(b, send(get("/get-default-address/" + email), email).get("id").asLong());
        JsonNode all = send(get("/get-all-address/" + email), email).get("addressResponseDtos");
        // Counts the true defaultAddress values across all addresses; exactly 1 must remain.
        assertEquals(1, all.findValues("defaultAddress").stream().filter(JsonNode::asBoolean).count());
        // The delete path carries both the owner's email and the address id.
        send(delete("/delete-address/" + email + "/" + addressId(email, "A")), email);
        assertEquals(1, send(get("/get-all-address/" + email), email).get("addressResponseDtos").size());
    }

    @Test
    void anotherUsersAddressIsNotFound() throws Exception {
        String owner = "owner@test.example";
        String other = "intruder@test.example";
        send(postJson("/addAddress", address(owner, "Home", true)), owner);
        long id = addressId(owner, "Home");
        // The other user is refused whether the path names their own email or the owner's, whether
        // they read the list or update the address.
        assertRefused(delete("/delete-address/" + other + "/" + id).cookie(cookie(other)));
        assertRefused(delete("/delete-address/" + owner + "/" + id).cookie(cookie(other)));
        assertRefused(get("/get-all-address/" + owner).cookie(cookie(other)));
        assertRefused(put("/update-address").contentType("application/json").cookie(cookie(other))
                .content(JSON.writeValueAsString(Map.of("addressId", id, "addressRequestDto", address(other, "Mine", true)))));
        // The owner's default is still Home, so none of the refused calls changed it.
        assertEquals("Home", send(get("/get-default-address/" + owner), owner).get("addressLine1").asText());
    }

    @Test
    void cartAddsItemsAndSumsThem() throws Exception {
        String email = "cart@test.example";
        String dish = dish("Tikka");
        addToCart(email, dish, "Half Price", 2);
        addToCart(email, dish, "Full Price", 1);
        JsonNode cart = send(get("/get-cart/" + email), email);
        // Worked numbers: one full tray costs 12.0 (2 × 12.0 = 24.0 in the order test), so two
        // half trays cost 25.0 − 12.0 = 13.0, which is 6.5 each. total equals subtotal, so no
        // charge is added.
        assertEquals(25.0, cart.get("subtotal").asDouble());
        assertEquals(25.0, cart.get("total").asDouble());
        // totalItems sums the quantities, 2 + 1 = 3, and does not count lines.
        assertEquals(3, cart.get("totalItems").asInt());
        // Items are read by position, which relies on the listing keeping the order the items were
        // added: half first, full second.
        long half = cart.get("cartItemResponseDtos").get(0).get("id").asLong();
        long full = cart.get("cartItemResponseDtos").get(1).get("id").asLong();
        // The path carries item id, email and the new quantity. After setting 3 half trays and
        // removing the full tray, total = 3 × 6.5 = 19.5 and totalItems = 3.
        send(put("/change-cartItem-quantity/" + half + "/" + email + "/3"), email);
        send(delete("/remove-cart-item/" + full + "/" + email), email);
        cart = send(get("/get-cart/" + email), email);
        assertEquals(19.5, cart.get("total").asDouble());
        assertEquals(3, cart.get("totalItems").asInt());
    }

    @Test
    void cartRefusesRepeatsBadTraySizesAndOtherUsers() throws Exception {
        String email = "cartrules@test.example";
        String other = "cartother@test.example";
        String dish = dish("Saag");
        addToCart(email, dish, "Half Price", 1);
        // The same dish and tray size is refused even with a different quantity; the 4 is not
        // added, as totalItems stays 1 at the end.
        assertEquals("User has already added this dish with this tray size to the cart.", addToCart(email, dish, "Half Price", 4).get("message").asText());
        // Only the tray sizes used elsewhere, Half Price and Full Price, are accepted; "Huge" is
        // refused.
        assertRefused(postJson("/add-to-cart", Map.of("email", email, "dishName", dish, "traySize", "Huge", "quantity", 1)).cookie(cookie(email)));
        long item = send(get("/get-cart/" + email), email).get("cartItemResponseDtos").get(0).get("id").asLong();
        // The other user is refused whether the path names their own email or the owner's.
        assertRefused(put("/change-cartItem-quantity/" + item + "/" + other + "/9").cookie(cookie(other)));
        assertRefused(delete("/remove-cart-item/" + item + "/" + other).cookie(cookie(other)));
        assertRefused(delete("/remove-cart-item/" + item + "/" + email).cookie(cookie(other)));
        // After all the refused calls the owner's cart still has its single item of quantity 1.
        JsonNode cart = send(get("/get-cart/" + email), email);
        assertEquals(1, cart.get("cartItemResponseDtos").size());
        assertEquals(1, cart.get("totalItems").asInt());
    }

    @Test
    void placeOrderTurnsTheCartIntoAPendingOrderThatCancelsOnlyOnceAccepted() throws Exception {
        String email = "order@test.example";
        String dish = dish("Vindaloo");
        send(postJson("/addAddress", address(email, "Home", true)), email);
        addToCart(email, dish, "Full Price", 2);
        send(get("/get-cart/" + email), email);
        assertEquals("Order Created", send(postJson("/place-order", Map.of("email", email)), email).get("message").asText());
        JsonNode order = send(get("/get-orders/" + email), email).get(0);
        // The order number is nine digits with no leading zero.
        assertTrue(order.get("orderNumber").asText().matches("[1-9]\\d{8}"));
        assertEquals("PENDING_APPROVAL", order.get("status").asText());
        // Two full trays at 12.0 each give 24.0.
        assertEquals(24.0, order.get("totalAmount").asDouble());
        // Placing the order removes the cart, so a cart lookup now gives "Cart Not FOUND".
        assertEquals("Cart Not FOUND", send(get("/get-cart/" + email), email).get("message").asText());

        // The order is loaded from the repository to get its id and to see that the default
        // address Home was linked to it.
        Orders saved = orderRepository.findByUser(usersRepository.findByEmail(email).orElseThrow()).get(0);
        assertEquals("Home", saved.getAddress().getAddressLine1());
        // While the order is PENDING_APPROVAL, a cancel request is refused with a message
        // beginning "Order cannot be canceled".
        assertTrue(send(postJson("/cancelOrder", Map.of("id", saved.getId())), email).get("message").asText().startsWith("Order cannot be canceled"));
        // The status is set to ACCEPTED straight in the database, after which the cancel succeeds
        // and the stored status becomes CANCELLED.
        saved.setStatus(OrderStatus.ACCEPTED);
        orderRepository.save(saved);
        assertEquals("Order successfully canceled", send(postJson("/cancelOrder", Map.of("id", saved.getId())), email).get("message").asText());
        assertEquals(OrderStatus.CANCELLED, orderRepository.findById(saved.getId()).orElseThrow().getStatus());
    }

    @Test
    void placeOrderNeedsACartAndAnAddress() throws Exception {
        String email = "noaddress@test.example";
        // With no cart, the order is refused.
        assertRefused(postJson("/place-order", Map.of("email", email)).cookie(cookie(email)));
        addToCart(email, dish("Dhansak"), "Half Price", 1);
        // With a cart but no address, the order is refused, and the cart is kept as the next line
        // checks.
        assertRefused(postJson("/place-order", Map.of("email", email)).cookie(cookie(email)));
        assertFalse(send(get("/get-cart/" + email), email).get("cartItemResponseDtos").isEmpty());
    }
}
