package ru.vallera.pos.catalog;

import java.io.Serializable;

/**
 * Свойство, передаваемое плагину: имя и значение.
 */
public class PluginProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	private final String value;

	public PluginProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
