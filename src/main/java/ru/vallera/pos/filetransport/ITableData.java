/*
 * Contract for per-table SQL building: feed root objects in, read insert and delete statements,
 * then clear the values.
 */
package ru.vallera.pos.filetransport;

import flex.messaging.io.amf.ASObject;

public interface ITableData {

	void processRootObject(ASObject asObject, Integer objectType);

	String getSQL();

	String getDeleteINSQL();

	String getDeleteKeysSQL();

	/**
	 * Очистить колонки значений
	 */
	public void clearValues();
}
