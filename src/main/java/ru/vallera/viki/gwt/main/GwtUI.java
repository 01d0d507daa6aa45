/*
 * Combines the GWT UI manager contract and the client contract in one type.
 */
package ru.vallera.viki.gwt.main;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;

public interface GwtUI extends GwtUIManager, GwtUIClient {
}
