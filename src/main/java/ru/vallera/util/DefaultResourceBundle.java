package ru.vallera.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Бандл локализации модуля: строки берутся из properties-бандла модуля (moduleBundle), а
 * недостающие - из родительского бандла.
 */
public class DefaultResourceBundle extends ResourceBundle {

	/** Префикс имён properties-бандлов локализации. */
	protected static final String resPrefix = "res-";

	/** Созданные бандлы по имени модуля. */
	protected static final Map<String, Object> resMap = new ConcurrentHashMap<>();

	/** Имя модуля, для которого создан бандл. */
	protected final String moduleName;

	/** Строки модуля; задаёт наследник. */
	protected ResourceBundle moduleBundle;

	public DefaultResourceBundle(String moduleName) {
		this.moduleName = moduleName;
	}

	public DefaultResourceBundle(String moduleName, ResourceBundle parent) {
		this.moduleName = moduleName;
		setParent(parent);
	}

	public String getModuleName() {
		return moduleName;
	}

	/**
	 * @return строка модуля или null, чтобы поиск продолжился в родительском бандле
	 */
	@Override
	protected Object handleGetObject(String key) {
		if (moduleBundle != null && moduleBundle.containsKey(key)) {
			return moduleBundle.getObject(key);
		}
		return null;
	}

	@Override
	public Enumeration<String> getKeys() {
		return moduleBundle != null ? moduleBundle.getKeys() : Collections.emptyEnumeration();
	}
}
