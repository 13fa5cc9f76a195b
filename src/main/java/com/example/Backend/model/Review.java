/*
 * JPA entity for a user's comment and integer rating of a dish, joined to Users by user_id and to
 * Dishes by dishes_id.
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
public class Review {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * Both links are Jackson back references, so a review written as JSON holds neither its author
     * nor its dish. The names review_user and review_dish must match the managed side of each
     * relation.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    @JsonBackReference("review_user")
    private Users user;
    @ManyToOne
    @JoinColumn(name = "dishes_id")
    @JsonBackReference("review_dish")
    private Dishes dishes;
    private String comment;
    /**
     * An int with no bounds checked here. Dishes.rating is a separate double that this class does
     * not update.
     */
    private int rating;

    public Review() {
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

    public Dishes getDishes() {
        return dishes;
    }

    public void setDishes(Dishes dishes) {
        this.dishes = dishes;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
