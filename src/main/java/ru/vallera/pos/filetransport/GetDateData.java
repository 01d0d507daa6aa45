/*
 * Turns the Date that a subclass supplies into a DateVO, so the value renders as an SQL timestamp
 * cast, null included.
 */
package ru.vallera.pos.filetransport;

import flex.messaging.io.amf.ASObject;

import java.util.Date;

/**
* Возвращает дату
*/
public abstract class GetDateData implements GetData {
	@Override
	public DateVO get(ASObject asObject, Integer objectType) {
		return new DateVO(getDate(asObject, objectType));
	}
	public abstract Date getDate(ASObject asObject, Integer objectType);
}
