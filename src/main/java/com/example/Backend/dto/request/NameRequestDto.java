/*
 * Carries a single name field, for requests that identify something by name alone.
 */
package com.example.Backend.dto.request;

public class NameRequestDto {
    private String name;

    public NameRequestDto() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
