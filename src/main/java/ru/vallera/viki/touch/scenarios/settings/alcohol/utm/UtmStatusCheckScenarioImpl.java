/*
 * Builds a status page describing UTM requisites, configuration, connectivity, token and
 * certificates, rebuilt on entry and on each refresh. refresh wraps refreshUTMStatus in a spinner.
 * That method collects the items, asks the bridge for a fresh UTMStatus and maps each status
 * element onto an item through updateItem and getSkin. It then shows everything inside one
 * untitled group. The bridge and the EGAIS check daemon are delivered asynchronously by init; the
 * daemon is used only when a local UTM is configured. Finishing the page completes the scenario.
 */
package ru.vallera.viki.touch.scenarios.settings.alcohol.utm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.StatusElementType;
import ru.vallera.pos.egais.UTMStatus;
import ru.vallera.pos.egais.UTMStatusElement;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.StatusType;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.base.HeadableScenario;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.events.RefreshListener;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.UtmStatusCheckScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.CheckEgaisDaemon;
import ru.cynelin.start.services.script.utm.UtmToken;

public class UtmStatusCheckScenarioImpl implements UtmStatusCheckScenario, FinishEventListener, RefreshListener, HeadableScenario {

	private static final Logger log = LoggerFactory.getLogger(UtmStatusCheckScenarioImpl.class);

	private final EgaisSettings egaisSettings = SettingsManager.getSettings(EgaisSettings.class);

	private EgaisBridge egais;
	private CheckEgaisDaemon egaisDaemon;

