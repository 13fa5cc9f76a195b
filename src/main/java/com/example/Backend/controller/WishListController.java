/*
 * Serves the wish-list endpoints from the application root, since there is no class-level path
 * prefix, and forwards each call to WishListService. Three handlers carry @PreAuthorize checks
 * that compare the email in the request with the authenticated principal's name. Method security
 * therefore rejects a call made for another email before the service runs. Query and path values
 * are first wrapped into small request DTOs.
 */
package com.example.Backend.controller;

import com.example.Backend.dto.request.CreateItemCollectionRequestDto;
import com.example.Backend.dto.request.EmailRequestDto;
import com.example.Backend.dto.request.IdRequestDto;
import com.example.Backend.dto.response.GeneralResponseDto;
import com.example.Backend.dto.response.WishListResponseDto;
import com.example.Backend.service.WishListService;

import java.util.List;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class WishListController {
    private final WishListService wishListService;

    public WishListController(WishListService wishListService) {
        this.wishListService = wishListService;
    }

    /**
     * The SpEL expression reads the email property of the bound body, so the body must deserialize
     * before the check runs. A mismatched email ends in access denied.
     */
    @PreAuthorize("#createItemCollectionRequestDto.email == authentication.name")
    @PostMapping("add-to-wishlist")
    public GeneralResponseDto  AddToWishList(@RequestBody CreateItemCollectionRequestDto createItemCollectionRequestDto){
        return wishListService.AddToWish(createItemCollectionRequestDto);
    }
    /**
     * The query parameter name is case-sensitive and must be sent as Id, for example DELETE
     * /remove-wishlist-Item?Id=5.
     */
    @DeleteMapping("remove-wishlist-Item")
    public GeneralResponseDto  RemoveWishListItem(@RequestParam Long Id){
        IdRequestDto idRequestDto = new IdRequestDto();
        idRequestDto.setId(Id);
        return wishListService.RemoveDish(idRequestDto);
    }
    @PreAuthorize("#email == authentication.name")
    @DeleteMapping("clearWishList")
    public GeneralResponseDto  ClearWishList(@RequestParam String email){
        EmailRequestDto emailRequestDto = new EmailRequestDto();
        emailRequestDto.setEmail(email);
        return wishListService.ClearWishList(emailRequestDto);
    }
    /**
     * The email comes from the path segment, which is checked against the principal name before
     * the list is fetched.
     */
    @PreAuthorize("#email == authentication.name")
    @GetMapping("get-wishlist/{email}")
    public List<WishListResponseDto> GetWishList(@PathVariable String email){
        EmailRequestDto emailRequestDto = new EmailRequestDto();
        emailRequestDto.setEmail(email);
        return wishListService.GetWishList(emailRequestDto);
    }
}
