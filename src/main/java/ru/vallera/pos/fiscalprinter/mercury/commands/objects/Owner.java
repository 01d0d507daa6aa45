package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

/**
 * Owner of the KKT in registration data: organisation name and INN. Sent in RegistrationRequest
 * and read back in RegistrationInfo.
 */
public class Owner {

    private String name;

    private String inn;

    /**
     * For reading replies.
     */
    public Owner() {
    }

    public Owner(String name, String inn) {
        this.name = name;
        this.inn = inn;
    }

    public String getName() {
        return name;
    }

    public String getInn() {
        return inn;
    }
}
