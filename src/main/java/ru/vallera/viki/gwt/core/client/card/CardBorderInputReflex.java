/*
 * Declares an input field type with no members beyond CardInputReflexBase.
 */
package ru.vallera.viki.gwt.core.client.card;

public class CardBorderInputReflex extends CardInputReflexBase {

}
