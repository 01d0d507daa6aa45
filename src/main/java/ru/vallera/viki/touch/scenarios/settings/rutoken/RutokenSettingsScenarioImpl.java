/*
 * Builds and drives a touch-screen settings page for a hardware token: picking a certificate, its
 * PIN, warrant files, a network host that serves the token remotely, and a CRPT token that can be
 * typed, scanned, loaded from a file, requested or exported. init loads the two settings objects
 * and registers for a fiscal printer bean. executeSynced builds the page through makePage, which
 * stores the item references in fields, so it must run before refreshCertificate or any handler,
 * because those use the fields. refreshCertificate reads the certificate from the token, updates
 * the selector and request button, and in every case ends by calling refreshWarrant, which updates
 * the warrant item after a short delay on another executor. Scanned UUID barcodes arrive through
 * onUUIDBarcode and replace the CRPT token value.
 */
package ru.vallera.viki.touch.scenarios.settings.rutoken;

import gwt.material.design.client.constants.IconPosition;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.settings.RutokenSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.UUIDBarcodeEventListener;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.common.LoadFromFileParams;
import ru.vallera.viki.core.scenarios.common.LoadFromFileScenario;
import ru.vallera.viki.core.scenarios.common.LoadWarrantFilesScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.core.scenarios.settings.edo.SelectCertificateScenario;
import ru.vallera.viki.core.scenarios.settings.rutoken.RemoteRutokenSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.rutoken.RequestTokenCRPTScenario;
import ru.vallera.viki.core.scenarios.settings.rutoken.RutokenSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.viki_box.SearchVikiBoxScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.NetworkPortSettingsItem;
import ru.vallera.viki.gwt.entities.settings.PasswordSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.AbstractEdoPlugin;
import ru.cynelin.edo.Certificate;
import ru.cynelin.edo.CertificateInfo;
import ru.cynelin.rutoken.CertificateNotSelected;
import ru.cynelin.rutoken.Rutoken;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.start.server.crpt.settings.CRPTSettings;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.validators.InnValidator;
import ru.cynelin.utils.validators.UUIDValidator;

/**
 * Настройки токена.
 */
public class RutokenSettingsScenarioImpl implements RutokenSettingsScenario, UUIDBarcodeEventListener {

	/**
	 * Shows the page built in executeSynced and shows the same instance again in onResume.
	 */
	@UI
	private SettingsPlaceManager settingsManager;
	@UI
	private DialogManager dialogManager;

	/**
	 * Each injected scenario below is run from a button or handler on this page, and its result,
	 * if present, is written back into an item or the settings.
	 */
	@Use
	private SelectCertificateScenario selectCertificate;
	@Use
	private LoadFromFileScenario loadTokenCRPTScenario;
	@Use
	private RequestTokenCRPTScenario requestTokenCRPTScenario;
	@Use
	private LoadWarrantFilesScenario warrantFilesScenario;
	@Use
	private ExportScenario exportScenario;
	@Use
	private RemoteRutokenSettingsScenario remoteRutokenSettings;
	@Use
	private SearchVikiBoxScenario searchVikiBox;

	//Переменные
	private RutokenSettings rutokenSettings;
	/**
	 * Set by refreshCertificate and selectCertificate, and null while no certificate is read;
	 * refreshWarrant also reads it from its background task.
	 */
	private Certificate selectedCertificate;

	// Переменные для настроек токена
	private RunnableSettingsItem certificateSelector;
	/**
	 * Filled in by the bean callback registered in init, so it can still be null when an export
	 * runs.
	 */
	private FiscalPrinter fp;
	/**
	 * These item fields are assigned only inside makePage and stay null until executeSynced has
	 * run.
	 */
	private EditableSettingsItem vikiBoxHost;
	private NetworkPortSettingsItem vikiBoxPort;
	private EditableSettingsItem tokenCRPT;
	private CRPTSettings crptSettings;
	private RunnableSettingsItem requestTokenCRPT;
	private RunnableSettingsItem filesWarrant;
	private SettingsPageEntity page;
	private RunnableSettingsItem exportTokenCRPT;
	private ToggleSettingsItem useRemoteRutoken;

