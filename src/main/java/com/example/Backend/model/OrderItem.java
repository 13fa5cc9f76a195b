/*
 * JPA entity for one line of an order: which dish, how many, at what unit price and tray size, and
 * the line's subtotal. It links to its Orders row through order_id, and because Orders.orderItems
 * is mapped by the order field here, this side writes that foreign key.
 */
package com.example.Backend.model;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

@Entity
public class OrderItem {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    @ManyToOne
    @JoinColumn(name = "dishes_id")
    private Dishes dishes;
    /**
     * quantity, price and subtotalFee are stored independently, and nothing in this class keeps
     * subtotalFee equal to quantity times price, so whoever builds a line must set all three.
     */
    private int quantity;
    private double price;
    private double subtotalFee;
    private String traySize;
    @ManyToOne
    @JoinColumn(name = "order_id")
    private Orders order;

    public OrderItem() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Dishes getDishes() {
        return dishes;
    }

    public void setDishes(Dishes dishes) {
        this.dishes = dishes;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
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

    public String getTraySize() {
        return traySize;
    }

    public void setTraySize(String traySize) {
        this.traySize = traySize;
    }

    public Orders getOrder() {
        return order;
    }

    public void setOrder(Orders order) {
        this.order = order;
    }
}
