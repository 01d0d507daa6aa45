/*
 * Combines the client-side core contract and the server-side core manager in one type.
 */
package ru.vallera.viki.gwt.main;

import ru.vallera.viki.gwt.core.client.places.CoreClient;

public interface Core extends CoreClient, CoreManager {
}
