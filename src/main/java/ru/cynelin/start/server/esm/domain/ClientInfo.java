package ru.cynelin.start.server.esm.domain;

import java.io.Serializable;

/**
 * The client sent with a codes check: the cash register model and the program version.
 */
public class ClientInfo implements Serializable {
    private static final long serialVersionUID = -2609514917230446286L;

    private final String name;
    private final String version;

    public ClientInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
