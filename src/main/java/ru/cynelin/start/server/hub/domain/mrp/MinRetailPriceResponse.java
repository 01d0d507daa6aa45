/*
 * Typed hub response whose payload is MinRetailPriceResponseData.
 */
package ru.cynelin.start.server.hub.domain.mrp;

import ru.cynelin.start.server.hub.domain.HubResponseWithData;

public class MinRetailPriceResponse extends HubResponseWithData<MinRetailPriceResponseData, MinRetailPriceResponse> {
}
