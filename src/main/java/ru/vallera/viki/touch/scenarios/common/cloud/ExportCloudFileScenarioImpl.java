/*
 * Uploads a file produced by the caller to a server folder, either replacing an existing file the
 * user picks or under a new name the user types, and can delete server files along the way. The
 * dialog, radio buttons, name input and both action buttons live in fields. These fields are
 * reassigned each time the dialog is rebuilt after a search or a delete, and the click handlers
 * read them at call time. The name the user picks gets ".json" appended before upload. The local
 * file is removed after every upload attempt.
 */
package ru.vallera.viki.touch.scenarios.common.cloud;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.tools.ant.util.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.cloud.CloudParameters;
import ru.vallera.viki.core.scenarios.common.cloud.DeleteCloudFileScenario;
import ru.vallera.viki.core.scenarios.common.cloud.ExportCloudFileScenario;
import ru.vallera.viki.core.scenarios.common.cloud.SearchCloudFilesScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsExport;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardRadioButton;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.hub.domain.upload.FileData;
import ru.cynelin.utils.concurrent.ThreadUtils;

/**
 *
 * Сценарий выгрузки файла на сервер: выбор существующего файла для замены
 * или ввод имени нового файла, а также удаление файлов с сервера.
 *
 */	
public class ExportCloudFileScenarioImpl implements ExportCloudFileScenario {

	private static final Logger log = LoggerFactory.getLogger(ExportCloudFileScenarioImpl.class);
	private static final String JSON_EXTENSION = ".json";

	@Use
	private SearchCloudFilesScenario searchTilesCloudScenario;

	@Use
	private DeleteCloudFileScenario deleteTilesCloudScenario;

	@UI
	private DialogManager dialogManager;

	private CardInputDialogEntity dialog;
	private HubServerBridge hubServer;

	private List<CardRadioButton<?>> existingFilesList;
	private CardRadioButton<?> newItemRadio;
	private CardInput newNameInput;

