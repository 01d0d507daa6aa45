/*
 * Lets the user load data from matching files in the exchange catalog or from a USB drive through
 * a nested scenario, then validates the bytes and completes with them. executeSynced stores the
 * params, which the later dialog callbacks and the barcode handler read, lists the catalog and
 * shows one dialog offering both sources plus cancel. Both sources end in validateAndComplete,
 * which turns a missing result into an empty completion and a failed validation into an error
 * dialog. A scanned UUID barcode is passed as text to the scan consumer from the params, if one is
 * set.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.UUIDBarcodeEventListener;
import ru.vallera.viki.core.scenarios.common.LoadFromFileParams;
import ru.vallera.viki.core.scenarios.common.LoadFromFileScenario;
import ru.vallera.viki.core.scenarios.common.LoadFromUSBScenario;
import ru.vallera.viki.core.scenarios.common.ReadFromFileScenario;
import ru.vallera.viki.core.scenarios.common.SelectFileScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

/**
 * Базовая реализация сценария для выбора файла загрузкой данных из файлов на флешках и папке exchange.
 */
public class LoadFromFileScenarioImpl implements LoadFromFileScenario, UUIDBarcodeEventListener {
	@UI
	private DialogManager dialogManager;
	@Use
	private LoadFromUSBScenario usbScenario;
	@Use
	private SelectFileScenario selectFileScenario;
	@Use
	private ReadFromFileScenario readFromFileScenario;

	private LoadFromFileParams params;

	@Override
	public void executeSynced(LoadFromFileParams params) {
		this.params = params;
		// Depth 1 limits the search to the catalog and its direct entries, following symbolic
		// links and filtered by the params; try-with-resources closes the stream.
		try (Stream<Path> stream = Files.find(StartConstants.EXCHANGE_CATALOG, 1, params::applyFilter, FileVisitOption.FOLLOW_LINKS)) {
			List<Path> filesInExchange = stream.collect(Collectors.toList());
			// An empty catalog passes null as the exchange action.
			dialogManager.showDialog(DialogsCommons.warnLoadFromFiles(params.getHeader(), params.getDescription(), params.getDialogImage(),
					filesInExchange.isEmpty() ? null : () -> loadFromExchange(filesInExchange), () -> validateAndComplete(usbScenario.runWith(params).orElse(null)),
					this::completeScenarioVoidResult));
		} catch (IOException e) {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), this::completeScenarioVoidResult));
		}
	}

	private void validateAndComplete(byte[] result) {
		try {
			// An empty result from the USB scenario arrives here as null through orElse(null) and
			// ends the scenario without data.
			if (result == null) {
				completeScenarioVoidResult();
			} else {
				completeScenario(params.validateResult(result));
			}
		} catch (Exception e) {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), this::completeScenarioVoidResult));
		}
	}

	private void loadFromExchange(List<Path> files) {
		// The chosen file is read and its bytes go through the same validation as a USB result.
		Path path = selectFileScenario.runWith(files).orElse(null);
		byte[] result = readFromFileScenario.execute(path);
		validateAndComplete(result);
	}

	@Override
	public void onUUIDBarcode(UUID uuid) {
		// Uses the params of the latest executeSynced call; with no scan consumer the barcode is
		// ignored.
		params.getScanConsumer().ifPresent(c -> c.accept(this, uuid.toString()));
	}
}
