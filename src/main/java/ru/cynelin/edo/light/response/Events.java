/*
 * Read-only wrapper around a list of events, exposed through one getter.
 */
package ru.cynelin.edo.light.response;

import java.util.List;

public class Events {

    List<Event> items;

    public List<Event> getItems() {
        return items;
    }

}
