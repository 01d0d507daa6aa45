/*
 * Carries out a planned registration task for today, if the catalog service has one. The task
 * payload is mapped to RegistrationData and run through FNRegistrationScenario under a spinner. On
 * success the planned-reregistration status alert is removed, the shop details are copied into
 * CashSettings and the planned tasks of that type are deleted. The scenario completes in every
 * case: with no task, after a failure, or after an exception.
 */
package ru.vallera.viki.touch.scenarios.settings.kkt;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.RegistrationData;
import ru.vallera.pos.kabinet.PlannedTaskType;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.kkt.FNRegistrationScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.PlannedReregistrationScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.utils.time.Now;

public class PlannedReregistrationScenarioImpl implements PlannedReregistrationScenario {

	private static final Logger log = LoggerFactory.getLogger(PlannedReregistrationScenarioImpl.class);

	private StartCatalogService catalogService;
	private FiscalPrinter fp;

	private CashSettings cashSettings;

	@UI
	private DialogManager dialogManager;
	@UI
	private StatusManager statusManager;
	@Use
	private FNRegistrationScenario fnreg;

	@Override
	public void init() {
		// The service beans arrive asynchronously, and executeSynced uses catalogService and
		// expects it to be set by then.
		VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, it -> {
			catalogService = it;
		});
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> {
			fp = it;
		});

		cashSettings = SettingsManager.getSettings(CashSettings.class);
	}

	@Override
	public void executeSynced() {
		PlannedTaskType taskType = PlannedTaskType.REGISTRATION;
		// A null task means there is nothing to run, and the scenario simply completes.
		Optional.ofNullable(catalogService.getPlannedTask(taskType, Now.localDate())).ifPresent(taskData -> {
			log.info("Has planned {} task. Trying to change parameters", taskType);
			try {
				RegistrationData data = DefaultServerMapper.getInstance().createAnyData(taskData.getData(), RegistrationData.class);

				// When the payload names a provider, its id is overwritten with "kabinet". The
				// registration time is always reset to now.
				Optional.ofNullable(data.getProvider()).ifPresent(p -> p.setId("kabinet"));
				data.setDateTime(Now.localDateTime());

				dialogManager.showSpinner(V.L("Shifts.Reregistration.PlanedTaskExecuting"));
				// An empty result or false counts as failure: the status alert, the cash settings
				// and the planned task are all left in place.
				if (fnreg.runWith(data).orElse(false)) {
					statusManager.removeStatus(AlertStatusItem.REREGISTRATION_PLANNED);
					updateCashSettings(data);
					catalogService.deletePlannedTasks(taskType);
				}
			} catch (Exception e) {
				log.error("Error on executing planning task", e);
			}
		});
		completeScenario();
	}

    /**
     * Copies the organisation name, INN, address, KPP and payment place from the registration into
     * the cash settings.
     */
    private void updateCashSettings(RegistrationData data) {
        cashSettings.setShopOrganization(data.getName());
        cashSettings.setShopINN(data.getInn());
        cashSettings.setShopAddress(data.getAddress());
        cashSettings.setShopKPP(data.getKpp());
        cashSettings.setPaymentPlace(data.getPaymentPlace());
    }
}
