/*
 * Five states an order can hold; the declaration order fixes each constant's ordinal.
 */
package com.example.Backend.customEnum;

public enum OrderStatus {

    PENDING_APPROVAL,
    ACCEPTED,
    REJECTED,
    DELIVERED,
  CANCELLED
}
