package ru.cynelin.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

import java.util.Collections;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.settings.SettingsFileRule;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.loyalty.ExternalLoyaltySettings;
import ru.cynelin.start.catalog.Tax;

/**
 * Модуль внешней лояльности над провайдером, выбранным по имени в config/external_loyalty.properties.
 */
public class ExternalLoyaltyModuleImplTest {

    @Rule
    public final SettingsFileRule settingsFile = new SettingsFileRule("external_loyalty.properties");

    private ExternalLoyaltySettings settings;
    private ExternalLoyaltyPlugin welcome;
    private ExternalLoyaltyModuleImpl module;

    @Before
    public void setUp() {
        settings = SettingsManager.getSettings(ExternalLoyaltySettings.class);
        welcome = mock(ExternalLoyaltyPlugin.class);
        module = new ExternalLoyaltyModuleImpl(Collections.singletonMap("WELCOME", welcome));
    }

    @After
    public void tearDown() {
        if (settings != null) {
            settings.setPlugin(null);
            settings.getConfig().removeProperty(ExternalLoyaltyModuleImpl.GIFT_TAX);
        }
    }

    @Test
    public void withoutSelectedPluginLoyaltyIsOff() {
        settings.setPlugin("POKUPAIKA"); // имя провайдера, которого среди плагинов нет
        assertFalse(module.isActive());
        assertNull(module.getPluginReadableName());
        assertFalse(module.isSelfCalculation());
        assertNull(module.getActiveLoyalty());
        assertTrue(module.getAvailableGifts("+79990000000").isEmpty());
        try {
            module.confirmPurchase(new PurchaseEntity(), true, info -> { });
            throw new AssertionError("confirmPurchase without a plugin");
        } catch (IllegalStateException e) {
            assertEquals("Программа лояльности не выбрана", e.getMessage());
        }
        verifyNoInteractions(welcome);
    }

    @Test
    public void selectedPluginIsStoredAndReceivesCalls() {
        when(welcome.isSelfCalculation()).thenReturn(true);
        PurchaseEntity purchase = new PurchaseEntity();
        Consumer<String> progress = info -> { };

        module.setPlugin(welcome);

        assertEquals("WELCOME", new ExternalLoyaltySettings().load().getPlugin());
        assertSame(welcome, module.getPlugin());
        assertTrue(module.isSelfCalculation());
        module.confirmPurchase(purchase, false, progress);
        verify(welcome).confirmPurchase(purchase, false, progress);

        module.setPlugin(null);
        assertFalse(module.isActive());
    }

    @Test
    public void giftTaxSwitchesTo22AndIsKept() {
        assertEquals(Tax.DEFAULT, module.getGiftTax());
        module.setGiftTax(Tax.NDS_20_CALCULATED);
        module.switchTax22();
        assertEquals(Tax.NDS_22_CALCULATED, new ExternalLoyaltyModuleImpl(Collections.emptyMap()).getGiftTax());
        assertEquals("NDS_22_CALCULATED", new ExternalLoyaltySettings().load().getConfig().getString(ExternalLoyaltyModuleImpl.GIFT_TAX));
    }
}
