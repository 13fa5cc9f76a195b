/*
 * Spring Data repository for Address; queries are derived from the method names.
 */
package com.example.Backend.repository;

import com.example.Backend.model.Address;
import com.example.Backend.model.Users;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface AddressRepository extends JpaRepository<Address, Long> {
    List<Address> findAllByUser(Users users);

    /**
     * Matches on user and defaultAddress. If more than one row matches, Spring Data throws instead
     * of picking one.
     */
    Optional<Address> findByUserAndDefaultAddress(Users user, boolean isDefault);
    @Override
    Optional<Address>findById(Long id);


}
