package ru.vallera.pos.fiscalprinter.datastruct.documents;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * Сумма внесения или изъятия по пересчёту купюр и монет.
 */
public class MoneyTest {

    @Test
    public void sumsNotesTimesCountPlusCoins() {
        Money money = new Money();
        money.setBankNotes(new ArrayList<>(Arrays.asList(new BankNote(5000L, 2L), new BankNote(1000L, 3L))));
        money.setSumCoins(300L);

        assertEquals(13300L, money.getValue());
    }

    @Test
    public void noteWithoutCountIsCountedOnce() {
        BankNote note = new BankNote(5000L, null);
        Money money = new Money();
        money.setBankNotes(new ArrayList<>(Arrays.asList(note)));

        assertEquals(5000L, money.getValue());
        assertEquals(Long.valueOf(1L), note.getCount());
    }

    @Test
    public void courseKeepsItsFraction() {
        Money money = new Money();
        money.setBankNotes(new ArrayList<>(Arrays.asList(new BankNote(100L, 1L))));
        money.setCourse(7550000L);

        assertEquals(7550L, money.getValue());
    }
}
