/*
 * Combines the client keyboard contract and the keyboard manager in one type.
 */
package ru.vallera.viki.gwt.main;

import ru.vallera.viki.gwt.core.client.places.KeyboardClient;

public interface Keyboard extends KeyboardClient, KeyboardManager {
}
