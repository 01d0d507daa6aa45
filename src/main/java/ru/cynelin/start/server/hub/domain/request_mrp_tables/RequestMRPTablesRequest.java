/*
 * Builds a hub request bound to the REQUEST_MRP_TABLES mapping with no data object; its reply is
 * read as RequestMRPTablesResponse.
 */
package ru.cynelin.start.server.hub.domain.request_mrp_tables;

import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

public class RequestMRPTablesRequest extends BaseRequest<RequestMRPTablesResponse> {
    public RequestMRPTablesRequest(UUID id) {
        super(RequestMRPTablesResponse.class, HubMethodMapping.REQUEST_MRP_TABLES, id);
    }
}
