/*
 * JPA entity for a saved address. Many addresses can point to one user through the user_id foreign
 * key. The link is held only on this side, since Address has the user reference and nothing here
 * maps the reverse. The id comes from the database identity column on insert, so it is null until
 * the address is saved.
 */
package com.example.Backend.model;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

@Entity
public class Address {
    /**
     * IDENTITY means the database generates the key, and the value becomes known only once the row
     * is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * ManyToOne is fetched eagerly by default in JPA, so loading an address also loads its user.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private Users user;
    /**
     * Kept as text, so leading zeros and symbols in the number are preserved.
     */
    private String phoneNumber;
    private String state;
    private String city;
    private String zipCode;
    private String addressLine1;
    private String addressLine2;
    /**
     * Stored on each row independently of the user's other addresses.
     */
    private boolean defaultAddress;

    public Address() {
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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
}
