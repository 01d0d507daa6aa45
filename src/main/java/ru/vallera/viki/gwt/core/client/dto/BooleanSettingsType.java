package ru.vallera.viki.gwt.core.client.dto;

/**
 * Chooses how a boolean setting is drawn. BooleanSettingsAction uses TOGGLE unless told otherwise.
 */
public enum BooleanSettingsType {
	/**
	 * Позволяет отображать переключатель элемент ON/OFF
	 */
	TOGGLE,
	/**
	 * Отображает блок с радиокнопками
	 */
	RADIOBUTTON,
	/**
	 * Отображает чекбокс c галкой
	 */
	CHECKBOX;
}
