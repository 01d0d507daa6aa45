/*
 * Hub response whose data is a single CISInfo; all behaviour comes from HubResponseWithData.
 */
package ru.cynelin.start.server.hub.domain.edo;

import ru.cynelin.start.server.hub.domain.CISInfo;
import ru.cynelin.start.server.hub.domain.HubResponseWithData;

public class CISInfoResponse extends HubResponseWithData<CISInfo, CISInfoResponse> {

}
