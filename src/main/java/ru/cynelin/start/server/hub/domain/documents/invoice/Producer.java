/*
 * Copies name, inn, kpp and registration id from an EGAIS producer; a null producer leaves all
 * four null, which InvoicePosition treats as no producer.
 */
package ru.cynelin.start.server.hub.domain.documents.invoice;

import ru.vallera.pos.egais.rests.EgaisProducer;

public class Producer
{
	private String name;
	private String inn;
	private String kpp;
	private String regId;

	public Producer(EgaisProducer producer)
	{
		if (producer != null)
		{
			name = producer.getFullName();
			inn = producer.getInn();
			kpp = producer.getKpp();
			regId = producer.getClientRegId();
		}
	}

	public String getRegId()
	{
		return regId;
	}
}
