/*
 * Response wrapper around a list of address DTOs. The constructor and setter store the given list
 * reference without copying it, so later changes to the caller's list show through this DTO.
 */
package com.example.Backend.dto.response;

import java.util.List;

public class GeneralAddressResponseDto {
    private List<AddressResponseDto> addressResponseDtos;

    public GeneralAddressResponseDto() {
    }

    public GeneralAddressResponseDto(List<AddressResponseDto> addressResponseDtos) {
        this.addressResponseDtos = addressResponseDtos;
    }

    public List<AddressResponseDto> getAddressResponseDtos() {
        return addressResponseDtos;
    }

    public void setAddressResponseDtos(List<AddressResponseDto> addressResponseDtos) {
        this.addressResponseDtos = addressResponseDtos;
    }
}
