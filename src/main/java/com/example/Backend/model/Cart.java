/*
 * JPA entity for a user's cart. It holds a status, shipping and postage fees, a stored total, an
 * item count and the cart's line items. The user link is many-to-one through user_id, so one user
 * may have several cart rows. The item list is the inverse side of a relation owned by CartItem,
 * so adding to the list alone does not save the link; each item's own cart reference must be set.
 */
package com.example.Backend.model;

import com.example.Backend.customEnum.CartStatus;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;

import java.util.ArrayList;
import java.util.List;

@Entity
public class Cart {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * Eager by default for ManyToOne, so loading a cart also loads its user.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private Users user;
    /**
     * Stored as the constant's name rather than its position, so reordering the enum does not
     * change the meaning of stored values.
     */
    @Enumerated(EnumType.STRING)
    private CartStatus status;
    private double shippingFee;
    private double postageFee;
    /**
     * Stored rather than computed. It changes only through setTotal, so whoever changes items or
     * fees must keep it in step.
     */
    private double total;
    /**
     * A separate stored count, not derived from the size of cartItems.
     */
    private int totalItems;
    /**
     * mappedBy makes the cart field of CartItem the owner of the relation. No cascade is declared,
     * so items are saved and deleted on their own.
     */
    @OneToMany(mappedBy = "cart")
    @JsonManagedReference("cartItem_cart")
    private List<CartItem> cartItems = new ArrayList<>();

    public Cart() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Users getUser() {
        return user;
    }

    public void setUser(Users user) {
        this.user = user;
    }

    public CartStatus getStatus() {
        return status;
    }

    public void setStatus(CartStatus status) {
        this.status = status;
    }

    public double getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public double getPostageFee() {
        return postageFee;
    }

    public void setPostageFee(double postageFee) {
        this.postageFee = postageFee;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public List<CartItem> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<CartItem> cartItems) {
        this.cartItems = cartItems;
    }
}
