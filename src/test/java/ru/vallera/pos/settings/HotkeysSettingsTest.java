package ru.vallera.pos.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import ru.vallera.pos.key.KeyEventType;
import ru.vallera.viki.core.scenarios.settings.sale_rules.hotkeys.PaymentHotKeyScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;
import ru.cynelin.utils.concurrent.ThreadUtils;

/**
 * Payment hot keys are found by a freshly built key of the same type and code; a close-check
 * scenario saved under an existing name replaces it; a new scenario gets the first free number; delete in the
 * payment hot key editor removes the entry it was opened with, even after another type was picked.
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

    @Test(timeout = 60000)
    @SuppressWarnings("unchecked")
    public void deleteInEditorRemovesTheOpenedEntryAfterTypeChange() throws Exception {
        HotKey f2 = new HotKey(KeyEventType.KEY_RAW, KeyEvent.VK_F2);
        HotKey f3 = new HotKey(KeyEventType.KEY_RAW, KeyEvent.VK_F3);
        HotkeysSettings settings = SettingsManager.getSettings(HotkeysSettings.class);
        settings.setPaymentHotKey(f2, PaymentTypeHotKey.CASH_PAYMENT);
        settings.setPaymentHotKey(f3, PaymentTypeHotKey.BANK_PAYMENT);
        try (ScenarioTestSupport support = new ScenarioTestSupport()) {
            PaymentHotKeyScenario editor = support.scenario(PaymentHotKeyScenario.class);
            editor.execute(new AbstractMap.SimpleEntry<>(f2, PaymentTypeHotKey.CASH_PAYMENT));

            // the cashier picks another payment type for the opened entry, then presses delete
            Field paymentType = editor.getClass().getDeclaredField("paymentType");
            paymentType.setAccessible(true);
            ((RunnableSettingsItem) paymentType.get(editor)).getOnAction().run();
            ArgumentCaptor<SelectBoxEntity<RadioSettingsItem<PaymentTypeHotKey>>> box = ArgumentCaptor.forClass(SelectBoxEntity.class);
            verify(support.ui(DialogManager.class), timeout(20_000)).showSelectBox(box.capture());
            Field items = SelectBoxEntity.class.getDeclaredField("items");
            Field confirm = SelectBoxEntity.class.getDeclaredField("confirmConsumer");
            items.setAccessible(true);
            confirm.setAccessible(true);
            ((Consumer<RadioSettingsItem<PaymentTypeHotKey>>) confirm.get(box.getValue())).accept(
                    ((List<RadioSettingsItem<PaymentTypeHotKey>>) items.get(box.getValue())).stream()
                            .filter(it -> it.getId() == PaymentTypeHotKey.BANK_PAYMENT).findFirst().orElseThrow());
            editor.eventDeletePressed();
            support.nextDialog(SimpleDialogEntity.class, 20).getRightAction().get().execute();
            // the confirmed action runs on the core executor: wait until one binding is gone
            assertTrue(ThreadUtils.waitWhile(() -> settings.getPaymentHotKeys().size() < 2, Duration.ofMillis(100), Duration.ofSeconds(20)));

            assertEquals(PaymentTypeHotKey.BANK_PAYMENT, settings.getPaymentHotKeys().get(f3));
            assertFalse(settings.getPaymentHotKeys().containsKey(f2));
        } finally {
            settings.deletePaymentHotKey(PaymentTypeHotKey.CASH_PAYMENT);
            settings.deletePaymentHotKey(PaymentTypeHotKey.BANK_PAYMENT);
        }
    }
}
