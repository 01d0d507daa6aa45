package ru.vallera.pos.api.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * A plug-in's card keeps one bonus and one token balance; the id follows the first card number.
 */
public class CardEntityTest {

    @Test
    public void settingABalanceReplacesTheOneOfTheSameType() {
        CardEntity card = new CardEntity("7001", "P-1");
        BonusBalanceEntity bonuses = new BonusBalanceEntity(BigDecimal.TEN);
        BonusBalanceEntity tokens = new BonusBalanceEntity(BigDecimal.ONE);
        tokens.setBalanceType(BalanceType.TOKENS);
        card.setBonusBalance(new BonusBalanceEntity(BigDecimal.ZERO));
        card.setBonusBalance(bonuses);
        card.setTokensBalance(tokens);

        assertEquals(2, card.getBalances().size());
        assertSame(bonuses, card.getBonusBalance());
        assertSame(tokens, card.getTokensBalance());

        card.setBonusBalance(null);
        assertNull(card.getBonusBalance());
        assertSame(tokens, card.getTokensBalance());
    }

    @Test
    public void idIsTakenFromTheFirstCardNumberOnly() {
        CardEntity card = new CardEntity();
        card.setCardNumber("123");
        card.setCardNumber("456");
        assertEquals("123", card.getId());
        assertEquals("456", card.getCardNumber());
    }
}
