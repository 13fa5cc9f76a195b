/*
 * Carries an address submitted by a client, along with the email of the user it belongs to. A
 * no-argument constructor and setters let a JSON binder fill it.
 */
package com.example.Backend.dto.request;

public class AddressRequestDto {
    /**
     * Names the owner by email, whereas the stored Address holds a reference to the user itself.
     */
    private String email;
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
     * Primitive boolean, so a request that omits it arrives as false.
     */
    private boolean defaultAddress;

    public AddressRequestDto() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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
