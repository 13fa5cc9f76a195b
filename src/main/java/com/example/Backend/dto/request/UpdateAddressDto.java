/*
 * Request body that pairs an address id with an AddressRequestDto payload. It is a mutable bean
 * with a no-arg constructor and setters, so a JSON mapper can populate it field by field.
 */
package com.example.Backend.dto.request;

public class UpdateAddressDto {

    /**
     * This is a boxed Long, so it stays null when the request omits it.
     */
    private Long addressId;
    private AddressRequestDto addressRequestDto;

    public UpdateAddressDto() {
    }

    public UpdateAddressDto(Long addressId, AddressRequestDto addressRequestDto) {
        this.addressId = addressId;
        this.addressRequestDto = addressRequestDto;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public AddressRequestDto getAddressRequestDto() {
        return addressRequestDto;
    }

    public void setAddressRequestDto(AddressRequestDto addressRequestDto) {
        this.addressRequestDto = addressRequestDto;
    }
}
