package ru.vallera.pos.catalog;

import java.io.Serializable;

/**
 * Настройка маски штрихкода, которую получает обработчик товаров ({@code ProductProcessor}) по
 * имени маски.
 */
public class MaskConfig implements Serializable {

	private static final long serialVersionUID = 1L;

}
