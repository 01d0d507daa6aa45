/*
 * Process-wide singleton that collects ids. Once 16 ids are held, the next put hands a snapshot of
 * them to the registered listeners and empties the set before storing the new id.
 */
package ru.vallera.viki.gwt.entities;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum Mortuary {
    INSTANCE;

    private static final Logger log = LoggerFactory.getLogger(Mortuary.class);
    private static final int MAX_GRAVES_COUNT = 16; // TODO выяснить, можно ли хранить сущностей больше

    /**
     * Copy-on-write collections, so listener iteration and toArray work on stable snapshots while
     * other threads add or remove entries.
     */
    public final Set<Integer> graves = new CopyOnWriteArraySet<>();
    public final List<GravesFullListener> gravesFullListeners = new CopyOnWriteArrayList<>();

    // TODO добавить время жизни сущностей - ибо не могут они жить вечно

    public void put(int id) {
        // Cleaning runs before the add: with 16 ids stored, the 17th put passes those 16 to the
        // listeners and leaves the new id alone in the set.
        checkCleaning();
        graves.add(id);
    }

    private void checkCleaning() {
        if (graves.size() >= MAX_GRAVES_COUNT) {
            log.debug("Mortuary is full. Start cleaning");
            // Copied first because graves is cleared right after the listeners run.
            Integer[] toRemove = graves.toArray(new Integer[0]);
            gravesFullListeners.forEach(l -> l.onGravesIsFull(toRemove));
            graves.clear();
        }
    }

    public void addGravesFullListener(GravesFullListener listener) {
        gravesFullListeners.add(listener);
    }

    public void remove(int id) {
        graves.remove(id);
    }

}
