/*
 * Wraps a subclass's getData so that a null result becomes an object whose toString is CAST(null
 * as <sqlType>), and the SQL builder writes a typed null instead of a bare null.
 */
package ru.vallera.pos.filetransport;

import flex.messaging.io.amf.ASObject;

/**
 * Возвращает значение в правильный тип, в том числе null 
 */
public abstract class GetTypedData implements GetData {
	private Object typed_null;
	private static final String CASTED_NULL = "CAST(null as %s)";
	
	public GetTypedData(final String sqlType) {
		this.typed_null = new Object() {
			@Override
			public String toString() {
				return String.format(CASTED_NULL, sqlType);
			}
		};
	}

	@Override
	public Object get(ASObject asObject, Integer objectType) {
		Object o = getData(asObject, objectType);
		if (o == null)
			return typed_null;
		return o;
	}

	public abstract Object getData(ASObject asObject, Integer objectType);
}