	private DialogServerAction saveButton;
	private DialogServerAction deleteButton;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, s -> hubServer = s);
	}

	@Override
	public void executeSynced(CloudParameters parameters) {
		// When the search gives no response, no dialog is shown and this method does not complete
		// the scenario itself.
		searchTilesCloudScenario.runWith(parameters.getFolder()).ifPresent(tiles -> {
			dialogManager.showDialog(createDialogWithExistingFiles(parameters, tiles.getFiles()));
			// This runs after showDialog so that the delayed selection in activateNewItem acts on
			// the dialog already on screen.
			activateNewItem();
		});
	}

	/**
	 * Every call overwrites the UI fields, so handlers from an earlier dialog now act on the
	 * newest one.
	 */
	private CardInputDialogEntity createDialogWithExistingFiles(CloudParameters parameters, List<FileData> existingTiles) {
		saveButton = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Upload")),
				() -> exportTilesToCloud(parameters), false);

		deleteButton = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Delete")),
				() -> deleteTilesFromCloud(parameters), false);

		CardInputDialogInfo dialogInfo = new CardInputDialogInfo().setHeader(parameters.getSelectFileMessage())
				.setAdditionalStyle("-select-tile-type");
		dialog = new CardInputDialogEntity(dialogInfo)
				.setRightAction(saveButton)
				.setLeftAction(deleteButton)
				.setCloseAction(new DialogServerAction(this::completeScenarioVoidResult));

		// Unlike the download dialog, these radio buttons carry no FileData; only their
		// placeholder is used later to form the server name.
		existingFilesList = existingTiles.stream()
				.map(tile -> (CardRadioButton<?>) new CardRadioButton(tile.getNameForDialog()).setDescription(tile.getDescriptionForDialog()))
				.collect(Collectors.toList());
		newItemRadio = new CardRadioButton(parameters.getNewElementCaption());
		newNameInput = new CardInput(parameters.getNewElementNameCaption(), KeyboardFactory.stringKeyboard(KeyboardLayout.RU))
				.required("Должно быть не пустым");
		// The name input is visible only while the new-file option is selected.
		newNameInput.getVisibleProperty().bind(newItemRadio.getValueProperty());

		saveButton.setEnabled(false);
		deleteButton.setEnabled(false);
		addHandlersForRadioButtons();

		CardGroup radioGroup = new CardGroup()
				.addItems(existingFilesList)
				.addItems(newItemRadio);
		dialog.setItems(radioGroup, newNameInput);

		return dialog;
	}

	private void deleteTilesFromCloud(CloudParameters parameters) {
		existingFilesList.stream()
				.filter(CardRadioButton::getResult)
				.map(i -> i.getPlaceHolder() + JSON_EXTENSION)
				.findFirst()
				.ifPresent(fileName -> {
					// Inside map, the dialog fields are rebuilt before showDialog runs. With no
					// delete response, the current dialog is shown again unchanged.
					dialogManager.showDialog(deleteTilesCloudScenario.runWith(parameters.setFileName(fileName))
							.map(result -> {
								dialogManager.showSpinner(V.L("Common.WaitPlease"));
								return createDialogWithExistingFiles(parameters, result.getFiles());
							}).orElse(dialog)
					);

					// If the delete left the folder empty, the new-file option is then selected
					// automatically.
					activateNewItem();
				});
	}

	private void activateNewItem() {
		// The auto-selection happens only when no existing files are listed. It runs on a
		// background task after a 150 ms pause, then selects the new-file option and focuses the
		// name input.
		if (existingFilesList.isEmpty()) {
			//Пункт нового файла активируется асинхронно, с небольшой задержкой
			CoreExecutor.runAsync(() -> {
				ThreadUtils.sleep(150L);
				newItemRadio.init(true);
				dialog.focusItem(newNameInput);
			}, this.getClass());
		}
	}

	private void exportTilesToCloud(CloudParameters parameters) {
		// An invalid choice, meaning an empty new name or no file selected, makes the click do
		// nothing at all.
		if (validate()) {
			dialogManager.showSpinner(V.L("Export.Files.SpinnerMessage.Cloud"));

			try {
				// The name comes from the input when the new-file option is selected, otherwise
				// from the checked button's placeholder, e.g. "menu" is uploaded as "menu.json".
				String filename = newItemRadio.getResult()
						? newNameInput.getResult()
						: existingFilesList.stream()
								.filter(CardRadioButton::getResult)
								.map(CardRadioButton::getPlaceHolder)
								.findFirst()
								.orElse(null);

				// The caller's supplier is invoked only here, after validation has passed, to
				// produce the local file to upload.
				Path fileForExport = parameters.getExportedFile().get();

				if (fileForExport != null) {
					try {
						hubServer.publishFile(parameters.getFolder(), filename + JSON_EXTENSION, fileForExport);
					} catch (Exception e) {
						log.error("Error on uploading tiles to server", e);
						throw e;
					}  finally {
						// The local file is deleted whether or not the upload succeeded. An upload
						// exception is then rethrown to the outer catch.
						FileUtils.delete(fileForExport.toFile());
					}

					dialogManager.showDialog(DialogsCommons.getSimpleDialog(DialogStyle.SUCCESSFUL, DialogImage.OK, null, null,
							parameters.getExportCompleteMessage(),
							filename,
							V.L("Common.Buttons.Thanks"),
							this::completeScenario,
							null,
							null));
				} else {
					// A null export file is treated as a failed export and is reported through the
					// same error dialog.
					throw new Exception("Экспорт не выполнен");
				}
			} catch (Exception e) {
				log.error("Exception on uploading tiles", e);
				// Dismissing the error dialog returns to the same selection dialog so the user can
				// retry.
				dialogManager.showDialog(DialogsExport.getErrorDialog(V.L("Export.Files.Error"),
						e.getMessage(),
						() -> dialogManager.showDialog(dialog)));
			}
		}
	}

	private boolean validate() {
		// A new name must pass the input's required check, while an existing-file choice needs
		// exactly some button checked.
		if (newItemRadio.getResult()) {
			return CardValidator.valid(Collections.singletonList(newNameInput));
		} else {
			return existingFilesList.stream().anyMatch(CardRadioButton::getResult);
		}
	}

	private void addHandlersForRadioButtons() {
		// Selecting an existing file clears the other files and the new-file option, and enables
		// both Upload and Delete.
		for (CardRadioButton<?> radioButton : existingFilesList) {
			radioButton.setOnChangeValue(value -> {
				if (value) {
					dialog.blurCurrentItem();
					existingFilesList.stream()
							.filter(button -> button != radioButton)
							.forEach(c -> c.getValueProperty().set(false));

					newItemRadio.getValueProperty().set(false);
					saveButton.setEnabled(true);
					deleteButton.setEnabled(true);
				}
			});
		}

		// Selecting the new-file option clears every existing file and disables Delete. Upload is
		// enabled only if the typed name is valid.
		newItemRadio.setOnChangeValue(value -> {
			newNameInput.setVisible(value);
			if (value) {
				existingFilesList.forEach(c -> c.getValueProperty().set(false));
				dialog.focusItem(newNameInput);
				saveButton.setEnabled(newNameInput.validate());
				deleteButton.setEnabled(false);
			}
		});

		// Upload is re-checked on every edit, so clearing the name disables it again.
		newNameInput.setOnChangeValue(value -> saveButton.setEnabled(newNameInput.validate()));
	}
}
