/*
 * Wraps InvoiceRequestData as a request to the hub's ACCEPT_INVOICE method for one retail point,
 * with HubBaseResponse as the expected reply type.
 */
package ru.cynelin.start.server.hub.domain.documents.invoice;

import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;
import ru.cynelin.start.server.hub.domain.HubBaseResponse;

public class InvoiceRequest extends BaseRequest<HubBaseResponse>
{
	public InvoiceRequest(UUID retailPointId, InvoiceRequestData invoiceRequestData)
	{
		super(HubBaseResponse.class, HubMethodMapping.ACCEPT_INVOICE, retailPointId, invoiceRequestData);
	}
}