	@Override
	public void init() {
		// The callback may fire after init returns, which is why code that uses fp checks it for
		// null.
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fp -> this.fp = fp);
		rutokenSettings = SettingsManager.getSettings(RutokenSettings.class);
		crptSettings = SettingsManager.getSettings(CRPTSettings.class);
	}

	@Override
	public void executeSynced() {
		// The page is kept in a field so onResume can show it again without rebuilding it and
		// losing the item references.
		page = makePage();
		settingsManager.showSettingPage(page);
		// Runs after the page exists because it writes to the selector, request and export items.
		refreshCertificate();
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.Certificates");
	}

	@Override
	public List<HeaderTools> getHeaderTools() {
		// The single refresh tool leads to onRefresh, which reads the certificate again.
		return Collections.singletonList(HeaderTools.REFRESH);
	}

	@Override
	public void onRefresh() {
		refreshCertificate();
	}

	@Override
	public void onResume() {
		RutokenSettingsScenario.super.onResume();
		settingsManager.showSettingPage(page);
	}

	// В этом методе формирует группы
	private SettingsPageEntity makePage() {
		// The toggle starts from the stored flag, and its change property later controls whether
		// the remote group is visible.
		useRemoteRutoken =
				new ToggleSettingsItem(V.L("Settings.Rutoken.UseRemoteRutoken"), this::onUseRemoteRutoken, rutokenSettings.isUseRemoteRutoken())
						.setAdditionalStyle("-flex-grow-true");

		// An icon-only button with an empty label that starts the search for a remote host.
		RunnableSettingsItem selectVikiBox = new RunnableSettingsItem("", this::searchVikiBox)
				.setSkin(UISkins.SETTINGS_SEARCH).setAdditionalStyle("-flex-grow-false");

		// certificateSelector and filesWarrant are assigned inline inside the constructor call so
		// the refresh methods can update them later; the warrant item starts hidden and
		// refreshWarrant decides when it is shown.
		BaseSettingsItem<?> rutokenGroup = new SettingsGroupItem(V.L("Settings.AboutDevice.CertificatesSettings"),
				certificateSelector = new RunnableSettingsItem(V.L("Settings.Rutoken.Certificate"),
						V.L("Settings.Rutoken.CertificateNotSelected"), this::selectCertificate)
						.setSkin(new IconSkin(ExtendedIconType.CERTIFICATE)),
				new PasswordSettingsItem(V.L("Settings.Rutoken.Certificates.Pin"),
						rutokenSettings.getPinRutoken(), rutokenSettings::setPinRutoken).setSkin(UISkins.PIN),
				filesWarrant = new RunnableSettingsItem(V.L("Settings.Rutoken.WarrantMessage"),
						AbstractEdoPlugin.getWarrantDescription(AbstractEdoPlugin.WARRANT_FOLDER), this::loadWarrant).setVisible(false));

		// The host field uses a numpad with an extra '.' key; the port text is turned into a
		// number with Integer.parseInt before it is stored; the login and password are written
		// straight to the settings.
		BaseSettingsItem<?> remoteRutokenGroup = new SettingsGroupItem(V.L("Settings.Rutoken.RemoteRutokenSettings"),
				new SettingsGroupItem(
						vikiBoxHost = new EditableSettingsItem(V.L("Settings.Rutoken.RutokenHost"), rutokenSettings.getRemoteRutokenHost(), this::setRemoteRutokenHost)
								.setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.NUMPAD, '.')).setConfirmEntityKiller(false),
						vikiBoxPort = new NetworkPortSettingsItem(V.L("Settings.Rutoken.RutokenPort"), String.valueOf(rutokenSettings.getRemoteRutokenPort()),
								s -> rutokenSettings.setRemoteRutokenPort(Integer.parseInt(s)))).setAdditionalStyle("-column -hide-border"),
				new SettingsGroupItem(
						new EditableSettingsItem(V.L("Settings.Kabinet.Login"), rutokenSettings.getRemoteUserName(), rutokenSettings::setRemoteUserName)
								.setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.ENG)),
						new PasswordSettingsItem(V.L("Settings.Kabinet.Password"), rutokenSettings.getRemoteUserPassword(), rutokenSettings::setRemoteUserPassword)
				).setAdditionalStyle("-column"));

		// The binding shows the whole remote group whenever the toggle is on and hides it when it
		// is off.
		remoteRutokenGroup.visibleProperty().bind(useRemoteRutoken.onChangeProperty());

		exportTokenCRPT = new RunnableSettingsItem("", this::exportFilesTokenCRPT)
				.setSkin(UISkins.SETTINGS_SAVE.setIconPosition(IconPosition.RIGHT)).setAdditionalStyle("-flex-grow-false");

		// This entry is shown only in develop mode.
		RunnableSettingsItem masterSettings = new RunnableSettingsItem(V.L("Settings.Rutoken.MasterPOS.Settings"), remoteRutokenSettings::run);
		masterSettings.setVisible(DebugUtils.isDevelopMode());

		// UUIDValidator checks the value both while it is typed and when it is applied; the extra
		// description offers scanning a new token when a short token is already stored, and
		// scanning one otherwise.
		tokenCRPT = new EditableSettingsItem(V.L("Settings.MarkedGoods.CRPTToken"), crptSettings.getShortToken(), crptSettings::setShortToken)
				.setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.ENG))
				.setInputValidator(InputValidator.of(UUIDValidator::validateInput))
				.setApplyValidator(InputValidator.of(UUIDValidator::validateApply))
				.setAdditionalStyle("-flex-grow-true").setDialogAdditionalStyle("-long-value")
				.setAddDescription(crptSettings.getShortToken() != null ? V.L("Settings.MarkedGoods.CRPTTokenScanNew") : V.L("Settings.MarkedGoods.CRPTTokenScan"));
		tokenCRPT.getForbiddenProperty().set(V.L("Settings.MarkedGoods.CRPTTokenHint"));

		// The file dialog accepts token*.txt files whose UTF-8 text passes validateApply; a loaded
		// file is passed to refreshStatusTokenCRPT, while a scanned code completes the scenario
		// and is set on the item directly.
		RunnableSettingsItem loadTokenCRPT = new RunnableSettingsItem("", () ->
				loadTokenCRPTScenario.runWith(new LoadFromFileParams(V.L("Settings.MarkedGoods.CRPTTokenLoad"),
						V.L("Settings.MarkedGoods.CRPTTokenLoadDescription"), "token*.txt", DialogImage.TOKEN,
						file -> UUIDValidator.validateApply(new String(file, StandardCharsets.UTF_8))
				).setScanConsumer((scenario, code) -> {
					scenario.completeScenarioVoidResult();
					tokenCRPT.set(code);
				})).ifPresent(file -> refreshStatusTokenCRPT(new String(file, StandardCharsets.UTF_8)))
		).setSkin(UISkins.SETTINGS_USB).setAdditionalStyle("-flex-grow-false");

		// Starts disabled and is enabled once a certificate has been read; a token returned by the
		// request goes straight into the token item.
		requestTokenCRPT = new RunnableSettingsItem("", () ->
				requestTokenCRPTScenario.run().ifPresent(tokenCRPT::set)
		).setSkin(UISkins.SETTINGS_KEY).setAdditionalStyle("-flex-grow-false").setEnabled(false);
		// конструктор групп настроек (в конструктор группы передаем вызовы из настроек, которые содержит группа)
		return new SettingsPageEntity(
				new SettingsGroupItem(
						new SettingsGroupItem(useRemoteRutoken, selectVikiBox).setAdditionalStyle("-column"),
						rutokenGroup,
						remoteRutokenGroup,
						new SettingsGroupItem(
								tokenCRPT,
								new SettingsGroupItem(loadTokenCRPT, exportTokenCRPT, requestTokenCRPT).setAdditionalStyle("-column -flex-grow-false")
						).setAdditionalStyle("-column"),
						masterSettings
				)
		);
	}

	/**
	 * The file goes to the export catalog, named after the printer's factory number, e.g. "0012"
	 * gives token_0012.txt, and token_exported.txt without a printer; any failure, including a
	 * missing token, reaches the catch block.
	 */
	private void exportFilesTokenCRPT(){
		try {
			Path reportFile = StartConstants.EXCHANGE_EXPORT_CATALOG.resolve("token_"
					+ StringUtils.defaultString(fp == null ? null : fp.getInfo().getFactoryNumber(), "exported") + ".txt");
			String token = crptSettings.getShortToken();
			// getBytes without an argument encodes the text in the platform default charset.
			FileUtils.writeByteArrayToFile(reportFile.toFile(), token.getBytes());

			// The report carries the token as its text and is not attached to email.
			exportScenario.runWith(new Report(ReportType.CRPT_TOKEN_EXPORT, reportFile).setAttachFileToEmail(false)
					.setContent(V.L("Settings.MarkedGoods.CRPTToken") + ": " + token));

		} catch (Exception e) {
			// Closing the error dialog completes the whole scenario.
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Settings.MarkedGoods.CRPTTokenExportError"), e.getMessage(), this::completeScenario));
		}
	}

	private void refreshStatusTokenCRPT(String token) {
		tokenCRPT.set(token);
		// Enables export from the stored short token, read after the item has been set.
		exportTokenCRPT.setEnabled(crptSettings.getShortToken() != null);
	}

	private void loadWarrant() {
		// The pattern accepts both plain and signed warrant XML, and a file is accepted when its
		// text is not empty.
		warrantFilesScenario.runWith(new LoadFromFileParams(V.L("Settings.Rutoken.WarrantMessageUSBInsert"),
				V.L("Settings.Rutoken.CertificateWarrantDescription"), "ON_EMCHD*.xml;ON_EMCHD*.xml.sig",
				DialogImage.TOKEN,
				file -> !new String(file, StandardCharsets.UTF_8).isEmpty()
		));
		// Runs after the load scenario returns so the item description reflects any new files in
		// the warrant folder.
		refreshWarrant();
	}

	//метод для смены имени хоста для удаленного доступа к сертификату
	private void setRemoteRutokenHost(String value) {
		// Storing the host may throw, so a spinner covers the call; on error, the dialog's
		// callback resets the item text to the host still stored in the settings.
		try {
			dialogManager.showSpinner(V.L("Settings.UTM.CheckHostName"));
			rutokenSettings.setRemoteRutokenHost(value);
			dialogManager.closeDialog();
		} catch (Exception e) {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), () ->
					vikiBoxHost.setDescription(rutokenSettings.getRemoteRutokenHost())));
		}
	}

	/**
	 * Switching on first runs the search and then sets the flag and reads the certificate whether
	 * or not a host was found; switching off only clears the flag and does not read the
	 * certificate again.
	 */
	private void onUseRemoteRutoken(boolean newValue) {
		if (newValue) {
			searchVikiBox();
			rutokenSettings.setUseRemoteRutoken(true);
			refreshCertificate();
		} else {
			rutokenSettings.setUseRemoteRutoken(false);
		}
	}

	private void searchVikiBox() {
		// The search starts from the current host; a found host fills the host and port items,
		// sets the flag, tells the client the toggle is on and reads the certificate again.
		searchVikiBox.runWith(rutokenSettings.getRemoteRutokenHost()).ifPresent(viki -> {
			vikiBoxHost.set(viki.getHost());
			vikiBoxPort.set(viki.getPort().toString());
			rutokenSettings.setUseRemoteRutoken(true);
			useRemoteRutoken.notifyClient(true);
			refreshCertificate();
		});
	}

	// Методы для работы с сертификатами
	private void refreshCertificate() {
		try {
			// With no stored serial number nothing is read; this return still passes through
			// finally, so refreshWarrant runs, but the export update at the end is skipped.
			if (rutokenSettings.getCertificateSerialNumber() == null) return;

			dialogManager.showSpinner(V.L("Settings.Rutoken.ReadingCertificate"));
			// In local mode getDevice is called only so that a missing token raises an error here;
			// remote mode skips the check.
			if (!rutokenSettings.isUseRemoteRutoken()) {
				//проба поймать ошибку, если токен не воткнут.
				//Если мы хотим работать с удаленным токеном, то и так сойдет.
				Rutoken.INSTANCE.getDevice();
			}
			// The inner catch turns a missing selection into a null certificate, so the code below
			// still shows the "not selected" text and updates the request button.
			try {
				selectedCertificate = Rutoken.INSTANCE.getCertificate();
				rutokenSettings.setCertificateSerialNumber(selectedCertificate.getSerialNumber());
			} catch (CertificateNotSelected e) {
				selectedCertificate = null;
			}

			certificateSelector.setDescription(Optional.ofNullable(selectedCertificate)
					.map(Certificate::getDescription).orElse(V.L("Settings.Rutoken.CertificateNotSelected")));
			// The request button follows the token's own selection state rather than
			// selectedCertificate.
			requestTokenCRPT.setEnabled(Rutoken.INSTANCE.isCertificateSelected());
			dialogManager.hideSpinner();
		} catch (CertificateNotSelected e) {
			selectedCertificate = null;
			certificateSelector.setDescription(V.L("Settings.Rutoken.CertificateNotSelected"));
			dialogManager.hideSpinner();
		} catch (Exception e) {
			// For other errors, the certificate is cleared and the selector is enabled again only
			// when the error dialog's callback runs.
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(DialogImage.TOKEN, null, V.L("Settings.Rutoken.Error"), e.getMessage(), () -> {
				selectedCertificate = null;
				certificateSelector.setDescription(V.L("Settings.Rutoken.CertificateNotSelected"));
				certificateSelector.setEnabled(true);
			}));
		} finally {
			refreshWarrant();
		}
		// Export is enabled only when a short token is stored.
		exportTokenCRPT.setEnabled(crptSettings.getShortToken() != null);
	}

	/**
	 * After a 200 ms sleep on the core executor, updates the warrant text from the warrant folder;
	 * the item is visible only when a certificate is held, the token reports a selection, and the
	 * owner's INN validates as an individual, and any missing step yields false.
	 */
	private void refreshWarrant() {
		CoreExecutor.runAsync(() -> {
			ThreadUtils.sleep(200L);
			filesWarrant.setDescription(AbstractEdoPlugin.getWarrantDescription(AbstractEdoPlugin.WARRANT_FOLDER))
					//Если это физик, то показываем кнопку получения доверенностей
					.setVisible(Optional.ofNullable(selectedCertificate)
							.filter(c -> Rutoken.INSTANCE.isCertificateSelected())
							.map(c -> InnValidator.validateIndividual(c.getOwnINN())).orElse(false)
					);
		}, getClass());
	}

	private void selectCertificate() {
		// The current certificate is passed in as the preselection; nothing changes if the user
		// picks none.
		selectCertificate.runWith(selectedCertificate).ifPresent(certificate -> {
			dialogManager.showSpinner(V.L("Settings.EDO.ReadingOwnInfo"));
			selectedCertificate = certificate;
			CertificateInfo info = selectedCertificate.getInfo();
			certificateSelector.setDescription(info.getDescription());
			rutokenSettings.setCertificateSerialNumber(info.getSerialNumber());
			// Разрешаем запросить токен когда мы хоть раз прочитали сертификат
			requestTokenCRPT.setEnabled(true);
			dialogManager.hideSpinner();
			// For an individual's INN, a warning dialog offers two actions: the left one only
			// refreshes the warrant item, and the right one loads warrant files; other owners just
			// get the refresh.
			if (InnValidator.validateIndividual(certificate.getInfo().getOwnINN())) {
				SimpleDialogEntity dialog = new SimpleDialogEntity(new SimpleDialogInfo()
						.setStyle(DialogStyle.WARNING)
						.setImage(DialogImage.TOKEN)
						.setInformation(V.L("Settings.Rutoken.CertificateWarrant"))
						.setDescription(V.L("Settings.Rutoken.WarrantDescription"))
				);
				dialog.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Settings.Rutoken.WarrantButton"))
						.setSkin(UISkins.BUTTON_BLUE), this::refreshWarrant));
				dialog.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Settings.Rutoken.WarrantUse")), this::loadWarrant));

				dialogManager.showDialog(dialog);
			} else {
				refreshWarrant();
			}
		});
	}

	@Override
	public void onUUIDBarcode(UUID uuid) {
		tokenCRPT.set(uuid.toString());
		tokenCRPT.setAddDescription(V.L("Settings.MarkedGoods.CRPTTokenScanNew"));
		dialogManager.closeDialog();
	}
}
