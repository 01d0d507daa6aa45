/*
 * Callback that pulls one column value from an ASObject and its object-type code.
 */
package ru.vallera.pos.filetransport;

import flex.messaging.io.amf.ASObject;

public interface GetData {
	public Object get(ASObject asObject, Integer objectType);
}
