/*
 * Declares the address operations for a user identified by email: adding an address, deleting one
 * by id, updating one, fetching the default address and listing all addresses. Add and update take
 * request DTOs, while delete takes the email and the id as separate arguments.
 */
package com.example.Backend.service;

import com.example.Backend.dto.request.AddressRequestDto;
import com.example.Backend.dto.request.EmailRequestDto;
import com.example.Backend.dto.request.UpdateAddressDto;
import com.example.Backend.dto.response.AddressResponseDto;
import com.example.Backend.dto.response.GeneralAddressResponseDto;
import com.example.Backend.dto.response.GeneralResponseDto;

public interface AddressService {
    GeneralResponseDto addAddress(AddressRequestDto requestDto);

    GeneralResponseDto DeleteAddress(String email, Long addressId);

    GeneralResponseDto updateAddress(UpdateAddressDto updateAddressDto);

    AddressResponseDto getDefaultAddress(EmailRequestDto requestDto);

    GeneralAddressResponseDto getUserAddress(EmailRequestDto requestDto);
}
