package com.meltavan.rest.model;

/**
 * A vehicle of the user; the push alias of a vehicle is the user's mobile plus its uuid.
 */
public class Vehicle {
    public String uuid;
}
