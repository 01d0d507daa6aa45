/*
 * Pairs one SSID with a list of SSIDs for WiFiNetworkScenario. The constructor stores both
 * references as given, and the getters return those same references, the list included, without
 * making a copy.
 */
package ru.vallera.viki.core.scenarios.settings.wifi;

import java.util.List;

import ru.cynelin.start.services.script.wifi.SSID;

public class WiFiScenarioParams {
    private SSID network;
    private List<SSID> networksList;

    public WiFiScenarioParams(SSID network, List<SSID> networksList) {
        this.network = network;
        this.networksList = networksList;
    }

    public SSID getNetwork() {
        return network;
    }

    public List<SSID> getNetworksList() {
        return networksList;
    }
}
