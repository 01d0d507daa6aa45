/*
 * Imports goods into the catalog from one of the given files after the user confirms. An empty or
 * null set completes at once. A single file is imported directly on confirm, while several files
 * are listed in a select box and the chosen one is imported through CoreExecutor. The import shows
 * a spinner, logs the result and ends with a success or failure dialog, both of which complete the
 * scenario.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.core.scenarios.common.GoodsImportScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.excel.ExcelImportResult;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsImport;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class GoodsImportScenarioImpl implements GoodsImportScenario
{
	private static final Logger log = LoggerFactory.getLogger(GoodsImportScenarioImpl.class);
	private StartCatalogService catalogService;

	@UI
	private DialogManager dialogManager;

	@Override
	public void init()
	{
		// The catalog service is assigned by callback once the bean becomes available, not during
		// init itself.
		VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, startCatalogService -> catalogService = startCatalogService);
	}

	@Override
	public void executeSynced(Set<Path> params)
	{
		if (CollectionUtils.isEmpty(params))
		{
			completeScenario();
			return;
		}

		// The confirm button uses the Load caption for one file and the SelectFile caption for
		// several; cancelling completes the scenario.
		dialogManager.showDialog(DialogsCommons.warnConfirmation(DialogImage.PRODUCTS_WARN, params.size() == 1 ? V.L("Common.Buttons.Load") : V.L("Common.Buttons.SelectFile"),
				V.L("Import.Confirmation"), null, () -> onConfirm(params), this::onCancel));
	}

	private void onConfirm(Set<Path> params)
	{
		if (params.size() == 1)
		{
			// With one file the import runs directly inside the confirm action, unlike onLoad,
			// which hands it to CoreExecutor.
			doImport(params.iterator().next());
		}
		else
		{
			// Items are labelled by file name only, so paths in different folders with the same
			// name look alike; the close action cancels the scenario.
			dialogManager.showSelectBox(new SelectBoxEntity(params.stream()
					.map(path -> new RunnableSettingsItem(path.getFileName().toString(), () -> onLoad(path)))
					.collect(Collectors.toList()), V.L("Import.SelectFile")).setCloseAction(new DialogServerAction(this::onCancel, V.L("Common.Buttons.Cancel"))));
		}
	}

	private void onLoad(Path path)
	{
		// The import is handed to CoreExecutor as an async task named after this class.
		CoreExecutor.runAsync(() -> doImport(path), "GoodsImportScenarioImpl");
	}

	private void doImport(Path path)
	{
		try
		{
			dialogManager.showSpinner(V.L("Import.SpinnerMessage"));
			ExcelImportResult importResult = catalogService.importFromFiles(path);
			log.info(importResult.toString());
			dialogManager.showDialog(DialogsImport.importSuccessful(this::completeScenario));
		}
		catch (Exception e)
		{
			// Any exception is logged with the file name and stack trace, and the failure dialog
			// names the file.
			log.error("Error on import {}", path.getFileName(), e);
			dialogManager.showDialog(DialogsImport.importFail(V.L("Import.ErrorMessage", path.getFileName().toString()), this::completeScenario));
		}
	}

	private void onCancel()
	{
		completeScenario();
	}
}
