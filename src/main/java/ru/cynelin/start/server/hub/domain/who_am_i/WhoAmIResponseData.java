/*
 * Holds the owner value from a who-am-i reply; setOwner returns this for chaining.
 */
package ru.cynelin.start.server.hub.domain.who_am_i;

public class WhoAmIResponseData {
    private String owner;

    public String getOwner() {
        return owner;
    }

    public WhoAmIResponseData setOwner(String owner) {
        this.owner = owner;
        return this;
    }
}
