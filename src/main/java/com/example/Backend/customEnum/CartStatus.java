/*
 * Two states a cart can hold; CartRepository filters carts by user and this status.
 */
package com.example.Backend.customEnum;

public enum CartStatus {
    ACTIVE,
    ORDERED;
}
