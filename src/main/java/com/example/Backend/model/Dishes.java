/*
 * JPA entity for a menu dish with text, an image link, two prices and a rating, linked to one
 * Category and owning lists of Ingredient and Review rows. Jackson writes the ingredient and
 * review lists as the managed side and skips each child's back reference, so turning a dish into
 * JSON does not loop between parent and child. Only the ingredient list cascades persistence
 * operations, so reviews must be saved on their own.
 */
package com.example.Backend.model;

import com.fasterxml.jackson.annotation.JsonManagedReference;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;

import java.util.List;

@Entity
public class Dishes {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String name;
    private String description;
    private String imageUrl;
    private double halfPrice;
    private double fullPrice;
    private double rating;
    /**
     * Owning side of the dish-to-category link, with the foreign key in category_id on the dish
     * table; no nullable flag is set, so a dish may have no category.
     */
    @ManyToOne
    @JoinColumn(name = "category_id")
    private Category category;
    /**
     * Ingredient.dishes owns this relation, so adding an ingredient to this list alone writes no
     * foreign key; each Ingredient needs setDishes pointing back. CascadeType.ALL saves and
     * removes the ingredients along with the dish.
     */
    @OneToMany(mappedBy = "dishes", cascade = CascadeType.ALL)
    @JsonManagedReference("ingredient_dish")
    private List<Ingredient> ingredients;
    /**
     * No cascade here: saving or deleting a dish leaves Review rows untouched. The reference name
     * pairs with the back reference on Review.dishes.
     */
    @OneToMany(mappedBy = "dishes")
    @JsonManagedReference("review_dish")
    private List<Review> reviews;

    public Dishes() {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public double getHalfPrice() {
        return halfPrice;
    }

    public void setHalfPrice(double halfPrice) {
        this.halfPrice = halfPrice;
    }

    public double getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(double fullPrice) {
        this.fullPrice = fullPrice;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    public void setIngredients(List<Ingredient> ingredients) {
        this.ingredients = ingredients;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public void setReviews(List<Review> reviews) {
        this.reviews = reviews;
    }
}
