/*
 * Builds and runs the touch settings page for the UTM connection: the local or remote choice, host
 * and port, installing, removing, starting and stopping a local UTM, token PINs and the GOST
 * certificate. executeSynced builds the page once through getPage, then calls refreshPage, which
 * recomputes the certificate, the install state, the enabled flags and the VikiBooleanProperty
 * flags that page items are bound to. Item callbacks write straight into EgaisSettings and
 * KabinetUtmSettings and pass work to the injected sub-scenarios, LocalUTMDaemon and
 * UpdateServerBridge. init must have delivered the daemon and the bridges before the page is
 * built, because getPage and the callbacks dereference them.
 */
package ru.vallera.viki.touch.scenarios.settings.alcohol.utm;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.KabinetUtmSettings;
import ru.vallera.pos.settings.RutokenSettings;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.UtmInstallLocalScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.UtmInstallRemoteScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.UtmNetworkSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.UtmSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.kabinet.KabinetUTMScenario;
import ru.vallera.viki.core.scenarios.settings.edo.SelectCertificateScenario;
import ru.vallera.viki.core.scenarios.settings.viki_box.SearchVikiBoxScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.NetworkPortSettingsItem;
import ru.vallera.viki.gwt.entities.settings.PincodeSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.LocalUTMDaemon;
import ru.cynelin.edo.Certificate;
import ru.cynelin.rutoken.Rutoken;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.start.server.update.UpdateServerBridge;
import ru.cynelin.start.server.update.UpdateUtils;
import ru.cynelin.start.server.update.domain.utm.UtmUpdateResponseData;
import ru.cynelin.start.services.script.utm.UtmToken;
import ru.cynelin.utils.concurrent.ThreadUtils;

/**
 * Page items are kept as fields so refreshPage can update them after getPage created them, and the
 * built page is cached in page.
 */
public class UtmSettingsScenarioImpl implements UtmSettingsScenario {
	private static final Logger log = LoggerFactory.getLogger(UtmSettingsScenarioImpl.class);

	/**
	 * The settings objects are fetched once, at construction, and every setter below writes to
	 * these shared instances.
	 */
	private final EgaisSettings settings = SettingsManager.getSettings(EgaisSettings.class);
	private final ServerSettings serverSettings = SettingsManager.getSettings(ServerSettings.class);
	private final KabinetUtmSettings kabinetUtmSettings = SettingsManager.getSettings(KabinetUtmSettings.class);
	/**
	 * Filled later by init's availability callbacks rather than at construction, so they stay null
	 * until the bundle bean or the daemon becomes available.
	 */
	private UpdateServerBridge updateServer;
	private EgaisBridge egaisBridge;
	private LocalUTMDaemon localUTMDaemon;

	private EditableSettingsItem utmHost;
	private EditableSettingsItem utmPort;
	private RunnableSettingsItem installUTM;
	private RunnableSettingsItem startStopUtm;
	private SettingsPageEntity page;

	/**
	 * getPage binds item visibility to these flags and refreshPage sets them, so the page changes
	 * without being rebuilt.
	 */
	private final VikiBooleanProperty jacartaVisible = VikiBooleanProperty.of(false);
	private final VikiBooleanProperty jacarta2Visible = VikiBooleanProperty.of(false);
	private final VikiBooleanProperty rutokenVisible = VikiBooleanProperty.of(false);
	private final VikiBooleanProperty startStopVisible = VikiBooleanProperty.of(false);
	/**
	 * Mirrors isLocalUTMInstalled and, together with the local-UTM toggle, gates the uninstall and
	 * start/stop items.
	 */
	private final VikiBooleanProperty localInstalled = VikiBooleanProperty.of(false);

	@UI
	private DialogManager dialogManager;

	@UI
	private SettingsPlaceManager settingsPlaceManager;

	@Use
	private UtmInstallLocalScenario installLocal;

	@Use
	private UtmInstallRemoteScenario installRemote;

