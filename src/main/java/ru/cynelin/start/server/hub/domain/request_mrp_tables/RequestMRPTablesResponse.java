/*
 * Reply to the MRP tables request, adding nothing to HubBaseResponse.
 */
package ru.cynelin.start.server.hub.domain.request_mrp_tables;

import ru.cynelin.start.server.hub.domain.HubBaseResponse;

@SuppressWarnings("unused")
public class RequestMRPTablesResponse extends HubBaseResponse {
}