	@UI
	private DialogManager dialogManager;
	@UI
	private SettingsPlaceManager settingsPlaceManager;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, egaisBridge -> egais = egaisBridge);
		DaemonManager.getWhenAvailable(CheckEgaisDaemon.class, it -> egaisDaemon = it);
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.Egais.UTM.Status");
	}

	@Override
	public List<HeaderTools> getHeaderTools() {
		return Collections.singletonList(HeaderTools.REFRESH);
	}

	@Override
	public HeaderMenuTools getHeaderMenuButton() {
		return HeaderMenuTools.BACKWARD;
	}

	/**
	 * On failure, the description lists the missing requisites joined by commas; for example, two
	 * missing names become "A, B" inside the localized message.
	 */
	private BaseSettingsItem<?> createUTMRequisitesItem() {
		boolean success = egais.isRequisitesConfigured();
		return createBaseItem(success,
				"Settings.UTM.Status.Requisites.Configured",
				"Settings.UTM.Status.Requisites.NotConfigured")
						.setDescription(success ? StringUtils.EMPTY
								: V.L("Settings.UTM.Status.FillRequisites", String.join(", ", egais.getNotConfiguredRequisites())));
	}

	/**
	 * The item is visible only when UTM is not configured, so a configured UTM adds no line here.
	 */
	private BaseSettingsItem<?> createUTMConfiguredItem() {
		boolean success = egaisSettings.isUTMConfigured();
		return createBaseItem(success, "Settings.UTM.Status.Configured", "Settings.UTM.Status.NotConfigured")
				.setVisible(!success);
	}

	/**
	 * In the else branch isUseLocalUTM() is false, so the returned placeholder is always hidden.
	 */
	private BaseSettingsItem<?> createEgaisAvailableItem() {
		if (isUseLocalUTM()) {
			// Each configured check URL that the daemon reports as unreachable is listed in the
			// description; an empty list means success.
			List<String> unavailableUrls = egaisDaemon.getUnavailableServers(egaisSettings.getCheckUrls());
			boolean success = unavailableUrls.isEmpty();
			return createBaseItem(success, "Settings.UTM.Status.Egais.Available", "Settings.UTM.Status.Egais.Unavailable")
					.setDescription(success ? StringUtils.EMPTY
							: V.L("Settings.UTM.Status.UnavailableResources", String.join(", ", unavailableUrls)));
		} else {
			return new BaseSettingsItem<>().setVisible(isUseLocalUTM());
		}
	}

	/**
	 * Any token state other than not_inserted counts as success, and the description comes from
	 * the token state itself. For a remote UTM, a hidden placeholder is returned instead.
	 */
	private BaseSettingsItem<?> createUTMTokenAvailableItem() {
		UtmToken token = egaisSettings.getUtmToken();
		return isUseLocalUTM()
				? createBaseItem(token != UtmToken.not_inserted,
				"Settings.UTM.Status.UTMToken.Inserted",
				"Settings.UTM.Status.UTMToken.NotInserted").setDescription(token.getDescription())
				: new BaseSettingsItem<>().setVisible(isUseLocalUTM());
	}

	/**
	 * One flag selects both the localized title and the SUCCESS or FAIL skin.
	 */
	private BaseSettingsItem<?> createBaseItem(boolean success, String successTitle, String unsuccessTitle) {
		return new BaseSettingsItem<>(createTitle(success, successTitle,
				unsuccessTitle)).setSkin(success ? UISkins.SUCCESS : UISkins.FAIL);
	}

	private String createTitle(boolean success, String successTitle, String unsuccessTitle) {
		return success ? V.L(successTitle) : V.L(unsuccessTitle);
	}

	private boolean isUseLocalUTM() {
		return egaisSettings.isUseLocalUTM();
	}

	@Override
	public void executeSynced() {
		refresh();
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	private void refresh() {
		dialogManager.showSpinner(V.L("Settings.Egais.UTM.StatusCheckInProgress"));
		refreshUTMStatus();
		dialogManager.hideSpinner();
	}

	private void refreshUTMStatus() {
		List<BaseSettingsItem<?>> items = new ArrayList<>();
		items.add(createUTMRequisitesItem());
		items.add(createUTMConfiguredItem());
		// The FSRAR ID and INN items are added hidden near the top of the list. They become
		// visible only if a received status contains those elements.
		BaseSettingsItem<?> fsrarID = new BaseSettingsItem<>().setVisible(false);
		items.add(fsrarID);
		BaseSettingsItem<?> fsrarInn = new BaseSettingsItem<>().setVisible(false);
		items.add(fsrarInn);
		BaseSettingsItem<?> utmAvailable = new BaseSettingsItem<>();
		UTMStatus utmStatus;
		// The status is fetched only when UTM is configured. A null result falls through to the
		// next branch, which marks UTM as unreachable. utmAvailable shows the VERSION element.
		if (egaisSettings.isUTMConfigured() && (utmStatus = egais.updateAndGetUtmStatus()) != null) {
			updateItem(utmAvailable, utmStatus.getElement(StatusElementType.VERSION));

			// Each of these stays hidden when the status lacks its element.
			BaseSettingsItem<?> validCircuit = new BaseSettingsItem<>();
			BaseSettingsItem<?> validLicense = new BaseSettingsItem<>();
			BaseSettingsItem<?> problems = new BaseSettingsItem<>();
			BaseSettingsItem<?> certificatePKI = new BaseSettingsItem<>();
			BaseSettingsItem<?> certificateGOST = new BaseSettingsItem<>();
			BaseSettingsItem<?> utmLastDocumentDate = new BaseSettingsItem<>();
			updateItem(fsrarID, utmStatus.getElement(StatusElementType.FSRAR_ID));
			updateItem(fsrarInn, utmStatus.getElement(StatusElementType.INN));
			updateItem(validCircuit, utmStatus.getElement(StatusElementType.CIRCUIT));
			updateItem(validLicense, utmStatus.getElement(StatusElementType.LICENSE));
			updateItem(problems, utmStatus.getElement(StatusElementType.PROBLEMS));
			updateItem(certificatePKI, utmStatus.getElement(StatusElementType.CERTIFICATE_RSA));
			updateItem(certificateGOST, utmStatus.getElement(StatusElementType.CERTIFICATE_GOST));
			updateItem(utmLastDocumentDate, utmStatus.getElement(StatusElementType.LAST_DOCUMENT_DATE));

			// The EGAIS availability and token items are built only here, so they appear only when
			// a status was received.
			Collections.addAll(items,
					new SettingsGroupItem("Данные УТМ",
							utmAvailable,
							createEgaisAvailableItem(),
							createUTMTokenAvailableItem(),
							validCircuit,
							validLicense,
							problems,
							utmLastDocumentDate),
					new SettingsGroupItem("Данные сертификатов",
							certificatePKI,
							certificateGOST));
		} else if (egaisSettings.isUTMConfigured()) {
			// A local UTM gets the NotWorking title with no description. A remote one gets
			// Unavailable with host:port from the settings. When UTM is not configured, neither
			// branch adds this item.
			items.add(utmAvailable);
			utmAvailable.setTitle(V.L("Settings.UTM", createTitle(isUseLocalUTM(), "Settings.UTM.Status.NotWorking", "Settings.UTM.Status.Unavailable")));
			utmAvailable.setDescription(isUseLocalUTM() ? StringUtils.EMPTY
					: egaisSettings.getUTMHost() + ':' + egaisSettings.getUTMPort());
			utmAvailable.setSkin(UISkins.FAIL);
		}
		// Only visible items are logged, one per line.
		log.info("refreshUTMStatus:\n{}", items
				.stream()
				.filter(item -> item.visibleProperty().get())
				.map(BaseSettingsItem::toString)
				.collect(Collectors.joining("\n")));
		settingsPlaceManager.showSettingPage(new SettingsPageEntity(new SettingsGroupItem(StringUtils.EMPTY, items)));
	}

	/**
	 * A missing element hides the item rather than leaving stale text, which matters because the
	 * placeholders are reused across all fields.
	 */
	private void updateItem(BaseSettingsItem<?> item, UTMStatusElement element) {
		if (element != null) {
			item.setTitle(element.getCaption());
			item.setDescription(element.getDescription());
			item.setSkin(getSkin(element.getType()));
			item.setVisible(true);
		} else {
			item.setVisible(false);
		}
	}

	/**
	 * Status types other than FAIL, WARNING and SUCCESS get a plain default IconSkin.
	 */
	private IconSkin getSkin(StatusType type) {
		switch (type) {
			case FAIL:
				return UISkins.FAIL;
			case WARNING:
				return UISkins.WARNING;
			case SUCCESS:
				return UISkins.SUCCESS;
			default:
				return new IconSkin();
		}
	}

	@Override
	public void onFinishEvent() {
		// Leaving the page simply completes the scenario, with no pending state to save.
		completeScenario();
	}

}
