package ru.vallera.pos.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;

import ru.vallera.pos.key.KeyEventType;

/**
 * Payment hot keys are found by a freshly built key of the same type and code; a close-check
 * scenario saved under an existing name replaces it; a new scenario gets the first free number.
 */
public class HotkeysSettingsTest {

    @Rule
    public final SettingsFileRule settingsFile = new SettingsFileRule("hotkeys.properties");

    @Test
    public void paymentHotKeyIsFoundByEqualKeyAfterReload() {
        new HotkeysSettings().load().setPaymentHotKey(new HotKey(KeyEventType.KEY_RAW, KeyEvent.VK_F2), PaymentTypeHotKey.CASH_PAYMENT);
        HotkeysSettings reloaded = new HotkeysSettings().load();
        assertEquals(PaymentTypeHotKey.CASH_PAYMENT, reloaded.getPaymentHotKeys().get(new HotKey(KeyEventType.KEY_RAW, KeyEvent.VK_F2)));
        reloaded.deletePaymentHotKey(PaymentTypeHotKey.CASH_PAYMENT);
        assertTrue(new HotkeysSettings().load().getPaymentHotKeys().isEmpty());
    }

    @Test
    public void scenarioWithSameNameIsReplaced() {
        HotkeysSettings settings = new HotkeysSettings().load();
        assertTrue(settings.isNeverUsedCloseCheckHotkeys());
        String name = settings.getNewScenarioName();
        settings.saveCloseCheckScenario(new CloseCheckHotKey().setName(name).setPaymentType(PaymentTypeHotKey.CASH_PAYMENT));
        settings.saveCloseCheckScenario(new CloseCheckHotKey().setName(name).setPaymentType(PaymentTypeHotKey.BANK_PAYMENT)
                .setHotKey(new HotKey(KeyEventType.KEY_RAW, KeyEvent.VK_F5)));

        List<CloseCheckHotKey> scenarios = new HotkeysSettings().load().getCloseCheckScenariosList();
        assertEquals(1, scenarios.size());
        assertEquals(PaymentTypeHotKey.BANK_PAYMENT, scenarios.get(0).getPaymentType());
        assertEquals(new HotKey(KeyEventType.KEY_RAW, KeyEvent.VK_F5), scenarios.get(0).getHotKey());
        assertFalse(name.equals(settings.getNewScenarioName()));
    }

    @Test
    public void bankScenarioWithoutTerminalIsNotCompleted() {
        CloseCheckHotKey scenario = new CloseCheckHotKey().setPaymentType(PaymentTypeHotKey.BANK_PAYMENT)
                .setHotKey(new HotKey(KeyEventType.KEY_RAW, KeyEvent.VK_F5));
        assertFalse(scenario.isCompleted());
    }
}
