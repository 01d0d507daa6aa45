package ru.vallera.viki.lang;

import static org.junit.Assert.assertEquals;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;

/**
 * Strings come from the res-viki bundle; a missing key comes back as the key itself.
 */
public class VikiLangTest {

    @Test
    public void knownKeyIsTakenFromBundle() {
        assertEquals("Всегда печатать", V.L("Settings.SaleRules.PrintType.AlwaysPrint"));
    }

    @Test
    public void missingKeyComesBackAsKey() {
        assertEquals("No.Such.Key", V.L("No.Such.Key"));
        assertEquals("No.Such.Key", VikiLang.getString("No.Such.Key", "argument"));
    }

    @Test
    public void shiftOpenedPatternIsAValidDatePattern() {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(V.L("Shifts.ShiftIsOpenedOn"), Locale.forLanguageTag("ru"));
        assertEquals("Смена открыта 5 марта в 09:07", LocalDateTime.of(2026, 3, 5, 9, 7).format(formatter));
    }
}
