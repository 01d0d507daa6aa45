/*
 * Builds the Prisma server settings page from the stored PrismaSettings. The page has a usage
 * toggle, a server address and a port. Each item writes straight into the settings object through
 * its callback. The address and port are shown only as the toggle allows, and isChanged asks the
 * page whether any item was edited.
 */
package ru.vallera.viki.touch.scenarios.settings.prisma;

import java.util.Arrays;

import ru.vallera.pos.settings.PrismaSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.gwt.entities.settings.IpAddressSettingsItem;
import ru.vallera.viki.gwt.entities.settings.NetworkPortSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.lang.VikiLang;

public class PrismaSettingsModel {

	private final SettingsPageEntity page;

	/**
	 * Fetched when the model is created, so each new model starts from the currently stored
	 * values.
	 */
	private PrismaSettings settings = SettingsManager.getSettings(PrismaSettings.class);

	public PrismaSettingsModel() {
		ToggleSettingsItem use = new ToggleSettingsItem(VikiLang.getString("Settings.Prisma.Use"), null, settings::setUsePrisma, settings.isUsePrisma());
		IpAddressSettingsItem ip = new IpAddressSettingsItem(VikiLang.getString("Settings.Prisma.IPAddress"), settings.getServerAddress(), newValue -> settings.setServerAddress(newValue));
		// The port is shown as text and parsed back with Integer.parseInt when it is edited.
		NetworkPortSettingsItem port = new NetworkPortSettingsItem(VikiLang.getString("Settings.Prisma.Port"), String.valueOf(settings.getServerPort()), newValue -> settings.setServerPort(Integer.parseInt(newValue)));

		// Both items follow the toggle's change property, so switching Prisma off hides the
		// address and port together.
		ip.visibleProperty().bind(use.onChangeProperty());
		port.visibleProperty().bind(use.onChangeProperty());

		page = new SettingsPageEntity(Arrays.asList(use, ip, port));
	}

	public boolean isChanged() {
		return page.isChanged();
	}

	public SettingsPageEntity getSettingsPage() {
		return page;
	}

}
