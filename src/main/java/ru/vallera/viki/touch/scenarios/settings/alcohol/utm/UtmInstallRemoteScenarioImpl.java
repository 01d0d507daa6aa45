/*
 * Installs a UTM update from the update server only when no cash software patches are pending. It
 * asks the update server for patches to the start product's current version. With none, the
 * download scenario fetches the installer and the install scenario installs it. Otherwise the user
 * is offered the remote update scenario instead. Both server bridges arrive through callbacks
 * registered in init.
 */
package ru.vallera.viki.touch.scenarios.settings.alcohol.utm;

import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;

import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.UtmDownloadScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.UtmInstallRemoteScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.UtmInstallScenario;
import ru.vallera.viki.core.scenarios.settings.update.RemoteUpdateParameters;
import ru.vallera.viki.core.scenarios.settings.update.RemoteUpdateScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.dialogs.collection.DialogsUpdate;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.server.statistics.StatisticsServerBridge;
import ru.cynelin.start.server.update.UpdateProduct;
import ru.cynelin.start.server.update.UpdateServerBridge;
import ru.cynelin.start.server.update.domain.update_list.PatchResponseData;
import ru.cynelin.start.server.update.domain.utm.UtmUpdateResponseData;

public class UtmInstallRemoteScenarioImpl implements UtmInstallRemoteScenario {

	private UpdateServerBridge updateServer;

	private StatisticsServerBridge statisticsServer;

	@UI
	private DialogManager dialogManager;

	@Use
	private UtmInstallScenario install;
	
	@Use
	private UtmDownloadScenario download;
	
	@Use
	private RemoteUpdateScenario updateScenario;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(UpdateServerBridge.class, server -> {
			updateServer = server;
		});
		VikiBundleManager.getBeanWhenAvailable(StatisticsServerBridge.class, it -> this.statisticsServer = it);
	}

	@Override
	public void executeSynced(final UtmUpdateResponseData update) {
		requestCashUpdates(update);
	}

	private void requestCashUpdates(UtmUpdateResponseData utmUpdate) {
		try {
			dialogManager.showSpinner(V.L("Settings.RemoteUpdate.RequestUpdate"));
			// Statistics are sent only if that bridge has already been supplied.
			Optional.ofNullable(statisticsServer).ifPresent(StatisticsServerBridge::sendStatistics);
			PatchResponseData patchData = updateServer.requestUpdatesList(UpdateProduct.getStartProduct(), StartProductInfo.getInstance().getVersion());
			// A null or empty patch list means no cash update is pending, so the UTM download
			// proceeds.
			if (CollectionUtils.isEmpty(patchData.getPatches())) {
				download(utmUpdate);
			} else {
				dialogManager.showDialog(DialogsEgais.alertNeedUpdate(V.L("Settings.UTM.NeedUpdateCash"), this::completeScenario, () -> gotoUpdateCash(patchData)));
			}
		} catch (Exception e) {
			// Any exception in this block, including one from the statistics call, leads here, and
			// the retry action repeats the whole request.
			dialogManager.showDialog(DialogsUpdate.alertConnectionError(V.L("Settings.RemoteUpdate.Error.RequestUpdates"), e.getMessage(), 
					this::completeScenario, () -> requestCashUpdates(utmUpdate)));
		}
	}
	
	private void gotoUpdateCash(PatchResponseData patchData) {
		// The update scenario receives the product, current version, patch list, a false flag and
		// the patch data's forbidden flag, and this scenario completes once it returns.
		updateScenario.runWith(new RemoteUpdateParameters(
				UpdateProduct.getStartProduct(), StartProductInfo.getInstance().getVersion(), patchData, false, patchData.isHasForbidden()));
		completeScenario();
	}

	private void download(final UtmUpdateResponseData update) {
		// Installation happens only when the download scenario returns a file; either way this
		// scenario then completes.
		download.runWith(update).ifPresent(updateFile -> install.runWith(updateFile));
		completeScenario();
	}

}
