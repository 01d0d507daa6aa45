/*
 * Response for the reload-products call; it adds no members to HubBaseResponse.
 */
package ru.cynelin.start.server.hub.domain.reload_products;

import ru.cynelin.start.server.hub.domain.HubBaseResponse;

public class ReloadProductsResponse extends HubBaseResponse {
}
