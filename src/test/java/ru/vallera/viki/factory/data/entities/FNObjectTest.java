package ru.vallera.viki.factory.data.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import ru.vallera.pos.settings.SettingsFileRule;

/**
 * The FN model is found by the longest matching start of the FN number in config/fn_models.properties;
 * an unknown number or an empty one gives no model.
 */
public class FNObjectTest {

    @Rule
    public final SettingsFileRule models = new SettingsFileRule("fn_models.properties");

    @Before
    public void writeModels() throws Exception {
        Files.createDirectories(models.file().getParent());
        Files.write(models.file(), Arrays.asList("92=15;FN-15", "9287=36;FN-36"), StandardCharsets.UTF_8);
    }

    @Test
    public void longestPrefixWins() {
        assertEquals(36, FNObject.ofNumber("9287440300012345").getDuration());
        assertEquals("FN-15", FNObject.ofNumber("9281000000000001").getDescription());
    }

    @Test
    public void unknownOrEmptyNumber() {
        assertNull(FNObject.ofNumber("7380440000000001"));
        assertNull(FNObject.ofNumber(null));
    }
}
