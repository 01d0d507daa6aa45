/*
 * Declares showing and hiding the menu, and neither call takes an argument.
 */
package ru.vallera.viki.gwt.core.client.eventsources;

public interface MenuEventSource extends EventSource {

    void show();

    void hide();

}
