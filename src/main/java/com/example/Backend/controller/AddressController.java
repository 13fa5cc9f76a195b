/*
 * Serves the current user's address operations, each passing its input straight to AddressService
 * and returning that service's DTO as the response body. Every handler carries a @PreAuthorize
 * check that compares the email in the body or path with the authenticated principal's name. A
 * user can therefore only make requests that name their own email. The GET handlers receive the
 * email in the path and wrap it in an EmailRequestDto, because that is the form the service takes.
 */
package com.example.Backend.controller;

import com.example.Backend.dto.request.AddressRequestDto;
import com.example.Backend.dto.request.EmailRequestDto;
import com.example.Backend.dto.request.UpdateAddressDto;
import com.example.Backend.dto.response.AddressResponseDto;
import com.example.Backend.dto.response.GeneralAddressResponseDto;
import com.example.Backend.dto.response.GeneralResponseDto;
import com.example.Backend.service.AddressService;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AddressController {
    private final AddressService addressService;

    public AddressController(AddressService addressService) {
        this.addressService = addressService;
    }

    @PreAuthorize("#addressRequestDto.email == authentication.name")
    @PostMapping("/addAddress")
    public GeneralResponseDto addAddress(@RequestBody AddressRequestDto addressRequestDto) {
        return addressService.addAddress(addressRequestDto);
    }

    /**
     * Only the email is compared with the principal. The addressId is handed to the service
     * exactly as given.
     */
    @PreAuthorize("#email == authentication.name")
    @DeleteMapping("/delete-address/{email}/{addressId}")
    public GeneralResponseDto deleteAddress(@PathVariable String email, @PathVariable Long addressId) {
        return addressService.DeleteAddress(email, addressId);
    }

    /**
     * The check reaches into the nested addressRequestDto. If a body leaves that object out,
     * evaluating the expression throws, and the handler does not run.
     */
    @PreAuthorize("#updateAddressDto.addressRequestDto.email == authentication.name")
    @PutMapping("/update-address")
    public GeneralResponseDto updateAddress(@RequestBody UpdateAddressDto updateAddressDto) {
        return addressService.updateAddress(updateAddressDto);
    }

    @PreAuthorize("#email == authentication.name")
    @GetMapping("/get-all-address/{email}")
    public GeneralAddressResponseDto getAddress(@PathVariable String email) {
        EmailRequestDto emailRequestDto = new EmailRequestDto();
        emailRequestDto.setEmail(email);
        return addressService.getUserAddress(emailRequestDto);
    }

    @PreAuthorize("#email == authentication.name")
    @GetMapping("/get-default-address/{email}")
    public AddressResponseDto getDefaultAddress(@PathVariable String email) {
        EmailRequestDto emailRequestDto = new EmailRequestDto();
        emailRequestDto.setEmail(email);
        return addressService.getDefaultAddress(emailRequestDto);
    }
}
