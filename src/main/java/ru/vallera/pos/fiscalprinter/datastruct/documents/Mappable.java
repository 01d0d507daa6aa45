/*
 * Contract for documents that expose their printable fields as a key-to-value map.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.util.HashMap;

public interface Mappable {

	public HashMap<String,Object> getMap();
	
}