	@Use
	private UtmNetworkSettingsScenario networkSettings;

	@Use
	private KabinetUTMScenario kabinetUTMScenario;

	@Use
	private SelectCertificateScenario selectCertificate;

	@Use
	private SearchVikiBoxScenario searchVikiBox;

	/**
	 * Held as fields so refreshPage can reload the stored PIN values whenever the token groups are
	 * shown.
	 */
	private PincodeSettingsItem pinGostJacarta;
	private PincodeSettingsItem pinPKIJacarta;
	private PincodeSettingsItem pinGostJacarta2;
	private PincodeSettingsItem pinPKIJacarta2;
	private PincodeSettingsItem pinGostRutoken;
	private PincodeSettingsItem pinPKIRutoken;

	private RunnableSettingsItem kabinetUTM;
	private RunnableSettingsItem gostCertificate;
	/**
	 * Recomputed by getCurrentCertificate on each refresh; null shows the not-selected text on the
	 * certificate item.
	 */
	private Certificate selectedCertificate;
	/**
	 * Read in init rather than with the other settings; getCurrentCertificate checks
	 * isUseRemoteRutoken on it.
	 */
	private RutokenSettings rutokenSettings;

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.Egais.UTM.Settings");
	}

	@Override
	public HeaderMenuTools getHeaderMenuButton() {
		return HeaderMenuTools.BACKWARD;
	}

	@Override
	public List<HeaderTools> getHeaderTools() {
		return Collections.singletonList(HeaderTools.REFRESH);
	}

	@Override
	public void init() {
		this.rutokenSettings = SettingsManager.getSettings(RutokenSettings.class);
		// Each callback stores the bean once it becomes available, and init returns without
		// waiting for it.
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, (server) -> this.egaisBridge = server);
		VikiBundleManager.getBeanWhenAvailable(UpdateServerBridge.class, (server) -> this.updateServer = server);
		DaemonManager.getWhenAvailable(LocalUTMDaemon.class, (it) -> this.localUTMDaemon = it);
	}

	@Override
	public void executeSynced() {
		// The page is built only once and then reused, so the bindings created in getPage persist
		// across later runs.
		if (this.page == null) {
			this.page = this.getPage();
		}

		// Refreshing before showing makes the certificate, install state and visibility flags
		// match the current settings.
		this.refreshPage();
		this.settingsPlaceManager.showSettingPage(this.page);
	}

	private SettingsPageEntity getPage() {
		// Set first because installUTM's initial title below reads it.
		this.localInstalled.set(this.settings.isLocalUTMInstalled());
		// The toggle's onChangeProperty is the source for most of the visibility bindings in this
		// method.
		ToggleSettingsItem useLocalUTM = new ToggleSettingsItem(V.L("Settings.Egais.UseLocalUTM"), this::onUseLocalUTM, this.settings.isUseLocalUTMOrLocalhost());
		// Numeric keypad with an extra '.' key for typing a host address.
		this.utmHost = (new EditableSettingsItem(V.L("Settings.Egais.RemoteUTMHost"), this.settings.getRemoteUTMHost(), this::setRemoteUTMHost)).setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.NUMPAD, '.')).setConfirmEntityKiller(false).setAdditionalStyle("-flex-grow-true");
		// The host item is hidden while the local UTM is switched on.
		this.utmHost.visibleProperty().bind(useLocalUTM.onChangeProperty().not());
		// The search starts from the saved remote host; if the user picks a result, the port and
		// host items are overwritten with its values.
		RunnableSettingsItem selectVikiBox = new RunnableSettingsItem("", () -> this.searchVikiBox.runWith(this.settings.getRemoteUTMHost()).ifPresent((info) -> {
			this.utmPort.set(info.getUtmPort().toString());
			this.utmHost.set(info.getHost());
		})).setSkin(UISkins.SETTINGS_SEARCH).setAdditionalStyle("-flex-grow-false");
		selectVikiBox.visibleProperty().bind(this.utmHost.visibleProperty());
		this.utmPort = new NetworkPortSettingsItem(V.L("Settings.Egais.RemoteUTMPort"), String.valueOf(this.settings.getRemoteUTMPort()), this::setRemoteUTMPort);
		this.installUTM = new RunnableSettingsItem(this.localInstalled.get() ? V.L("Settings.UTM.Reinstall") : V.L("Settings.UTM.Install"), this::install);
		this.installUTM.visibleProperty().bind(useLocalUTM.onChangeProperty());
		RunnableSettingsItem uninstallUTM = new RunnableSettingsItem(V.L("Settings.UTM.Uninstall"), this::uninstall);
		// Uninstall appears only when a local UTM is installed and the local toggle is on.
		uninstallUTM.visibleProperty().bind(this.localInstalled.and(useLocalUTM.onChangeProperty()));
		this.startStopUtm = new RunnableSettingsItem("", this::onStartStopUTM);
		// The title follows the daemon's property, and isUtmStarted reads this title to tell
		// whether the UTM is running.
		this.startStopUtm.titleProperty().bind(this.localUTMDaemon.getStartStopTitleProperty());
		this.startStopVisible.bind(useLocalUTM.onChangeProperty().and(this.localInstalled));
		this.startStopUtm.visibleProperty().bind(this.startStopVisible);
		// Each PIN item starts from the stored PIN and writes edits straight back through the
		// EgaisSettings setter.
		this.pinGostJacarta = (new PincodeSettingsItem(V.L("Settings.Egais.pinGOST"), this.settings.getGostUserPINJacarta(), this.settings::setGostUserPINJacarta)).setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.NUMPAD));
		this.pinPKIJacarta = (new PincodeSettingsItem(V.L("Settings.Egais.pinPKI"), this.settings.getPKIUserPINJacarta(), this.settings::setPKIUserPINJacarta)).setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.NUMPAD));
		SettingsGroupItem jacarta = new SettingsGroupItem(V.L("Settings.Egais.Jacarta"), (BaseSettingsItem) this.pinGostJacarta, (BaseSettingsItem) this.pinPKIJacarta);
		jacarta.visibleProperty().bind(this.jacartaVisible);
		this.pinGostJacarta2 = (new PincodeSettingsItem(V.L("Settings.Egais.pinGOST"), this.settings.getGostUserPINJacarta2(), this.settings::setGostUserPINJacarta2)).setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.NUMPAD));
		this.pinPKIJacarta2 = (new PincodeSettingsItem(V.L("Settings.Egais.pinPKI"), this.settings.getPKIUserPINJacarta2(), this.settings::setPKIUserPINJacarta2)).setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.NUMPAD));
		SettingsGroupItem jacarta2 = new SettingsGroupItem(V.L("Settings.Egais.Jacarta2SE"), (BaseSettingsItem) this.pinGostJacarta2, (BaseSettingsItem) this.pinPKIJacarta2);
		jacarta2.visibleProperty().bind(this.jacarta2Visible);
		this.pinGostRutoken = (new PincodeSettingsItem(V.L("Settings.Egais.pinGOST"), this.settings.getGostUserPINRutoken(), this.settings::setGostUserPINRutoken)).setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.NUMPAD));
		this.pinPKIRutoken = (new PincodeSettingsItem(V.L("Settings.Egais.pinPKI"), this.settings.getPKIUserPINRutoken(), this.settings::setPKIUserPINRutoken)).setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.NUMPAD));
		// selectedCertificate is still null on the first build because refreshPage runs after
		// getPage, so this shows the not-selected text until the first refresh.
		this.gostCertificate = new RunnableSettingsItem(V.L("Settings.Egais.CertificateEgais"), Optional.ofNullable(this.selectedCertificate).map(Certificate::getDescription).orElse(V.L("Settings.Rutoken.CertificateNotSelected")), this::selectCertificateForUTM);
		this.gostCertificate.visibleProperty().bind(this.rutokenVisible);
		SettingsGroupItem rutoken = new SettingsGroupItem(V.L("Settings.Egais.Rutoken"), (BaseSettingsItem) this.pinGostRutoken, (BaseSettingsItem) this.pinPKIRutoken);
		rutoken.visibleProperty().bind(this.rutokenVisible);
		RunnableSettingsItem network = new RunnableSettingsItem(V.L("Settings.Egais.Timeouts.Title"), this.networkSettings::run);
		// Hidden at first; refreshPage shows it once isUTMConfigured returns true.
		this.kabinetUTM = (new RunnableSettingsItem(V.L("Settings.Egais.KabinetUTM"), this.kabinetUTMScenario::run)).setVisible(false);
		// Visible only in develop mode.
		RunnableSettingsItem xsdSchema = (new RunnableSettingsItem("Скачать XSD схемы", this::downloadXSDSchema)).setVisible(DebugUtils.isDevelopMode());
		// Windows gets a shorter page without host search, install, uninstall, start/stop,
		// certificate or PIN groups, and adds an instructions item shown for local use.
		if (DeviceInfo.getInfo().isWindows()) {
			RunnableSettingsItem localUTMWindowsHowTo = new RunnableSettingsItem(V.L("Settings.UTM.WinInstruction.Title"), () -> this.dialogManager.showMessage(V.L("Settings.UTM.WinInstruction.Title"), V.L("Settings.UTM.WinInstruction")));
			localUTMWindowsHowTo.visibleProperty().bind(useLocalUTM.onChangeProperty());
			// Example: with local UTM on, the port is titled as the local port and stays visible,
			// while the host item is hidden by its binding.
			this.utmPort.setTitle(this.settings.isUseLocalUTMOrLocalhost() ? V.L("Settings.Egais.LocalUTMPort") : V.L("Settings.Egais.RemoteUTMPort"));
			this.utmPort.visibleProperty().set(true);
			return new SettingsPageEntity(useLocalUTM, this.utmHost, this.utmPort, network, localUTMWindowsHowTo, xsdSchema, this.kabinetUTM);
		} else {
			// Outside Windows the port is remote-only, so it hides together with the host when the
			// toggle is on.
			this.utmPort.visibleProperty().bind(useLocalUTM.onChangeProperty().not());
			// The host and the search button share a nested group styled as a column.
			return new SettingsPageEntity(new SettingsGroupItem(useLocalUTM, (new SettingsGroupItem(this.utmHost, selectVikiBox)).setAdditionalStyle("-column"), this.utmPort, this.startStopUtm, this.installUTM, uninstallUTM, this.gostCertificate, jacarta, jacarta2, rutoken, network, xsdSchema, this.kabinetUTM));
		}
	}

	private void downloadXSDSchema() {
		try {
			SpinnerEntity spinner = new SpinnerEntity(new TextInfo("Загрузка XSD"));
			this.dialogManager.showSpinner(spinner);
			// The progress callback rewrites the spinner text with the current file name and the
			// percent as an int; the spinner is hidden only after saveXSDSchemas returns.
			this.egaisBridge.saveXSDSchemas((fileName, percent) -> {
				spinner.setText("Загрузка XSD\n" + fileName).setPercent(percent.intValue());
			});
			this.dialogManager.hideSpinner();
		} catch (Exception e) {
			// Any exception becomes an error dialog showing its message, with a no-op acknowledge
			// action.
			this.dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), () -> {
			}));
		}

	}

	private void getCurrentCertificate() {
		// Cleared first, so any branch that finds nothing or throws leaves no certificate
		// selected.
		this.selectedCertificate = null;
		// Certificates are read only for a local UTM with a token that is not remote and exists;
		// otherwise the selection stays null.
		if (this.settings.isUseLocalUTMOrLocalhost() && !this.rutokenSettings.isUseRemoteRutoken() && Rutoken.INSTANCE.exists()) {
			try {
				// Only unexpired GOST certificates are counted.
				List<Certificate> certificates = (List) Rutoken.INSTANCE.getCertificatesNative().stream().filter(Certificate::notExpiredGOST).collect(Collectors.toList());
				// A single valid certificate is taken even if its serial differs from the saved
				// one; zero valid certificates leave null.
				if (certificates.size() == 1) {
					this.selectedCertificate = certificates.get(0);
				} else if (certificates.size() > 1) {
					// Several valid certificates: pick the one saved in the settings
					this.selectedCertificate = certificates.stream().filter((certificate) -> {
						// If the saved serial matches none of them, the selection stays null.
						return certificate.getHexSerialNumber().equals(this.settings.getGostCertificateRutoken());
					}).findFirst().orElse(null);
				}
			} catch (Exception e) {
				// Read failures are only logged, and the page then shows no certificate selected.
				log.warn("Can't get certificates. {}.message is '{}'", e.getClass().getSimpleName(), e.getMessage());
			}
		}

	}

	private void selectCertificateForUTM() {
		// The picker opens with the current choice; an empty result leaves everything unchanged.
		this.selectCertificate.runWith(this.selectedCertificate).ifPresent((certificate) -> {
			try {
				this.dialogManager.showSpinner(V.L("Settings.UTM.Spinner.Restart"));
				// The choice is persisted as its hex serial, which getCurrentCertificate matches
				// on when several certificates are valid.
				this.settings.setGostCertificateRutoken(certificate.getHexSerialNumber());
				// A running UTM is stopped and started again, and a stopped one is left stopped.
				if (this.isUtmStarted()) {
					this.localUTMDaemon.forceStop();
					this.localUTMDaemon.forceStart();
				}

				this.refreshPage();
				// The spinner stays up for one second after the refresh; the finally block hides
				// it even when a step throws.
				ThreadUtils.sleep(1000L);
			} finally {
				this.dialogManager.hideSpinner();
			}

		});
	}

	private void setRemoteUTMPort(String port) {
		// The same port is stored twice, as a string in EgaisSettings and as an int in
		// KabinetUtmSettings; because of this order, the EgaisSettings write has already happened
		// when parseInt throws NumberFormatException.
		this.settings.setRemoteUTMPort(port);
		this.kabinetUtmSettings.setUTMPort(Integer.parseInt(port));
	}

	private void setRemoteUTMHost(String host) {
		try {
			this.dialogManager.showSpinner(V.L("Settings.UTM.CheckHostName"));
			// KabinetUtmSettings is updated first, so if that call throws, the stored remote host
			// in EgaisSettings keeps its old value.
			this.kabinetUtmSettings.setUTMHost(host);
			this.settings.setRemoteUTMHost(host);
			this.dialogManager.closeDialog();
		} catch (Exception e) {
			this.dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), () -> {
				// On acknowledge, the field is reset to the stored host and its action runs again
				// so the user can re-enter it.
				this.utmHost.setDescription(this.settings.getRemoteUTMHost());
				this.utmHost.getOnAction().run();
			}));
		}

	}

	private void refreshPage() {
		this.getCurrentCertificate();
		this.localInstalled.set(this.settings.isLocalUTMInstalled());
		this.gostCertificate.setDescription(Optional.ofNullable(this.selectedCertificate).map(Certificate::getDescription).orElse(V.L("Settings.Rutoken.CertificateNotSelected")));
		// && binds tighter than ||, so this reads (Linux and a certificate chosen) or started or
		// test mode; e.g. on Linux with no certificate and a stopped UTM, outside test mode, the
		// button is disabled and shows the not-selected text.
		boolean enabled = SystemUtils.IS_OS_LINUX && this.selectedCertificate != null || this.isUtmStarted() || DebugUtils.isTestMode();
		this.startStopUtm.setEnabled(enabled).setDescription(enabled ? "" : V.L("Settings.Rutoken.CertificateNotSelected"));
		// The cabinet item appears once the UTM is configured and is enabled only when the server
		// has an owner; otherwise its description says the cabinet is required.
		this.kabinetUTM.setVisible(this.settings.isUTMConfigured()).setEnabled(this.serverSettings.getOwner() != null).setDescription(this.serverSettings.getOwner() != null ? "" : V.L("Settings.Egais.KabinetUTM.KabinetRequired"));
		this.installUTM.setTitle(this.localInstalled.get() ? V.L("Settings.UTM.Reinstall") : V.L("Settings.UTM.Install"));
		// Token groups are shown only for a local UTM that is installed; in every other case all
		// three are hidden.
		if (this.settings.isUseLocalUTMOrLocalhost() && this.localInstalled.get()) {
			UtmToken utmToken = this.settings.getUtmToken();
			// Example: with not_inserted all three groups show, while a token for which only
			// isRutoken is true shows just the Rutoken group and the certificate item.
			this.rutokenVisible.set(utmToken.isRutoken() || utmToken == UtmToken.not_inserted);
			this.jacartaVisible.set(utmToken.isJacarta() || utmToken == UtmToken.not_inserted);
			this.jacarta2Visible.set(utmToken.isJacarta2() || utmToken == UtmToken.not_inserted);
			// PIN items are reloaded from settings so they show the stored values on each refresh.
			this.pinGostJacarta.set(this.settings.getGostUserPINJacarta());
			this.pinPKIJacarta.set(this.settings.getPKIUserPINJacarta());
			this.pinGostJacarta2.set(this.settings.getGostUserPINJacarta2());
			this.pinPKIJacarta2.set(this.settings.getPKIUserPINJacarta2());
			this.pinGostRutoken.set(this.settings.getGostUserPINRutoken());
			this.pinPKIRutoken.set(this.settings.getPKIUserPINRutoken());
		} else {
			this.rutokenVisible.set(false);
			this.jacartaVisible.set(false);
			this.jacarta2Visible.set(false);
		}

	}

	private void install() {
		// An existing install asks for confirmation first; either way the flow continues in
		// requestUtmUpdate.
		if (this.settings.isLocalUTMInstalled()) {
			this.dialogManager.showDialog(DialogsEgais.confirmReInstallUTMAgain(this::requestUtmUpdate, this.dialogManager::closeDialog));
		} else {
			this.requestUtmUpdate();
		}

	}

	private void uninstall() {
		// Removal happens only after the user confirms; cancelling just closes the dialog.
		this.dialogManager.showDialog(DialogsEgais.confirmUninstallUTMAgain(this::uninstallUtm, this.dialogManager::closeDialog));
	}

	private void uninstallUtm() {
		this.dialogManager.showSpinner(V.L("Settings.Printer.SettingsReset.UTM.Uninstalling"));
		this.localUTMDaemon.uninstall();
		// onResume refreshes and redisplays the page after the daemon removes the UTM, before the
		// spinner is hidden.
		this.onResume();
		this.dialogManager.hideSpinner();
	}

	// The daemon's start/stop title reflects whether the UTM is currently running
	private boolean isUtmStarted() {
		return this.startStopUtm.getTitleText().equals(V.L("Settings.Egais.UTM.Stop"));
	}

	private void onStartStopUTM() {
		try {
			// Whether to stop or start is decided from the daemon-bound title.
			if (this.isUtmStarted()) {
				this.dialogManager.showSpinner(V.L("Settings.UTM.Spinner.Stop"));
				this.localUTMDaemon.forceStop();
			} else {
				this.dialogManager.showSpinner(V.L("Settings.UTM.Spinner.Start"));
				this.localUTMDaemon.forceStart();
			}
			// The refresh after the daemon call updates the title and the enabled state, and the
			// one-second sleep keeps the spinner up meanwhile.
			this.refreshPage();
			ThreadUtils.sleep(1000L);
			this.dialogManager.hideSpinner();
		} catch (Exception e) {
			log.warn("Can't get Rutoken certificates {}.message {}", e.getClass().getSimpleName(), e.getMessage());
			// On failure, acknowledging the error dialog completes the scenario with no result.
			this.dialogManager.showDialog(DialogsCommons.getErrorGotItBad("", e.getMessage(), this::completeScenarioVoidResult));
		}
	}

	private void requestUtmUpdate() {
		try {
			this.dialogManager.showSpinner(V.L("Settings.UTM.RequestUpdate"));
			// requestDistributive can still throw after its fallback, and the catch below then
			// offers a local install instead.
			this.chooseInstall(this.requestDistributive());
		} catch (Exception e) {
			log.warn(e.getMessage(), e);
			// The connection error dialog offers either closing or running the local installer.
			this.dialogManager.showDialog(DialogsEgais.alertConnectionError(this.dialogManager::closeDialog, this.installLocal::run));
		}
	}

	// Falls back to the other distributive version when the first request fails
	private UtmUpdateResponseData requestDistributive() {
		try {
			// The second version is tried only on BaseServerException; other exceptions, or a
			// failure of the second request, propagate to requestUtmUpdate.
			return this.updateServer.getUTMUpdate("4.2.0-2689");
		} catch (BaseServerException e) {
			return this.updateServer.getUTMUpdate("4.2.0-2683");
		}
	}

	private void chooseInstall(UtmUpdateResponseData utmUpdate) {
		// A null response means no download is offered, and the local installer runs directly.
		if (utmUpdate == null) {
			this.installLocal.run();
		} else {
			// The dialog shows the version and the readable size and offers a local install, a
			// remote install with this response, or closing.
			this.dialogManager.showDialog(DialogsEgais.installationConfirmation(DialogStyle.WARNING, V.L("Settings.UTM.Install"), V.L("Settings.UTM.ChooseInstall", new Object[] { utmUpdate.getVersion().toComparableString(), UpdateUtils.getReadableSize(utmUpdate.getSize()) }), this.installLocal::run, () -> this.installRemote.runWith(utmUpdate), this.dialogManager::closeDialog));
		}
	}

	private void onUseLocalUTM(boolean value) {
		// Persisted first so that refreshPage sees the new mode.
		this.settings.setUseLocalUTM(value);
		this.refreshPage();
		if (DeviceInfo.getInfo().isWindows()) {
			if (value) {
				this.utmPort.setTitle(V.L("Settings.Egais.LocalUTMPort"));
				// On Windows a local UTM is addressed through the loopback host written into the
				// host item.
				this.utmHost.set("127.0.0.1");
			} else {
				this.utmPort.setTitle(V.L("Settings.Egais.RemoteUTMPort"));
			}
		}

	}

	@Override
	public void onResume() {
		// Used both when returning to the page and after uninstalling, so the page is redrawn from
		// current settings.
		this.updateHead();
		this.refreshPage();
		this.installUTM.setTitle(this.settings.isLocalUTMInstalled() ? V.L("Settings.UTM.Reinstall") : V.L("Settings.UTM.Install"));
		this.settingsPlaceManager.showSettingPage(this.page);
	}

	@Override
	public void onFinishEvent() {
		// Leaving with local UTM chosen but not installed asks the user either to turn local use
		// off and finish, or to start installation, which leaves the scenario open.
		if (this.settings.isUseLocalUTM() && !this.settings.isLocalUTMInstalled()) {
			this.dialogManager.showDialog(DialogsEgais.alertUTMNotInstalled(() -> {
				this.settings.setUseLocalUTM(false);
				this.completeScenario();
			}, this::install));
		} else {
			// Outside Windows, switching to a remote UTM while the local one still runs stops it
			// before the scenario finishes.
			if (!DeviceInfo.getInfo().isWindows() && !this.settings.isUseLocalUTM() && this.settings.isUTMStarted()) {
				this.localUTMDaemon.forceStop();
			}

			this.completeScenario();
		}
	}

	@Override
	public void onRefresh() {
		// A refresh recomputes the item state in place without rebuilding or reshowing the page.
		this.refreshPage();
	}
}
