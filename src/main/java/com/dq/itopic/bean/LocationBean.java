/*
 * Keeps the city, the address and the latitude and longitude as plain Lombok data.
 */
package com.dq.itopic.bean;

import lombok.Data;

/**
 * The last location fix.
 */
@Data
public class LocationBean {
    private String city;
    private String address;
    private double latitude;
    private double longitude;
}
