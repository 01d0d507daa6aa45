/*
 * Builds the remote-update settings page and runs a manual update check across five products: the
 * POS application, the fiscal printer's Wi-Fi module and firmware, the COM Proxy service and
 * Kabinet UTM. init registers callbacks that fill the service fields once each bean or daemon is
 * published, so those fields can still be null when page methods run. executeSynced builds the
 * page and keeps it in the page field, which onResume and the dialog callbacks show again.
 * checkUpdates queries the update server per product, picks the first one with something to offer
 * and hands it to the remote update scenario. The private update methods are the per-product
 * install steps passed to the product descriptors as listener consumers.
 */
package ru.vallera.viki.touch.scenarios.settings.update;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.serial.StartModuleConfig;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.StartSystemInfo;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.about.SaveRemoteLogScenario;
import ru.vallera.viki.core.scenarios.common.RollbackScenario;
import ru.vallera.viki.core.scenarios.settings.update.ChangeLogScenario;
import ru.vallera.viki.core.scenarios.settings.update.RemoteUpdateParameters;
import ru.vallera.viki.core.scenarios.settings.update.RemoteUpdateScenario;
import ru.vallera.viki.core.scenarios.settings.update.UpdateSettingsScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsUpdate;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.network.CheckUpdateDaemon;
import ru.vallera.viki.user.VikiUserRole;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.exchange.rmi.KabinetUtmManager;
import ru.cynelin.semver.Version;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.server.exception.ServerUnavailableException;
import ru.cynelin.start.server.exception.ServerUnsuccessfulResponseException;
import ru.cynelin.start.server.update.AfterDownloadListener;
import ru.cynelin.start.server.update.UpdateProduct;
import ru.cynelin.start.server.update.UpdateServerBridge;
import ru.cynelin.start.server.update.domain.update_list.FileData;
import ru.cynelin.start.server.update.domain.update_list.PatchData;
import ru.cynelin.start.server.update.domain.update_list.PatchResponseData;
import ru.cynelin.start.services.comproxy.ComProxyService;
import ru.cynelin.start.updater.UpdateStatus;
import ru.cynelin.start.updater.UpdateStatusHelper;

/**
 * Реализация {@link UpdateSettingsScenario}
 */
public class UpdateSettingsScenarioImpl implements UpdateSettingsScenario, CommonSettingsScenario {
	private static final Logger log = LoggerFactory.getLogger ( UpdateSettingsScenarioImpl.class );
	/**
	 * Set from the availability callbacks registered in init, not at construction; null until the
	 * matching bean is published.
	 */
	private UpdateServerBridge updateServer;
	private FiscalPrinter fp;
	private VikiUserService userService;
	@UI
	private DialogManager dialogManager;
	@UI
	private SettingsPlaceManager settingsManager;
	@Use
	private RemoteUpdateScenario remoteUpdate;
	@Use
	private ChangeLogScenario changeLogScenario;
	@Use
	private SaveRemoteLogScenario saveLogsScenario;
	@Use
	private RollbackScenario rollbackScenario;
	private CheckUpdateDaemon checkUpdateDaemon;
	/**
	 * Read once when the scenario is created; the auto-download toggle writes through this same
	 * instance.
	 */
	private final ServerSettings settings = SettingsManager.getSettings ( ServerSettings.class );
	private SettingsPageEntity page;
	private ComProxyService comProxy;
	private KabinetUtmManager kabinetManager;

