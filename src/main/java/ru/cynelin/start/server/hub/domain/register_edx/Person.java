package ru.cynelin.start.server.hub.domain.register_edx;

import java.io.Serializable;

/**
 * Head of the organization as written in the EDO registration: first, middle and last name.
 */
public class Person implements Serializable {

    private static final long serialVersionUID = 427089904813505981L;

    private String firstName;
    private String middleName;
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public Person setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getMiddleName() {
        return middleName;
    }

    public Person setMiddleName(String middleName) {
        this.middleName = middleName;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public Person setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }
}
