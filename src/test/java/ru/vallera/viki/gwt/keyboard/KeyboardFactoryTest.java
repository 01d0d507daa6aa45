package ru.vallera.viki.gwt.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.vallera.viki.gwt.core.client.dto.KeyboardInfo;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardType;

/**
 * Each keyboard of the factory shows the layout and the extra key its input needs.
 */
public class KeyboardFactoryTest {

    private static KeyboardInfo info(Keyboard keyboard) {
        return keyboard.getTask().getInfo();
    }

    @Test
    public void stringKeyboardIsALetterLayoutWithoutDelimiter() {
        KeyboardInfo eng = info(KeyboardFactory.stringKeyboard(KeyboardLayout.ENG));
        assertEquals(KeyboardType.QWERTY, eng.getType());
        assertEquals(KeyboardLayout.ENG, eng.getLayout());
        assertFalse(eng.hasDelimiter());
        assertEquals(KeyboardLayout.RU, info(KeyboardFactory.stringKeyboard(KeyboardLayout.RU)).getLayout());
    }

    @Test
    public void stringKeyboardStopsAtItsMaximumLength() {
        Keyboard keyboard = KeyboardFactory.stringKeyboard(KeyboardLayout.ENG, 3);
        // a card input listens to its keyboard before any key comes
        StringBuilder shown = new StringBuilder();
        keyboard.setListener(text -> shown.replace(0, shown.length(), text));
        "abcd".chars().forEach(c -> keyboard.getAccumulator().applyKey((char) c));
        assertEquals("abc", keyboard.getInputString());
        assertEquals("abc", shown.toString());
    }

    @Test
    public void stringKeyboardRefusesAPasteLongerThanItsMaximumLength() {
        Keyboard keyboard = KeyboardFactory.stringKeyboard(KeyboardLayout.ENG, 3);
        keyboard.setListener(text -> {});
        assertFalse(keyboard.getAccumulator().paste("abcd"));
        assertEquals("", keyboard.getInputString());
        assertTrue(keyboard.getAccumulator().paste("abc"));
        assertEquals("abc", keyboard.getInputString());
    }

    @Test
    public void numericKeyboardsCarryTheKeyTheirValueNeeds() {
        KeyboardInfo integer = info(KeyboardFactory.integerKeyboard());
        assertEquals(KeyboardType.NUMPAD, integer.getType());
        assertEquals(KeyboardLayout.NUMPAD, integer.getLayout());
        assertNull(integer.getDelimiter());

        assertEquals(Character.valueOf('-'), info(KeyboardFactory.integerKeyboard(true)).getDelimiter());
        assertEquals(Character.valueOf('.'), info(KeyboardFactory.ipKeyboard()).getDelimiter());
        assertEquals(Character.valueOf('.'), info(KeyboardFactory.dateKeyboard()).getDelimiter());
        assertEquals(Character.valueOf(':'), info(KeyboardFactory.timeRangeKeyboard()).getDelimiter());
        assertEquals(Character.valueOf('\u2014'), info(KeyboardFactory.longRangeKeyboard()).getDelimiter());
    }

    @Test
    public void doubleKeyboardHasADelimiterOnlyWithFractionDigits() {
        assertTrue(info(KeyboardFactory.doubleKeyboard(100, 2)).hasDelimiter());
        assertFalse(info(KeyboardFactory.doubleKeyboard(100, 0)).hasDelimiter());
    }

    @Test
    public void doubleDotKeyboardIsALetterKeyboardWithDigitsAndADot() {
        KeyboardInfo info = info(KeyboardFactory.doubleDotKeyboard());
        assertEquals(KeyboardType.QWERTY, info.getType());
        assertEquals(KeyboardLayout.NUMPAD, info.getLayout());
        assertEquals(Character.valueOf('.'), info.getDelimiter());
        assertFalse(info.isLocker());
    }
}
