/*
 * Edits the master POS user name, password and port used by the remote Rutoken service. init loads
 * RutokenSettings and asks the bundle manager for the RemoteRutoken bean, which is delivered
 * through a callback. executeSynced copies the stored values into fields, and the page items write
 * edits only into those fields. onFinishEvent compares the fields with the store, saves them and
 * has the server recreated.
 */
package ru.vallera.viki.touch.scenarios.settings.rutoken;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.settings.RutokenSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.scenarios.settings.rutoken.RemoteRutokenSettingsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.NetworkPortSettingsItem;
import ru.vallera.viki.gwt.entities.settings.PasswordSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.rutoken.service.RemoteRutoken;

public class RemoteRutokenSettingsScenarioImpl implements RemoteRutokenSettingsScenario {

	@UI
	private SettingsPlaceManager settingsManager;

	private RutokenSettings rutokenSettings;
	private RemoteRutoken remoteRutoken;

	/**
	 * Working copies of the settings. Nothing reaches RutokenSettings until onFinishEvent.
	 */
	private int port;
	private String userName;
	private String password;
	
	@Override
	public void init() {
		rutokenSettings = SettingsManager.getSettings(RutokenSettings.class);
		// The callback may run after init returns, so remoteRutoken can still be null when the
		// scenario finishes.
		VikiBundleManager.getBeanWhenAvailable(RemoteRutoken.class, obj -> remoteRutoken = obj);
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.Rutoken.MasterPOS.Settings");
	}

	@Override
	public void executeSynced() {

		// Reloaded from the store on each opening, so edits from an earlier visit are replaced by
		// the saved values.
		userName = rutokenSettings.getMasterPosUserName();
		password = rutokenSettings.getMasterPosPassword();
		port = rutokenSettings.getMasterPosPort();

		// Login and password share a column group. The port text is parsed with Integer.parseInt
		// into the working field.
		settingsManager.showSettingPage(
			new SettingsPageEntity(
				new SettingsGroupItem(
					new EditableSettingsItem(V.L("Settings.Kabinet.Login"), userName, s -> userName = s).setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.ENG)),
					new PasswordSettingsItem(V.L("Settings.Kabinet.Password"), password, s -> password = s)
					).setAdditionalStyle("-column"),
				new NetworkPortSettingsItem(V.L("Settings.Rutoken.RutokenPort"), String.valueOf(port), s -> port = Integer.parseInt(s))
			)
		);
	}

	@Override
	public void onFinishEvent() {
		// A difference from the stored master user name, password or port causes the write and the
		// server recreation. If they are all equal, finishing leaves the settings and the server
		// as they were.
		if (!StringUtils.equals(userName, rutokenSettings.getMasterPosUserName()) || !StringUtils.equals(password, rutokenSettings.getMasterPosPassword()) || port != rutokenSettings.getMasterPosPort()) {
			// All three values are written, even when only one of them differs.
			rutokenSettings.setMasterPosUserName(userName);
			rutokenSettings.setMasterPosPassword(password);
			rutokenSettings.setMasterPosPort(port);

			// If the bean is already known, the server is recreated now. Otherwise a callback is
			// registered so recreation happens once the bean becomes available.
			if (remoteRutoken != null) {
				remoteRutoken.recreateServer();
			} else {
				VikiBundleManager.getBeanWhenAvailable(RemoteRutoken.class, RemoteRutoken::recreateServer);
			}
		}

		// The default finish handling runs after any save, whether or not anything changed.
		RemoteRutokenSettingsScenario.super.onFinishEvent();
	}
}
