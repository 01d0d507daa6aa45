package ru.vallera.viki.touch.scenarios.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ru.vallera.viki.gwt.core.client.dto.TableFieldMarkedPrice;

/**
 * Search results mark what the cashier typed: in a name, word by word, and in a price split at the comma.
 */
public class MarkedFieldsMapperTest {

    @Test
    public void marksThePhraseOrEachWordOfIt() {
        assertEquals("Milk <mark>Pro</mark>stokvashino",
                MarkedFieldsMapper.createFieldMarked("Milk Prostokvashino", "pro").getValue());
        // words that touch merge into one mark, words apart get one each
        assertEquals("<mark>redhat</mark> cap", MarkedFieldsMapper.createFieldMarked("redhat cap", "red hat").getValue());
        assertEquals("<mark>red</mark> big <mark>hat</mark>", MarkedFieldsMapper.createFieldMarked("red big hat", "hat red").getValue());
        assertEquals("bread", MarkedFieldsMapper.createFieldMarked("bread", "milk tea").getValue());
    }

    @Test
    public void priceIsMarkedInRublesAndKopecksApart() {
        TableFieldMarkedPrice price = MarkedFieldsMapper.createFieldMarkedPrice(1234, "12,3");
        assertEquals("<mark>12</mark>", price.getValue());
        assertEquals("<mark>3</mark>4", price.getFraction());

        TableFieldMarkedPrice plain = MarkedFieldsMapper.createFieldMarkedPrice(123456, null);
        assertEquals("1 234", plain.getValue());
        assertEquals("56", plain.getFraction());
    }
}
