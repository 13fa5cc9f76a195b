/*
 * JPA entity for one cart line: quantity, tray size, price and a stored subtotal. Many-to-one
 * foreign keys link it to a dish, a cart and a user. Nothing here derives subtotalFee from price
 * and quantity, so code that changes either must update subtotalFee itself. The three links carry
 * named @JsonBackReference annotations, so Jackson omits them when serializing an item.
 */
package com.example.Backend.model;

import com.fasterxml.jackson.annotation.JsonBackReference;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

@Entity
public class CartItem {
    /**
     * The database identity column assigns the id on insert, so the id is null until the entity is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
   private Long id;
    private int quantity;
    private String traySize;
    /**
     * These are primitive doubles, so unset values are 0.0 rather than null.
     */
    private double price;
    private double subtotalFee;
    /**
     * Stored in the dishes_id column. Each named back reference needs a managed reference with the
     * same name on the other entity for Jackson to pair them.
     */
    @ManyToOne
    @JoinColumn(name = "dishes_id")
    @JsonBackReference("cartItem_dish")
    private Dishes dishes;
    @ManyToOne
    @JoinColumn(name = "cart_id")
    @JsonBackReference("cartItem_cart")
    private Cart cart;
    @ManyToOne
    @JoinColumn(name = "user_id")
    @JsonBackReference("cartItem_user")
    private Users user;

    /**
     * JPA requires this no-arg constructor to instantiate loaded rows.
     */
    public CartItem() {
    }

    public CartItem(Long id, int quantity, String traySize, double price, double subtotalFee, Dishes dishes, Cart cart,
                    Users user) {
        this.id = id;
        this.quantity = quantity;
        this.traySize = traySize;
        this.price = price;
        this.subtotalFee = subtotalFee;
        this.dishes = dishes;
        this.cart = cart;
        this.user = user;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getTraySize() {
        return traySize;
    }

    public void setTraySize(String traySize) {
        this.traySize = traySize;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSubtotalFee() {
        return subtotalFee;
    }

    public void setSubtotalFee(double subtotalFee) {
        this.subtotalFee = subtotalFee;
    }

    public Dishes getDishes() {
        return dishes;
    }

    public void setDishes(Dishes dishes) {
        this.dishes = dishes;
    }

    public Cart getCart() {
        return cart;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }

    public Users getUser() {
        return user;
    }

    public void setUser(Users user) {
        this.user = user;
    }
}
