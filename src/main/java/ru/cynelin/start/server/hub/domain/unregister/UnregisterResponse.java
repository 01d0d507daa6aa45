/*
 * Reply to the unregister request, adding nothing to HubBaseResponse.
 */
package ru.cynelin.start.server.hub.domain.unregister;

import ru.cynelin.start.server.hub.domain.HubBaseResponse;

@SuppressWarnings("unused")
public class UnregisterResponse extends HubBaseResponse {
}
