/*
 * Builds the Kabinet UTM settings page and keeps it current: install or uninstall, start or stop,
 * token, FSRAR ID, version and recorded errors. executeSynced creates the items once, then
 * refreshPage fills their titles, visibility and descriptions from kabinetUtmManager, the server
 * and EGAIS settings and StatusDaemon, and shows the page. onResume and each action call
 * refreshPage again, so the items must exist before any of them run. Install delegates to
 * KabinetUTMInstallScenario and afterwards either requests a token or toggles the service. On
 * finish, a service that is installed but stopped can be started before the scenario completes.
 */
package ru.vallera.viki.touch.scenarios.settings.alcohol.utm.kabinet;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Stack;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.config.RequestConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.kabinet.KabinetUTMInstallScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.kabinet.KabinetUTMScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.kabinet.RequestKabinetTokenScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.StatusDaemon;
import ru.cynelin.exchange.rmi.KabinetUtmManager;
import ru.cynelin.semver.Version;
import ru.cynelin.utils.HTTPManager;

/**
 * Настройки Кабинет УТМ
 */
public class KabinetUTMScenarioImpl implements KabinetUTMScenario {

	private final Logger log = LoggerFactory.getLogger(getClass());

	/**
	 * Settings objects are fetched once at construction and read live on every refresh.
	 */
	private final ServerSettings serverSettings = SettingsManager.getSettings(ServerSettings.class);
	private final EgaisSettings egaisSettings = SettingsManager.getSettings(EgaisSettings.class);

	private KabinetUtmManager kabinetUtmManager;
	private StatusDaemon statusDaemon;

	@UI
	private DialogManager dialogManager;
	@UI
	private SettingsPlaceManager settingsPlaceManager;
	@Use
	private KabinetUTMInstallScenario installScenario;
	@Use
	private RequestKabinetTokenScenario requestKabinetTokenScenario;

	private SettingsPageEntity page;
	private RunnableSettingsItem installItem;
	private RunnableSettingsItem startStopItem;
	private RunnableSettingsItem tokenItem;
	private RunnableSettingsItem fsrarIdItem;
	private BaseSettingsItem<?> versionItem;
	private BaseSettingsItem<?> errorsItem;

	@Override
	public void init() {
		// Manager and daemon are assigned by callback when available, so they stay null until
		// then.
		VikiBundleManager.getBeanWhenAvailable(KabinetUtmManager.class, obj -> this.kabinetUtmManager = obj);
		DaemonManager.getWhenAvailable(StatusDaemon.class, obj -> this.statusDaemon = obj);
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.Egais.KabinetUTM");
	}

	@Override
	public HeaderMenuTools getHeaderMenuButton() {
		return HeaderMenuTools.BACKWARD;
	}

	@Override
	public void executeSynced() {
		// Titles start empty because refreshPage sets them from the install and run state.
		installItem = new RunnableSettingsItem("", this::install);
		startStopItem = new RunnableSettingsItem("", this::startStop);
		tokenItem = new RunnableSettingsItem(V.L("Settings.Egais.KabinetUTM.Token"), requestKabinetTokenScenario::run);
		// The FSRAR ID row just refreshes the page, which retries the ID request when none is
		// stored yet.
		fsrarIdItem = new RunnableSettingsItem(V.L("Settings.Egais.KabinetUTM.FSRARID"), this::refreshPage);
		versionItem = new BaseSettingsItem<>(V.L("Settings.Egais.KabinetUTM.Version"));
		errorsItem = new BaseSettingsItem<>(V.L("Settings.Egais.KabinetUTM.Errors"));

		page = new SettingsPageEntity(
				new SettingsGroupItem(
						installItem,
						startStopItem,
						tokenItem,
						fsrarIdItem,
						versionItem,
						errorsItem
				)
		);

		refreshPage();
	}

	/**
	 * Does nothing if an owner ID is already stored; otherwise asks the UTM diagnosis endpoint and
	 * saves the text of the first CN element as the owner ID.
	 */
	private void requestFsrarId() {
		try {
			if (egaisSettings.getOwnerId() != null) {
				return;
			}
			dialogManager.showSpinner(V.L("Settings.Egais.KabinetUTM.RequestFSRARID"));
			// Timeouts are kept in seconds in the settings and converted to milliseconds, so 10
			// becomes 10000.
			String response = HTTPManager.requestGet(egaisSettings.getFullServiceURL() + "/diagnosis", RequestConfig.custom()
							.setConnectionRequestTimeout(egaisSettings.getConnectionTimeout() * 1000)
							.setConnectTimeout(egaisSettings.getConnectionTimeout() * 1000)
							.setSocketTimeout(egaisSettings.getSocketTimeout() * 1000)
							.build(),
					true);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Внешние сущности в ответе УТМ не загружаются
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(new ByteArrayInputStream(response.getBytes(StandardCharsets.UTF_8)));
			// A response without a CN element throws so that control reaches the catch, which only
			// logs a warning and leaves the owner ID unset.
			if (doc.getDocumentElement().getElementsByTagName("CN").getLength() < 1) {
				throw new Exception();
			}
			String result = doc.getDocumentElement().getElementsByTagName("CN").item(0).getTextContent();
			egaisSettings.setOwnerId(result);
			dialogManager.hideSpinner();
		} catch (Exception e) {
			log.warn("УТМ не вернул идентификатор участника ЕГАИС");
		}
	}

	@Override
	public void onResume() {
		updateHead();
		refreshPage();
	}