	/**
	 * Only switching on triggers an immediate check, and only once the daemon is registered;
	 * switching off just stores the flag.
	 */
	private void switchAutoDownload(boolean value) {
		settings.setBackgroundDownload ( value );
		if (value && checkUpdateDaemon != null) checkUpdateDaemon.checkNow ();
	}

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable ( UpdateServerBridge.class, obj -> updateServer = obj );
		VikiBundleManager.getBeanWhenAvailable ( FiscalPrinter.class, obj -> fp = obj );
		VikiBundleManager.getBeanWhenAvailable ( ComProxyService.class, obj -> comProxy = obj );
		VikiBundleManager.getBeanWhenAvailable ( KabinetUtmManager.class, obj -> kabinetManager = obj );
		VikiBundleManager.getBeanWhenAvailable ( VikiUserService.class, it -> userService = it );
		DaemonManager.getWhenAvailable ( CheckUpdateDaemon.class, daemon -> checkUpdateDaemon = daemon );
	}

	@Override
	public String getHeaderTitle() {
		return V.L ( "Settings.RemoteUpdate" );
	}

	@Override
	public List<MenuServerAction> getKebabActions() {
		// The rollback action is hidden only when a current user is known and is not a service
		// engineer; if the user service or user info is missing, the check is skipped and the
		// action is offered.
		if (userService != null && userService.getCurrentUserInfo () != null && userService.getCurrentUserInfo ()
				.getRole () != VikiUserRole.SERVICE_ENGINEER) return Collections.emptyList ();

		// A null version means there is no backup: the action is still listed but disabled with
		// the forbidden text, and trimToEmpty keeps the label from showing "null".
		String version = RollbackScenario.getLastBackupVersion ();
		return Collections.singletonList ( UIMapper
		    .createKebabAction ( V.L ( "Common.Buttons.Revert", StringUtils.trimToEmpty ( version ) ),
		        () -> rollbackScenario.runWith ( ExitReason.SETTINGS_CHANGED ), UISkins.ROLLBACK ).setEnabled ( version != null )
				.setForbiddenText ( version != null ? ""
						: "Резервная копия отсутствует" ) );
	}

	@Override
	public void executeSynced(Boolean forceStart) {
		ToggleSettingsItem useBackgroundDownload = new ToggleSettingsItem ( V.L ( "Settings.RemoteUpdate.AutoDownload" ),
		    V.L ( "Settings.RemoteUpdate.AutoDownload.Hint" ), this::switchAutoDownload,
		    settings.isBackgroundDownload () );
		RunnableSettingsItem checkUpdatesItem = new RunnableSettingsItem ( V.L ( "Settings.RemoteUpdate.Check" ), this::checkUpdates )
		    .setSkin ( UISkins.SETTINGS_UPDATE_CHECK );

		RunnableSettingsItem showHistoryItem = new RunnableSettingsItem ( V.L ( "Settings.RemoteUpdate.ChangeLog" ),
		    changeLogScenario::run ).setSkin ( UISkins.SETTINGS_UPDATE_HISTORY );

		// Binding makes the check button's enabled state, title and description follow the daemon;
		// without a daemon the item keeps its static title and default state.
		if (checkUpdateDaemon != null) {
			checkUpdatesItem.getEnabled ().bind ( checkUpdateDaemon.getCanCheckUpdateProperty () );
			checkUpdatesItem.getDescription ().bind ( checkUpdateDaemon.getDescriptionProperty () );
			checkUpdatesItem.getTitle ().bind ( checkUpdateDaemon.getTitleProperty () );
		}

		page = new SettingsPageEntity ( useBackgroundDownload, checkUpdatesItem, showHistoryItem );
		settingsManager.showSettingPage ( page );
		// A null forceStart is treated as false, so the check runs only when it is explicitly
		// true.
		if (Optional.ofNullable ( forceStart ).orElse ( false )) {
			this.checkUpdates ();
		}
	}

	@Override
	public void onResume() {
		updateHead ();
		settingsManager.showSettingPage ( page );
	}

	/**
	 * The constructor itself calls the update server, so creating an instance performs the
	 * request; a predicate returning false skips it, leaving data null and message empty, while
	 * the three-argument constructor always requests.
	 */
	private class UpdateResult {
		private final UpdateProduct product;
		private final Version version;
		private final String message;
		private final PatchResponseData data;

		public UpdateResult(UpdateProduct product, String message, Version version) {
			this ( product, message, version, p -> true );
		}

		public UpdateResult(UpdateProduct product, String messageKey, Version version, Predicate<UpdateProduct> predicate) {
			this.product = product;
			this.version = version;
			this.data =
			    predicate.test ( this.product ) ? updateServer.requestUpdatesList ( product, this.version ) : null;
			// The message is localized with the highest offered version only when there are
			// patches; a response that is only forbidden gets an empty message.
			this.message = this.data != null && !this.data.getPatches ()
					.isEmpty () ? V.L ( messageKey, CheckUpdateDaemon.getMaxVersion ( this.data ) ) : "";
		}
	}

	private void checkUpdates() {
		try {
			SpinnerEntity spinner = new SpinnerEntity ( new TextInfo ( V.L ( "Settings.RemoteUpdate.RequestUpdate" ) ) );
			dialogManager.showSpinner ( spinner );
			FiscalPrinterInfo fpInfo = fp.getInfo ();

			// Stream.of receives already-constructed results, so every product whose predicate
			// passes is queried before filtering; findFirst then only chooses by order, making the
			// POS application the highest priority. A result qualifies when it has patches or
			// reports forbidden ones.
			final RemoteUpdateParameters params = Stream.of (
			    new UpdateResult ( UpdateProduct.getStartProduct ( this::updateStart ), "Settings.RemoteUpdate.POS",
			        StartProductInfo.getInstance ().getVersion () ),
			    new UpdateResult ( UpdateProduct.getWiFiModuleProduct ( it -> {
			    } ), "Settings.RemoteUpdate.KKTWiFiFirmware", fpInfo.getFirmware ().getWiFiModuleVersion (), p -> fp.canUpdateWiFiModule () ),
			    new UpdateResult ( UpdateProduct.getFM16Product ( it -> {
			    } ), "Settings.RemoteUpdate.KKTFirmware", fpInfo.getFirmware ().getVersion (),
			        p -> fpInfo.getFirmware ().isFM16 () ),
				new UpdateResult ( UpdateProduct.getComProxyProduct ( this::updateComProxy ),
				    "Settings.RemoteUpdate.ComProxy", comProxy.getComProxyVersion (), p -> fpInfo.isUseComProxy () ),
				(kabinetManager != null)
						? new UpdateResult ( UpdateProduct.getKabinetUTMProduct ( this::updateKabinetUTM ),
								"Settings.RemoteUpdate.KabinetUTM", kabinetManager.getServiceVersion (),
								p -> kabinetManager.isInstalled () )
						: new UpdateResult ( UpdateProduct.getKabinetUTMProduct ( it -> {
						} ), "Settings.RemoteUpdate.KabinetUTM", null, p -> false ) )
		        .filter ( update -> update.data != null && (!update.data.getPatches ()
                        .isEmpty () || update.data.isHasForbidden ()) )
		        .findFirst ().map ( update -> {
			        // The chosen product's message is pushed into the daemon's description
			        // property so the bound check button shows it.
			        PatchResponseData downloaded = null;
					if (checkUpdateDaemon != null) {
                        checkUpdateDaemon.getDescriptionProperty ().set ( update.message );
						downloaded = checkUpdateDaemon.getPathResponseData ();
					}

					PatchResponseData available = update.data;
			        // If the patch data the daemon already holds equals what the server now
			        // offers, that object is passed with the flag true; otherwise the fresh data
			        // is passed with false.
			        return (downloaded != null && downloaded.equals ( available ))
			                ? new RemoteUpdateParameters ( update.product, update.version, downloaded, true, available.isHasForbidden() )
							: new RemoteUpdateParameters ( update.product, update.version, available, false,
				                available.isHasForbidden () );
				} ).orElse ( null );
			// With nothing to update the description is cleared, and a null params is still handed
			// to the remote update scenario.
			if (checkUpdateDaemon != null && params == null) checkUpdateDaemon.getDescriptionProperty ().set ( "" );
			remoteUpdate.runWith ( params );
			settingsManager.showSettingPage ( page );
		} catch (ServerUnavailableException e) {
			log.error ( "Error on check updates", e );
			dialogManager.showDialog ( DialogsUpdate.alertUpdateError ( V.L ( "Settings.RemoteUpdate.Error.RequestUpdates" ),
			    e.getMessage (), () -> settingsManager.showSettingPage ( page ),
			    e.isSendLogs () ? () -> saveLogsScenario.run () : null ) );
		} catch (ServerUnsuccessfulResponseException e) {
			SimpleDialogEntity dialog = DialogsUpdate.alertUpdateError ( V.L ( "Settings.RemoteUpdate.Error.RequestUpdates" ),
			    e.getMessage (), () -> settingsManager.showSettingPage ( page ), null );

			// 423 Locked: the update server asks to wait
			if (e.getHttpStatus () == 423) {
				// Restyled as a wait notice: warning style, wait image, no caption or description,
				// with the server message as the main text.
				dialog.getInfo ().setStyle ( DialogStyle.WARNING ).setImage ( DialogImage.UPDATE_WAIT );
				dialog.setCaption ( "" ).setInformation ( e.getMessage () ).setDescription ( "" );

				log.warn ( "Warning on check updates", e );
			} else {
				log.error ( "Error on check updates", e );
			}

			dialogManager.showDialog ( dialog );
		} catch (Exception e) {
			log.error ( "Error on check updates", e );
			dialogManager.showDialog ( DialogsUpdate.alertUpdateError ( V.L ( "Settings.RemoteUpdate.Error.RequestUpdates" ),
		        e.getMessage (), () -> settingsManager.showSettingPage ( page ), null ) );
		}
	}

	/**
	 * Устанавливает только 1 патч.
	 */
	private void updateKabinetUTM(AfterDownloadListener listener) {
		// The spinner text changes from installing to starting between the two calls, so the user
		// sees which step is running.
		SpinnerEntity spinner = new SpinnerEntity ( new TextInfo ( V.L ( "Settings.Egais.KabinetUTM.Installing" ) ) );
		dialogManager.showSpinner ( spinner );
		// The patch file path is resolved against the product's location through getFilePath
		// before install.
		String file = listener.getPatchData ().getPatches ().get ( 0 ).getFile ().getPath ();
		kabinetManager.install ( listener.getProduct ().getFilePath ( file ) );
		spinner.setText ( V.L ( "Settings.Egais.KabinetUTM.Starting" ) );
		kabinetManager.start ();
		settingsManager.showSettingPage ( page );
		// Looks up the daemon by class at call time instead of using the field, then asks it to
		// check again so the page reflects the newly installed version.
		DaemonManager.getDaemon ( CheckUpdateDaemon.class ).ifPresent ( CheckUpdateDaemon::checkNow );
	}

	/**
	 * Applies nothing itself: it records the patch file paths and the patch metadata in the update
	 * status helper and moves the status to UNZIP_FILES, leaving the actual unpacking to whatever
	 * handles that status.
	 */
	private void updateStart(AfterDownloadListener listener) {
		UpdateStatusHelper status = StartSystemInfo.getUpdateStatusHelper ();
		status.setPatches ( listener.getPatchData ().getPatches ().stream ().map ( PatchData::getFile )
		    .map ( FileData::getPath ).collect ( Collectors.toList () ) );
		status.saveUpdateInfo ( listener.getPatchData ().getMeta () );
		status.setStatus ( UpdateStatus.UNZIP_FILES );
	}

	private void updateComProxy(AfterDownloadListener listener) {
		listener.getMessageConsumer ().accept ( "Обновление службы маршрутизации COM Proxy" );
		// Patches are applied one by one in list order; each file is deleted after its update
		// call, and the COM Proxy POS port is registered again as the fiscal printer provider port
		// after every patch.
		for (PatchData data : listener.getPatchData ().getPatches ()) {
			String file = data.getFile ().getPath ();
			Path path = listener.getProduct ().getFilePath ( file );
			comProxy.update ( path, s -> listener.getMessageConsumer ().accept ( s ) );
			FileUtils.deleteQuietly ( path.toFile () );
			StartModuleConfig
			    .setProviderPort ( Constants.FISCAL_PRINTER, Constants.VIKI_PRINT, comProxy.getPorts ().posPort );
		}
	}
}
