/*
 * Optional callback for selecting an Egais document position by identity; ignored by default.
 */
package ru.vallera.viki.core.events;

public interface EgaisEventListener {

    default void egaisDocumentPositionSelected(String identity) {
    }

}