	private void refreshPage() {
		requestFsrarId();
		dialogManager.showSpinner(V.L("Settings.Egais.KabinetUTM.RequestFSRARID"));
		boolean installed = kabinetUtmManager.isInstalled();
		// The version is queried only when installed; a null version hides the version row.
		Version version = installed ? kabinetUtmManager.getServiceVersion() : null;
		String kabinetToken = serverSettings.getKabinetToken();

		installItem
				.setTitle(installed ? V.L("Settings.Egais.KabinetUTM.Uninstall") : V.L("Settings.Egais.KabinetUTM.Install"));

		// Start/stop is shown only when installed and enabled only with a non-blank token, and its
		// description says a token is required when it is missing.
		startStopItem
				.setTitle(kabinetUtmManager.isStarted() ? V.L("Settings.Egais.KabinetUTM.Stop") : V.L("Settings.Egais.KabinetUTM.Start"))
				.setVisible(installed)
				.setEnabled(StringUtils.isNotBlank(kabinetToken))
				.setDescription(StringUtils.isNotBlank(kabinetToken) ? "" : V.L("Settings.Egais.KabinetUTM.Token.Required"));

		tokenItem
				.setDescription(StringUtils.defaultIfBlank(kabinetToken, V.L("Settings.Egais.KabinetUTM.Token.Instruction")))
				.visibleProperty().bind(startStopItem.visibleProperty());

		fsrarIdItem.setDescription(StringUtils.defaultIfBlank(egaisSettings.getOwnerId(), V.L("Settings.Egais.KabinetUTM.FSRARID.Empty")))
				.visibleProperty().bind(startStopItem.visibleProperty());

		versionItem
				.setDescription(version != null ? version.toComparableString() : "")
				.setVisible(version != null);

		// Errors are sorted in reverse string order, each formatted, and joined with newlines; the
		// row hides when there are none.
		Stack<String> errors = statusDaemon.getKabinetUtmErrors();
		errorsItem
				.setDescription(errors.stream().sorted(Comparator.reverseOrder()).map(this::formatMessage).collect(Collectors.joining("\n")))
				.setVisible(!errors.isEmpty());

		settingsPlaceManager.showSettingPage(page);
		dialogManager.hideSpinner();
	}

	/**
	 * Splits on newlines, drops blank lines, and prefixes each line with ". " if its first
	 * character is uppercase or a space otherwise, then trims; "Error\nfailed\nRetry" gives ".
	 * Error failed. Retry".
	 */
	private String formatMessage(String message) {
		return StringUtils.trim(Arrays.stream(message.split("\n"))
				.filter(StringUtils::isNotBlank)
				.map(s -> StringUtils.isAllUpperCase(StringUtils.substring(s, 0, 1)) ? (". " + s) : (" " + s))
				.collect(Collectors.joining("")));
	}

	private void install() {
		dialogManager.showSpinner(V.L("Settings.Egais.KabinetUTM.RequestFSRARID"));

		// An installed service gets an uninstall confirmation; declining only closes the dialog.
		if (kabinetUtmManager.isInstalled()) {
			dialogManager.showDialog(DialogsCommons.warnConfirmation(
					DialogImage.ALCO, V.L("Common.Buttons.Delete"), V.L("Dialogs.Confirmation"), V.L("Settings.Egais.KabinetUTM.Uninstall.Question"),
					() -> {
						dialogManager.showSpinner(V.L("Settings.Egais.KabinetUTM.Uninstalling"));
						kabinetUtmManager.uninstall();
						refreshPage();
						dialogManager.hideSpinner();
					},
					dialogManager::closeDialog));
		} else {
			// The install scenario runs to completion here; an empty or false result leaves the
			// page unchanged.
			if (installScenario.run().orElse(false)) {
				// Without a token the token scenario runs first; with one, the new install is
				// toggled through startStop.
				if (StringUtils.isBlank(serverSettings.getKabinetToken())) {
					requestKabinetTokenScenario.run();
					refreshPage();
				} else {
					startStop();
				}
			}
		}
	}

	private void startStop() {
		SpinnerEntity spinner = new SpinnerEntity(new TextInfo(V.L("Settings.Egais.KabinetUTM.RequestFSRARID")));
		dialogManager.showSpinner(spinner);
		// Toggles according to isStarted, and the spinner text names the direction taken.
		if (kabinetUtmManager.isStarted()) {
			spinner.setText(V.L("Settings.Egais.KabinetUTM.Stopping"));
			kabinetUtmManager.stop();
		} else {
			spinner.setText(V.L("Settings.Egais.KabinetUTM.Starting"));
			kabinetUtmManager.start();
		}
		refreshPage();
		dialogManager.hideSpinner();
	}

	@Override
	public void onFinishEvent() {
		dialogManager.showSpinner(V.L("Settings.Egais.KabinetUTM.RequestFSRARID"));
		// The start offer requires both installed and isStopped; any other state completes the
		// scenario straight away.
		if (kabinetUtmManager.isInstalled() && kabinetUtmManager.isStopped()) {
			dialogManager.showDialog(
					DialogsCommons.warnConfirmation(DialogImage.ALCO, V.L("Common.Buttons.Start"), V.L("Dialogs.Attention"), V.L("Settings.Egais.KabinetUTM.Start") + "?",
							this::startAndComplete,
							this::completeScenario)
			);
		} else {
			completeScenario();
		}
	}

	private void startAndComplete() {
		dialogManager.showSpinner(V.L("Settings.Egais.KabinetUTM.Starting"));
		// Starts without rechecking state, since the dialog was only offered for a stopped
		// service.
		kabinetUtmManager.start();
		completeScenario();
	}
}
