/*
 * Typed hub response whose payload is KktRegisterInfoResponseData.
 */
package ru.cynelin.start.server.hub.domain.kkt_register;

import ru.cynelin.start.server.hub.domain.HubResponseWithData;

public class KktRegisterInfoResponse extends HubResponseWithData<KktRegisterInfoResponseData, KktRegisterInfoResponse> {
}
