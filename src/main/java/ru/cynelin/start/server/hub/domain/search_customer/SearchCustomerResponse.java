/*
 * Customer search reply whose data part is a SearchCustomerResponseData.
 */
package ru.cynelin.start.server.hub.domain.search_customer;

import ru.cynelin.start.server.hub.domain.HubResponseWithData;

public class SearchCustomerResponse extends HubResponseWithData<SearchCustomerResponseData, SearchCustomerResponse> {
}
