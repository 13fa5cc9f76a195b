/*
 * Returns an address to a client: its id, the stored address fields and a message. Unlike the
 * request form it carries no owner email. Values are set only through the constructor, since the
 * class has no setters.
 */
package com.example.Backend.dto.response;

public class AddressResponseDto {
    private Long id;
    private String phoneNumber;
    private String state;
    private String city;
    private String zipCode;
    private String addressLine1;
    private String addressLine2;
    private boolean defaultAddress;
    /**
     * Status text returned alongside the address data.
     */
    private String message;

    public AddressResponseDto() {
    }

    /**
     * The argument order matches the field order. With six String parameters in a row, swapped
     * arguments still compile.
     */
    public AddressResponseDto(Long id, String phoneNumber, String state, String city, String zipCode, String addressLine1, String addressLine2, boolean defaultAddress, String message) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.state = state;
        this.city = city;
        this.zipCode = zipCode;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.defaultAddress = defaultAddress;
        this.message = message;
    }

    public Long getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public String getMessage() {
        return message;
    }
}
