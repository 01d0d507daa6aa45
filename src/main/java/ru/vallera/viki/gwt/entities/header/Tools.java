/*
 * Contract shared by the header tool enums: expose the constant's action and install its click
 * handler.
 */
package ru.vallera.viki.gwt.entities.header;

public interface Tools {

    HeaderToolServerAction getAction();

    void setOnAction(Runnable action);
}
