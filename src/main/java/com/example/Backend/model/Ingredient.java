/*
 * JPA entity for one named ingredient of a dish, stored with a dishes_id foreign key to its Dishes
 * row.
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
public class Ingredient {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String name;
    /**
     * Owning side of Dishes.ingredients. The back-reference annotation leaves this field out of
     * JSON output so a dish's ingredient list does not recurse, and when a dish is read from JSON,
     * Jackson fills it with the enclosing dish.
     */
    @ManyToOne
    @JoinColumn(name = "dishes_id")
    @JsonBackReference("ingredient_dish")
    private Dishes dishes;

    public Ingredient() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Dishes getDishes() {
        return dishes;
    }

    public void setDishes(Dishes dishes) {
        this.dishes = dishes;
    }
}
