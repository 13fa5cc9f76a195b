/*
 * Stores and serves a user's addresses. Each public method first loads the user by email and
 * throws UsernameNotFoundException if no such user exists. Add and update clear the user's current
 * default before saving an address flagged as default. Delete and update accept an address id only
 * when belongsTo finds the same owner email, so another user's id is treated as not found. Reads
 * map Address entities field by field into AddressResponseDto.
 */
package com.example.Backend.service.implementation;

import com.example.Backend.dto.request.AddressRequestDto;
import com.example.Backend.dto.request.EmailRequestDto;
import com.example.Backend.dto.request.UpdateAddressDto;
import com.example.Backend.dto.response.AddressResponseDto;
import com.example.Backend.dto.response.GeneralAddressResponseDto;
import com.example.Backend.dto.response.GeneralResponseDto;
import com.example.Backend.model.Address;
import com.example.Backend.model.Users;
import com.example.Backend.repository.AddressRepository;
import com.example.Backend.repository.UsersRepository;
import com.example.Backend.service.AddressService;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

@Service
public class AddressServiceImplementation implements AddressService {
    private final UsersRepository usersRepository;
    private final AddressRepository addressRepository;

    public AddressServiceImplementation(UsersRepository usersRepository, AddressRepository addressRepository) {
        this.usersRepository = usersRepository;
        this.addressRepository = addressRepository;
    }

    /**
     * Builds a fresh Address from the request and links it to the looked-up user; the default flag
     * is copied from the request as it is.
     */
    @Override
    public GeneralResponseDto addAddress(AddressRequestDto addressRequestDto) {
        Users users = usersRepository.findByEmail(addressRequestDto.getEmail())
                .orElseThrow(() -> new UsernameNotFoundException("User not found"));
        // This runs before the new address is saved, so the lookup finds only the previous default
        // and not the new address.
        if (addressRequestDto.isDefaultAddress()) {
            clearDefaultAddress(users);
        }
        Address address = new Address();
        address.setUser(users);
        address.setPhoneNumber(addressRequestDto.getPhoneNumber());
        address.setState(addressRequestDto.getState());
        address.setCity(addressRequestDto.getCity());
        address.setZipCode(addressRequestDto.getZipCode());
        address.setAddressLine1(addressRequestDto.getAddressLine1());
        address.setAddressLine2(addressRequestDto.getAddressLine2());
        address.setDefaultAddress(addressRequestDto.isDefaultAddress());
        addressRepository.save(address);
        return new GeneralResponseDto("Address added");
    }

    /**
     * A missing id and an id owned by someone else both throw "Address not found". Deleting the
     * default leaves no flagged address, and getDefaultAddress then falls back to the first
     * address listed.
     */
    @Override
    public GeneralResponseDto DeleteAddress(String email, Long addressId) {
        Users users = usersRepository.findByEmail(email)
                .orElseThrow(() -> new UsernameNotFoundException("User not found"));
        Address address = addressRepository.findById(addressId)
                .filter(found -> belongsTo(found, users))
                .orElseThrow(() -> new UsernameNotFoundException("Address not found"));
        addressRepository.delete(address);
        return new GeneralResponseDto("Address deleted");
    }

    @Override
    public GeneralResponseDto updateAddress(UpdateAddressDto updateAddressDto) {
        Users users = usersRepository.findByEmail(updateAddressDto.getAddressRequestDto().getEmail())
                .orElseThrow(() -> new UsernameNotFoundException("User not found"));

        // Ownership is checked before the default is touched, so a rejected id throws without
        // clearing the caller's current default.
        Optional<Address> optAddress = addressRepository.findById(updateAddressDto.getAddressId())
                .filter(found -> belongsTo(found, users));
        Address address = optAddress.orElseThrow(() -> new UsernameNotFoundException("address not found"));
        // If the address being edited is already the default, this call unsets and saves it, and
        // the setter below flags it again before the second save.
        if (updateAddressDto.getAddressRequestDto().isDefaultAddress()) {
            clearDefaultAddress(users);
        }

        address.setPhoneNumber(updateAddressDto.getAddressRequestDto().getPhoneNumber());
        address.setState(updateAddressDto.getAddressRequestDto().getState());
        address.setCity(updateAddressDto.getAddressRequestDto().getCity());
        address.setZipCode(updateAddressDto.getAddressRequestDto().getZipCode());
        address.setAddressLine1(updateAddressDto.getAddressRequestDto().getAddressLine1());
        address.setAddressLine2(updateAddressDto.getAddressRequestDto().getAddressLine2());
        address.setDefaultAddress(updateAddressDto.getAddressRequestDto().isDefaultAddress());
        addressRepository.save(address);
        return new GeneralResponseDto("Address added");
    }

    /**
     * Falls back in three steps: the flagged default, else the first address from findAllByUser,
     * else a response of nulls with false and "No address found", returned instead of an
     * exception. Example: a user with two addresses and none flagged gets the first one, with
     * defaultAddress false.
     */
    @Override
    public AddressResponseDto getDefaultAddress(EmailRequestDto requestDto) {
        Users users = usersRepository.findByEmail(requestDto.getEmail())
                .orElseThrow(() -> new UsernameNotFoundException("User not found"));

        Address address = addressRepository.findByUserAndDefaultAddress(users, true)
                .orElseGet(() -> {
                    List<Address> addresses = addressRepository.findAllByUser(users);
                    if (addresses.isEmpty()) {
                        // Returning null here is what triggers the empty response built below.
                        return null;
                    } else {
                        return addresses.get(0);
                    }
                });
        if (address == null) {
            return new AddressResponseDto(null, null, null, null, null, null, null, false, "No address found");
        }

        return new AddressResponseDto(
                address.getId(),
                address.getPhoneNumber(),
                address.getState(),
                address.getCity(),
                address.getZipCode(),
                address.getAddressLine1(),
                address.getAddressLine2(),
                address.isDefaultAddress(),
                "200 OK"
        );
    }


    /**
     * Returns every address with the message "200 OK"; a user with no addresses gets an empty list
     * rather than an error.
     */
    @Override
    public GeneralAddressResponseDto getUserAddress(EmailRequestDto requestDto) {
        Users users = usersRepository
                .findByEmail(requestDto.getEmail())
                .orElseThrow(() -> new UsernameNotFoundException("User not found"));
        List<Address> addresses = addressRepository.findAllByUser(users);

        List<AddressResponseDto> addressResponseDtos = addresses.stream()
                .map(address -> new AddressResponseDto(
                        address.getId(),
                        address.getPhoneNumber(),
                        address.getState(),
                        address.getCity(),
                        address.getZipCode(),
                        address.getAddressLine1(),
                        address.getAddressLine2(),
                        address.isDefaultAddress(),
                        "200 OK"
                ))
                .collect(Collectors.toList());

        return new GeneralAddressResponseDto(addressResponseDtos);
    }

    /**
     * Unsets and saves the default returned by the lookup, if there is one; otherwise it does
     * nothing.
     */
    private void clearDefaultAddress(Users users) {
        addressRepository.findByUserAndDefaultAddress(users, true)
                .ifPresent(existingDefault -> {
                    existingDefault.setDefaultAddress(false);
                    addressRepository.save(existingDefault);
                });
    }

    /**
     * Compares owners by email rather than by entity identity; an address with no owner, or whose
     * owner has no email, never matches.
     */
    private boolean belongsTo(Address address, Users users) {
        Users owner = address.getUser();
        return owner != null && owner.getEmail() != null && owner.getEmail().equals(users.getEmail());
    }

}
