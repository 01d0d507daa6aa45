/*
 * Response type for the make-order call; it adds no members to HubBaseResponse, and
 * MakeOrderRequest passes its class as the expected reply.
 */
package ru.cynelin.start.server.hub.domain.order;

import ru.cynelin.start.server.hub.domain.HubBaseResponse;

public class MakeOrderResponse extends HubBaseResponse {
}
