/*
 * Where promo messages go: customer screen, receipt, both, or nowhere.
 */
package ru.vallera.pos.cards.plastek;

public enum PromoDataWay {

	SCREEN, RECEIPT, BOTH, NO;
}
