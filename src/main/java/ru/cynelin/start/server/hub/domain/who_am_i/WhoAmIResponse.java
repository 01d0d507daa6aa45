/*
 * Who-am-i reply whose data part is a WhoAmIResponseData.
 */
package ru.cynelin.start.server.hub.domain.who_am_i;

import ru.cynelin.start.server.hub.domain.HubResponseWithData;

public class WhoAmIResponse extends HubResponseWithData<WhoAmIResponseData, WhoAmIResponse> {
}
