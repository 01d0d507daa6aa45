package ru.vallera.commons.amf.io;

import java.util.Date;

import flex.messaging.io.amf.ASObject;

/**
 * Чтение свойств объекта, полученного по AMF. Числа приходят как любой Number, даты - как Date
 * или миллисекунды.
 */
public final class AmfUtils {

	private AmfUtils() {
	}

	public static boolean hasProperty(ASObject asObject, String name) {
		return asObject != null && asObject.containsKey(name);
	}

	/**
	 * @return строковое значение свойства или null, если свойства нет
	 */
	public static String getString(ASObject asObject, String name) {
		Object value = get(asObject, name);
		return value == null ? null : value.toString();
	}

	/**
	 * @return значение свойства или null, если свойства нет
	 */
	public static Long getLong(ASObject asObject, String name) {
		Object value = get(asObject, name);
		if (value == null) {
			return null;
		}
		return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString().trim());
	}

	/**
	 * @return значение свойства или 0, если свойства нет
	 */
	public static int getInt(ASObject asObject, String name) {
		Object value = get(asObject, name);
		if (value == null) {
			return 0;
		}
		return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
	}

	/**
	 * @return значение свойства или null, если свойства нет
	 */
	public static Boolean getBool(ASObject asObject, String name) {
		Object value = get(asObject, name);
		if (value == null) {
			return null;
		}
		return value instanceof Boolean ? (Boolean) value : Boolean.valueOf(value.toString().trim());
	}

	/**
	 * @return значение свойства или null, если свойства нет
	 */
	public static Date getDate(ASObject asObject, String name) {
		Object value = get(asObject, name);
		if (value == null) {
			return null;
		}
		return value instanceof Date ? (Date) value : new Date(((Number) value).longValue());
	}

	private static Object get(ASObject asObject, String name) {
		return asObject == null ? null : asObject.get(name);
	}
}
