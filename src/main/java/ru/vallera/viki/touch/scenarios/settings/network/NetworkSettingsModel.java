/*
 * Reads and applies Ethernet ("eth") settings through NativeUtils and keeps a
 * NetworkSettingsTemplate showing them. The template calls updateIfChanged when an address is
 * edited and onUseDHCP when the toggle changes. Each call shows a spinner, applies the change and
 * hides the spinner, and the DHCP change also reloads the shown values.
 */
package ru.vallera.viki.touch.scenarios.settings.network;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.utils.NativeUtils;
import ru.vallera.pos.utils.NetPropertyType;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.wifi.WiFi;
import ru.cynelin.start.services.script.wifi.SSID;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class NetworkSettingsModel
{
	private static final Logger log = LoggerFactory.getLogger(NetworkSettingsModel.class);

	private final NativeUtils nativeUtils;
	private final NetworkSettingsTemplate template;
	private final DialogManager dialogManager;

	public NetworkSettingsModel(DialogManager dialogManager)
	{
		this.dialogManager = dialogManager;
		showSpinner("Settings.Network.GettingNetworkSettingsSpinner");
		nativeUtils = NativeUtils.getInstance();
		template = new NetworkSettingsTemplate(this::updateIfChanged, nativeUtils.isDhcpServiceEnabled(), this::onUseDHCP);
		SSID network = WiFi.getInstance().getInfo();
		String wifiGateway = network != null ? network.getGateway() : null;
		// A gateway equal to the Wi-Fi gateway is rejected; with no Wi-Fi info, wifiGateway is
		// null and any non-null address passes this check.
		template.getProperty(NetPropertyType.GATEWAY_IP_ADDRESS).getApplyValidator().and(ip -> !StringUtils.equals(wifiGateway, ip), V.L("Settings.Network.ErrorGateway"));

		template.updateParams(nativeUtils.getCurrentIPParams("eth"));
		hideSpinner();
	}

	private void showSpinner(String message)
	{
		// Wrapping the manager in Optional lets the model work with a null DialogManager, just
		// without spinners.
		Optional.ofNullable(dialogManager).ifPresent(it -> it.showSpinner(V.L(message)));
	}

	private void hideSpinner()
	{
		Optional.ofNullable(dialogManager).ifPresent(DialogManager::hideSpinner);
	}

	public SettingsPageEntity getSettingsPage()
	{
		return new SettingsPageEntity(new SettingsGroupItem(template.getSettings()));
	}

	private void onUseDHCP(Boolean use)
	{
		showSpinner("Settings.Network.ApplyingNetworkSettingsSpinner");
		if (use)
		{
			nativeUtils.enableDhcpService();
			log.info("DHCP enabled");
		}
		else
		{
			nativeUtils.disableDhcpService();
			log.info("DHCP disabled");
		}

		template.updateParams(nativeUtils.getCurrentIPParams("eth"));
		hideSpinner();
	}

	private void updateIfChanged(String value, NetPropertyType netType)
	{
		showSpinner("Settings.Network.ApplyingNetworkSettingsSpinner");
		try
		{
			// The edited field's current value is read back first, since setPropertyValue takes
			// both the old and the new address.
			String oldValue = nativeUtils.getCurrentIPParams("eth").get(netType);
			nativeUtils.setPropertyValue(netType, (Inet4Address) Inet4Address.getByName(oldValue), (Inet4Address) InetAddress.getByName(value));
			log.info("{} is changed to {} ", netType, value);
		}
		catch (UnknownHostException e)
		{
			// An unparsable value is only logged, and the spinner is still hidden below.
			log.error("Error on change {} to {}", netType, value, e);
		}
		hideSpinner();
	}

	boolean isEthernetLinked()
	{
		return nativeUtils.isEthernetLinked("eth");
	}

	public void refresh()
	{
		showSpinner("Settings.Network.GettingNetworkSettingsSpinner");

		// The supplier yields null while the map is empty or has a blank IP address, so waitObject
		// retries it with the 1- and 10-second durations. A final null becomes an empty map, which
		// sets every address description to null.
		Map<NetPropertyType, String> networkParams = Optional.ofNullable(ThreadUtils.waitObject(() -> {
							Map<NetPropertyType, String> seed = nativeUtils.getCurrentIPParams("eth");
							return seed.isEmpty() || StringUtils.isBlank(seed.get(NetPropertyType.IP_ADDRESS)) ? null : seed;
						},
						Duration.ofSeconds(1), Duration.ofSeconds(10))).orElse(Collections.emptyMap());

		template.refreshParams(nativeUtils.isDhcpServiceEnabled(), networkParams);
		hideSpinner();
	}
}
