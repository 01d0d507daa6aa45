/*
 * Hub response whose data is a list of CISInfo; all behaviour comes from HubResponseWithData.
 */
package ru.cynelin.start.server.hub.domain.edo;

import java.util.List;

import ru.cynelin.start.server.hub.domain.CISInfo;
import ru.cynelin.start.server.hub.domain.HubResponseWithData;

public class CISDisaggregationResponse
    extends HubResponseWithData<List<CISInfo>, CISDisaggregationResponse> {

}
