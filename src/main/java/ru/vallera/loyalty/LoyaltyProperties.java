package ru.vallera.loyalty;

import java.io.Serializable;

/**
 * Настройки модуля лояльности, которые касса передаёт ему и получает обратно целиком.
 */
public class LoyaltyProperties implements Serializable {

	private static final long serialVersionUID = 1L;

}
