/*
 * Wraps a single entity id. The boxed Long is null when the request omits it.
 */
package com.example.Backend.dto.request;

public class IdRequestDto {
    private Long id;

    public IdRequestDto() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
