package ru.vallera.pos.spi.plugin.card;

/**
 * Способ, которым была получена карта.
 */
public enum CardSearchEventSource {
	SCANNER, // сканер штрихкода
	MSR, // считыватель магнитной полосы
	HAND // номер введен вручную
}
