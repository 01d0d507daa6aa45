package ru.cynelin.start.server.hub.domain.register_edx;

import java.io.Serializable;

/**
 * Legal address of the organization for the EDO registration. region is the two-digit region code.
 */
public class Address implements Serializable {

    private static final long serialVersionUID = 766443267814800982L;

    private String zipCode;
    private String region;
    private String city;
    private String street;
    private String house;

    public String getZipCode() {
        return zipCode;
    }

    public Address setZipCode(String zipCode) {
        this.zipCode = zipCode;
        return this;
    }

    public String getRegion() {
        return region;
    }

    public Address setRegion(String region) {
        this.region = region;
        return this;
    }

    public String getCity() {
        return city;
    }

    public Address setCity(String city) {
        this.city = city;
        return this;
    }

    public String getStreet() {
        return street;
    }

    public Address setStreet(String street) {
        this.street = street;
        return this;
    }

    public String getHouse() {
        return house;
    }

    public Address setHouse(String house) {
        this.house = house;
        return this;
    }
}
