/*
 * Typed reply to a CASH_INFO request; adds nothing to HubBaseResponse.
 */
package ru.cynelin.start.server.hub.domain.cash_info;

import ru.cynelin.start.server.hub.domain.HubBaseResponse;

@SuppressWarnings("unused")
public class CashInfoResponse extends HubBaseResponse {

}
