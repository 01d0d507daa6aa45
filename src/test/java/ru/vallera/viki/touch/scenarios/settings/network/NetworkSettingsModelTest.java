package ru.vallera.viki.touch.scenarios.settings.network;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/**
 * The network step of the first-start wizard is built on a register with no Wi-Fi (no NetworkManager, as here):
 * the Wi-Fi module then reports no connected network instead of failing the wizard.
 */
public class NetworkSettingsModelTest {

    @Test
    public void pageWithoutWiFi() {
        assertNotNull(new NetworkSettingsModel(null).getSettingsPage());
    }
}
