/*
 * Builds and handles the settings page for a Swing customer display plugin: the window's position
 * and size, advertisement timing, the advertising-only toggle, the advertisement folder, import
 * from USB, preview and removal. executeSynced stores the plugin in a field and builds the page,
 * and the page's handlers read that field, so they work only after executeSynced has run. Applying
 * new window bounds sets boundsChanged, and onFinishEvent checks that flag to offer a soft restart
 * before the superclass finish runs. The displayLocation and advertiseParams fields hold page
 * items so that dialogs can refresh their descriptions after an edit.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.custom_displays;

import gwt.material.design.client.constants.IconPosition;

import java.awt.Dimension;
import java.awt.Point;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.StartSystemInfo;
import ru.vallera.utils.SystemUtils;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.custom_display.EditCustomerDisplaySwingScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.custom_display.ImportAdvertisementDataScenario;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.dialog.card.CardButton;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.entities.dialog.card.CardRichText;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.lang.V;
import ru.cynelin.customerdisplay.swing.CustomerDisplaySwingPlugin;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.utils.validators.Validators;

public class EditCustomerDisplaySwingScenarioImpl extends EditCustomerDisplayScenarioImpl<CustomerDisplaySwingPlugin> implements EditCustomerDisplaySwingScenario {

	private static final IconSkin ICON_ADVERTISE_SHOW = new IconSkin(ExtendedIconType.IMAGE_PLUS).setIconPosition(IconPosition.RIGHT);
	private static final IconSkin ICON_ADVERTISE_REMOVE = new IconSkin(ExtendedIconType.IMAGE_REMOVE).setIconPosition(IconPosition.RIGHT);
	private static final IconSkin ICON_SETTINGS = new IconSkin(ExtendedIconType.COG).setIconPosition(IconPosition.RIGHT);

	/**
	 * Set by executeSynced on each opening. The page's handlers and descriptions read it, so none
	 * of them may run before it is set.
	 */
	protected CustomerDisplaySwingPlugin plugin;
	/**
	 * Declared with the base type because executeSynced stores either a clickable item (develop
	 * mode) or a read-only one here. changeLocation updates its description after Apply.
	 */
	private BaseSettingsItem<?> displayLocation;
	private RunnableSettingsItem advertiseParams;
	/**
	 * Cleared each time the page opens and set only when new window bounds are applied.
	 * onFinishEvent reads it to decide whether to ask for a restart.
	 */
	private final AtomicBoolean boundsChanged = new AtomicBoolean();

	@Use
	private ImportAdvertisementDataScenario importAdvertisement;

	@Use
	private ShutdownScenario shutdown;

	@Override
	public List<HeaderTools> getHeaderTools() {
		// No delete tool is shown when DeviceInfo reports a Swing customer display. Otherwise
		// DELETE is offered and handled by eventDeletePressed.
		return DeviceInfo.getInfo().hasCustomerDisplaySwing() ? Collections.emptyList() : Collections.singletonList(HeaderTools.DELETE);
	}

	@Override
	public void onFinishEvent() {
		// When the bounds changed, the superclass finish is passed as the dialog's "later" action
		// instead of running at once. The user then either soft-restarts or finishes without
		// restarting.
		if (boundsChanged.get()) {
			confirmRestart(V.L("Settings.CustomerDisplay.Swing.Frame.Params.Changed"), () -> super.onFinishEvent());
		} else {
			super.onFinishEvent();
		}
	}

	private void confirmRestart(String title, Runnable onLater) {
		// The dialog's restart action calls softRestart with SETTINGS_CHANGED, and onLater runs
		// when the user declines.
		dialogManager.showDialog(DialogsCommons.successRestartNeeded(title, V.L("Common.Buttons.SoftRestart"),
				() -> shutdown.softRestart(ExitReason.SETTINGS_CHANGED), onLater));
	}

	@Override
	public void executeSynced(CustomerDisplaySwingPlugin plugin) {
		this.plugin = plugin;
		// Reset on every opening so that a change made in an earlier session does not trigger a
		// restart prompt now.
		boundsChanged.set(false);

		// The frame-parameters item calls changeLocation only in develop mode; otherwise it only
		// shows the current size and position. The assignments inside the argument list keep items
		// in fields for later description updates.
		SettingsPageEntity settingsPage = new SettingsPageEntity(
				displayLocation = DebugUtils.isDevelopMode()
						? new RunnableSettingsItem(V.L("Settings.CustomerDisplay.Swing.Frame.Params"), getDisplayDescription(), this::changeLocation)
						: new BaseSettingsItem<>(V.L("Settings.CustomerDisplay.Swing.Frame.Params"), getDisplayDescription()),
				new SettingsGroupItem(V.L("Settings.CustomerDisplay.Swing.Advertise"),
						new SettingsGroupItem(advertiseParams = new RunnableSettingsItem(V.L("Settings.CustomerDisplay.Swing.Advertise.Params"),
								getAdvertiseParamsDescription(), this::changeAdvertiseParams).setSkin(ICON_SETTINGS),
								new ToggleSettingsItem(V.L("Settings.CustomerDisplay.Swing.Advertise.Only"), plugin::setAdvertisingOnly, plugin.isAdvertisingOnly())
						).setAdditionalStyle("-column -hide-border"),
						new SettingsGroupItem(
								new RunnableSettingsItem(V.L("Settings.CustomerDisplay.Swing.Advertise.Folder"), getLocation(),
										this::copyLocation).setSkin(UISkins.SETTINGS_COPY),
								new RunnableSettingsItem(V.L("Settings.CustomerDisplay.Swing.Advertise.CopyFromUSB"),
										V.L("Settings.CustomerDisplay.Swing.Advertise.CopyFromUSB.Description"),
										() -> importAdvertisement.runWith(plugin)).setSkin(UISkins.SETTINGS_USB)
						).setAdditionalStyle("-column -hide-border"),
						new SettingsGroupItem(
								new RunnableSettingsItem(V.L("Settings.CustomerDisplay.Swing.Advertise.Show"),
										V.L("Settings.CustomerDisplay.Swing.Advertise.Show.Hint", getLocation()),
										this::showAdvertisement).setSkin(ICON_ADVERTISE_SHOW),
								new RunnableSettingsItem(V.L("Settings.CustomerDisplay.Swing.Advertise.Clear"),
										this::cleanAdvertisement).setSkin(ICON_ADVERTISE_REMOVE))
								.setAdditionalStyle("-column -hide-border")

				)
		);

		settingsManager.showSettingPage(settingsPage);
	}

	private void cleanAdvertisement() {
		// Deletion runs only on confirmation, and the negative action is a no-op.
		dialogManager.showDialog(DialogsCommons.warnConfirmation(DialogImage.BAD, V.L("Common.Buttons.Delete"),
				V.L("Settings.CustomerDisplay.Swing.Advertise"), V.L("Settings.CustomerDisplay.Swing.Advertise.Clear.Confirm"),
				this::doClearAdvertisement, () -> {}));
	}

	private void doClearAdvertisement() {
		try {
			// A missing folder means there is nothing to remove, so outOfService is not called in
			// that case. Any failure shows an error dialog with the exception message, even if
			// part of the folder was already deleted.
			if (Files.exists(plugin.getAdvertisementPath())) {
				FileUtils.deleteDirectory(plugin.getAdvertisementPath().toFile());
				plugin.outOfService();
			}
		} catch (Exception e) {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Settings.CustomerDisplay.Swing.Advertise.Clear.Error"), e.getMessage(), () -> {}));
		}
	}

	private void showAdvertisement() {
		try {
			// The finally block hides the spinner even if showAdvertisement throws; the exception
			// still propagates to the caller.
			dialogManager.showSpinner(V.L("Settings.CustomerDisplay.Swing.Advertise.PrepareImages"));
			plugin.showAdvertisement();
		} finally {
			dialogManager.hideSpinner();
		}
	}

	private void copyLocation() {
		// Copies the same text shown on the folder item, which is the fallback text when the
		// plugin has no advertisement path.
		SystemUtils.setClipboardString(getLocation());
		dialogManager.showToast(V.L("Settings.CustomerDisplay.Swing.Advertise.Clipboard"));
	}

	private String getAdvertiseParamsDescription() {
		// Read on each call, so after Apply in changeAdvertiseParams the description shows the
		// newly set delay and interval.
		return V.L("Settings.CustomerDisplay.Swing.Advertise.Description", plugin.getAdvertisementDelay(), plugin.getAdvertisementInterval());
	}

	private void changeAdvertiseParams() {
		CardInputDialogInfo dialogInfo = new CardInputDialogInfo()
				.setHeader(V.L("Settings.CustomerDisplay.Swing.Advertise.Params"))
				.setAdditionalStyle("select-customer_display");

		// Delay is required and must pass the range check added below. Input comes from an integer
		// keyboard, so Apply can parse it with Integer.parseInt.
		CardInput delay = new CardInput(V.L("Settings.CustomerDisplay.Swing.Advertise.Delay"), KeyboardFactory.integerKeyboard())
				.init(String.valueOf(plugin.getAdvertisementDelay()))
				.setSuffix(V.L("Settings.ERP.TaskTimeout.Suffix"))
				.required(V.L("Settings.CustomerDisplay.Value.NotAssigned"));
		// Adds a range check to the required check; for example, 0 or 601 is rejected with the
		// "forbidden" message.
		delay.getValidator().and(Validators.longRangeValidator(1, 600), V.L("Settings.CustomerDisplay.Swing.Advertise.Delay.Forbidden"));

		CardInput interval = new CardInput(V.L("Settings.CustomerDisplay.Swing.Advertise.Interval"), KeyboardFactory.integerKeyboard())
				.init(String.valueOf(plugin.getAdvertisementInterval()))
				.setSuffix(V.L("Settings.ERP.TaskTimeout.Suffix"))
				.required(V.L("Settings.CustomerDisplay.Value.NotAssigned"));
		// Interval is limited the same way to 1 to 120, so 121 is rejected.
		interval.getValidator().and(Validators.longRangeValidator(1, 120), V.L("Settings.CustomerDisplay.Swing.Advertise.Interval.Forbidden"));

		CardInputDialogEntity dialog = new CardInputDialogEntity(dialogInfo);
		dialog.setLeftAction(new DialogServerAction(dialogManager::closeDialog, V.L("Common.Buttons.Cancel")));
		// Values are parsed and stored only when every item passes its validators. On failure
		// closeDialog is not called, so the dialog stays open with the errors.
		dialog.setRightAction(new DialogServerAction(() -> {
			if (CardValidator.valid(dialog.getItems())) {
				plugin.setAdvertisementDelay(Integer.parseInt(delay.getResult()));
				plugin.setAdvertisementInterval(Integer.parseInt(interval.getResult()));
				advertiseParams.setDescription(getAdvertiseParamsDescription());
				dialogManager.closeDialog();
			}
		}, V.L("Common.Buttons.Apply")).setEntityKiller(false));

		dialog.addItems(delay, interval);
		dialogManager.showDialog(dialog);
	}

	private String getLocation() {
		return Optional.ofNullable(plugin.getAdvertisementPath())
				.map(StartSystemInfo::getNetworkOrAbsolutePath)
				.orElse(V.L("Egais.Rests.Act.NoReason"));
	}

	/**
	 * Keeps the original location and size so that Cancel can restore them. Movable mode, turned
	 * on below, lets the window be moved before Apply.
	 */
	private void changeLocation() {
		Point location = plugin.getLocation();
		Dimension size = plugin.getSize();

		// Left and top have no range check, only the required check. Width is limited to 800 to
		// 1920 and height to 480 to 1080.
		CardInput left = new CardInput(V.L("Settings.CustomerDisplay.Swing.Frame.Left"), KeyboardFactory.integerKeyboard(true))
				.init(String.valueOf(location.x))
				.setSuffix("px")
				.required(V.L("Settings.CustomerDisplay.Value.NotAssigned"));

		CardInput top = new CardInput(V.L("Settings.CustomerDisplay.Swing.Frame.Top"), KeyboardFactory.integerKeyboard())
				.init(String.valueOf(location.y))
				.setSuffix("px")
				.required(V.L("Settings.CustomerDisplay.Value.NotAssigned"));

		CardInput width = new CardInput(V.L("Settings.CustomerDisplay.Swing.Frame.Width"), KeyboardFactory.integerKeyboard())
				.init(String.valueOf(size.width))
				.setSuffix("px")
				.required(V.L("Settings.CustomerDisplay.Value.NotAssigned"));
		width.getValidator().and(Validators.longRangeValidator(800,1920), V.L("Settings.CustomerDisplay.Swing.Frame.Width.Forbidden"));

		CardInput height = new CardInput(V.L("Settings.CustomerDisplay.Swing.Frame.Height"), KeyboardFactory.integerKeyboard())
				.init(String.valueOf((int) size.getHeight()))
				.setSuffix("px")
				.required(V.L("Settings.CustomerDisplay.Value.NotAssigned"));
		height.getValidator().and(Validators.longRangeValidator(480, 1080), V.L("Settings.CustomerDisplay.Swing.Frame.Height.Forbidden"));

		CardInputDialogInfo dialogInfo = new CardInputDialogInfo()
				.setHeader(V.L("Settings.CustomerDisplay.Swing.Frame.Params"))
				.setAdditionalStyle("select-customer_display");


		CardInputDialogEntity dialog = new CardInputDialogEntity(dialogInfo);
		// Cancel puts back the bounds captured on entry and turns movable mode off. It leaves
		// boundsChanged unchanged, so no restart is requested.
		dialog.setLeftAction(new DialogServerAction(() -> {
			plugin.setLocation(location);
			plugin.setSize(size);
			plugin.disableMovable();
		}, V.L("Common.Buttons.Cancel")));

		// For example, left 0, top 0, width 1024 and height 768 give setLocation(0,0) and
		// setSize(1024x768). The description is then refreshed, movable mode ends and
		// boundsChanged is set, so finishing the page asks for a restart.
		dialog.setRightAction(new DialogServerAction(() -> {
			if (CardValidator.valid(dialog.getItems())) {
				Point point = new Point(Integer.parseInt(left.getResult()), Integer.parseInt(top.getResult()));
				Dimension dimension = new Dimension(Integer.parseInt(width.getResult()), Integer.parseInt(height.getResult()));

				plugin.setLocation(point);
				plugin.setSize(dimension);

				displayLocation.setDescription(getDisplayDescription());
				dialogManager.closeDialog();
				plugin.disableMovable();
				boundsChanged.set(true);
			}
		}, V.L("Common.Buttons.Apply")).setEntityKiller(false));

		// Both buttons pass the updateDialog callback, so the plugin can write the window's
		// resulting position and size back into the four inputs.
		dialog.addItems(
				new CardGroup(V.L("Settings.CustomerDisplay.Swing.Frame.Point"), CardGroup.Type.FLOW).addItems(left, top),
				new CardGroup(V.L("Settings.CustomerDisplay.Swing.Frame.Size"), CardGroup.Type.FLOW).addItems(width, height),
				new CardGroup(CardGroup.Type.FLOW).addItems(
						new CardButton(new DialogServerAction(
								() -> plugin.moveToOtherDisplay(updateDialog(left, top, width, height)),
								"Переместить на другой дисплей")),
						new CardButton(new DialogServerAction(
								() -> plugin.maximize(updateDialog(left, top, width, height)),
								"Развернуть на весь экран"))
				),
				new CardRichText(V.L("Settings.CustomerDisplay.Swing.Frame.Params.Hint"))
		);

		// Movable mode is enabled before the dialog is shown, with a callback that copies the
		// window's bounds into the inputs as they change.
		plugin.enableMovable(updateDialog(left, top, width, height));
		dialogManager.showDialog(dialog);
	}

	@NotNull
	private static BiConsumer<Point, Dimension> updateDialog(CardInput left, CardInput top, CardInput width, CardInput height) {
		// Writes the values without validating them. An out-of-range width or height, for example,
		// is caught only when Apply runs CardValidator.
		return (point, dimension) -> {
			left.setInputValue(String.valueOf(point.x));
			top.setInputValue(String.valueOf(point.y));
			width.setInputValue(String.valueOf(dimension.width));
			height.setInputValue(String.valueOf(dimension.height));
		};
	}

	private String getDisplayDescription() {
		// Reads the size and location from the plugin on each call, so it shows the bounds
		// currently applied.
		return V.L("Settings.CustomerDisplay.Swing.Frame.Description",
				plugin.getSize().width,
				plugin.getSize().height,
				plugin.getLocation().x,
				plugin.getLocation().y);
	}

	@Override
	public void eventDeletePressed() {
		// On confirmation the plugin's name is passed to cd.removePlugin and the scenario
		// completes. The negative action only closes the dialog.
		dialogManager.showDialog(DialogsCommons.warnConfirmation(DialogImage.BAD,
				V.L("Common.Buttons.Delete"), V.L("Settings.CustomerDisplay.CloseQuestion"), plugin.getPluginTitle(),
				() -> {
					cd.removePlugin(plugin.getPluginName());
					completeScenario();
				}, dialogManager::closeDialog));
	}
}
