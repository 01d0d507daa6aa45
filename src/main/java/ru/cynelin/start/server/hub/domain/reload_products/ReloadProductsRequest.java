/*
 * Builds the reload-products call, which carries only the ERP UUID.
 */
package ru.cynelin.start.server.hub.domain.reload_products;

import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

public class ReloadProductsRequest extends BaseRequest<ReloadProductsResponse> {

    public ReloadProductsRequest(UUID erpUUID) {
        // Uses the three-argument BaseRequest constructor, so no request data object is passed.
        super(ReloadProductsResponse.class, HubMethodMapping.RELOAD_PRODUCTS, erpUUID);
    }
}
