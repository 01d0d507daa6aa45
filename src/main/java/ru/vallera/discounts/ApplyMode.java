package ru.vallera.discounts;

/**
 * К чему применяется рекламная акция. Хранится по имени константы.
 */
public enum ApplyMode {
	POSITION,
	CHECK
}
