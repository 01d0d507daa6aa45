/*
 * Imports an OpenVPN client profile from USB storage into /opt/networks and brings the "vpn"
 * connection up, or takes it down. Connecting either reuses the profile kept by the last
 * disconnect or runs the USB flow: list the .ovpn files, pick one, copy it over client.ovpn and
 * connect. The showFlash flag is set once that flow starts, so storage insert and remove events
 * rescan only while its prompts are in play.
 */
package ru.vallera.viki.touch.scenarios.settings.network;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import ru.vallera.pos.utils.NativeUtils;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.scenarios.settings.network.ImportVPNSettingsScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.cynelin.utils.PathUtils;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class ImportVPNSettingsScenarioImpl implements ImportVPNSettingsScenario
{
	private static final Path VPN_SETTINGS_FOLDER = Paths.get("/opt/networks");
	private static final String CLIENT_OVPN = "client.ovpn";
	private static final String CLIENT_OVPN_TMP = "client.tmp";
	/**
	 * client.ovpn is the active profile, and client.tmp holds the previous one after a disconnect
	 * so it can be offered again.
	 */
	private static final Path VPN_SETTINGS_FILE = VPN_SETTINGS_FOLDER.resolve(CLIENT_OVPN);
	private static final Path VPN_SETTINGS_TMP = VPN_SETTINGS_FOLDER.resolve(CLIENT_OVPN_TMP);

	private NativeUtils nativeUtils;

	@UI
	protected DialogManager dialogManager;

	boolean showFlash;

	@Override
	public void eventInsert(Path root)
	{
		// An insert is handled like a removal: both rescan the USB storage, but only after
		// copyFromFlash has set showFlash.
		eventRemove();
	}

	@Override
	public void eventRemove()
	{
		if (showFlash)
			copyFromFlash();
	}

	@Override
	public void executeSynced(Boolean connected)
	{
		try
		{
			showFlash = false;
			nativeUtils = NativeUtils.getInstance();
			if (connected)
			{
				// A profile kept from the last disconnect lets the user cancel, take a profile
				// from USB, or reconnect with the kept one.
				if (Files.exists(VPN_SETTINGS_TMP))
					dialogManager.showDialog(DialogsSettings.vpnSelectDialog(this::completeScenarioVoidResult, this::copyFromFlash, this::useCurrent));
				else
					copyFromFlash();
			}
			else
			{
				dialogManager.showSpinner(V.L("Settings.VPN.Disconnect"));
				nativeUtils.disconnectVpn("vpn");
				// The active profile is moved aside rather than deleted, which is what makes the
				// reuse choice appear on the next connect.
				Files.move(VPN_SETTINGS_FILE, VPN_SETTINGS_TMP, StandardCopyOption.REPLACE_EXISTING);

				completeScenarioVoidResult();
			}
		}
		catch (Exception e)
		{
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(e.getMessage(), this::completeScenarioVoidResult));
		}
	}

	private void useCurrent()
	{
		try
		{
			Files.copy(VPN_SETTINGS_TMP, VPN_SETTINGS_FILE, StandardCopyOption.REPLACE_EXISTING);
			connect();
		}
		catch (Exception e)
		{
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(e.getMessage(), this::completeScenarioVoidResult));
		}
	}

	private void useFlash(Path file)
	{
		try
		{
			Files.copy(file, VPN_SETTINGS_FILE, StandardCopyOption.REPLACE_EXISTING);
			connect();
		}
		catch (Exception e)
		{
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(e.getMessage(), this::completeScenarioVoidResult));
		}
	}

	private void connect()
	{
		try
		{
			// Stages run one after another: spinner, connect, wait on the vpn link through
			// waitWhileAndThrow with 1- and 10-second durations, then read its IP parameters.
			// get() blocks until the chain ends, and its result completes the scenario.
			completeScenario(CompletableFuture.runAsync(() -> dialogManager.showSpinner(V.L("Settings.VPN.Connect")))
											.thenAcceptAsync(r -> nativeUtils.connectVpn("vpn"))
											.thenAcceptAsync(r -> ThreadUtils.waitWhileAndThrow(() -> nativeUtils.isEthernetLinked("vpn"),
																								Duration.ofSeconds(1), Duration.ofSeconds(10)))
											.thenApplyAsync(r -> nativeUtils.getCurrentIPParams("vpn"))
											.get());
		}
		catch (Exception e)
		{
			// A failure anywhere in the chain disconnects and deletes the copied client.ovpn,
			// while client.tmp is left as it was.
			nativeUtils.disconnectVpn("vpn");
			FileUtils.deleteQuietly(VPN_SETTINGS_FILE.toFile());

			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Settings.VPN.SettingsFailed"), V.L("Settings.VPN.SettingsFailMessage"), this::completeScenarioVoidResult));
		}
	}

	private void copyFromFlash()
	{
		showFlash = true;
		Set<Path> files = getFiles();
		// No storage, an unreadable root and a root with no .ovpn files all give an empty set and
		// lead to the insert-USB prompt.
		if (files.isEmpty())
			dialogManager.showDialog(DialogsSettings.warnInsertUSBStorage(this::completeScenarioVoidResult, V.L("Settings.VPN.CopyFromUSB.InsertUSB")));
		else
			selectFile(files);
	}

	private Set<Path> getFiles()
	{
		Path usbRoot = DaemonManager.getDaemon(USBStorageDaemon.class).filter(USBStorageDaemon::isUsbStorageExists).map(USBStorageDaemon::getUSBStorageRoot).orElse(null);
		if (usbRoot == null)
			return Collections.emptySet();

		try (Stream<Path> list = Files.list(usbRoot))
		{
			// Only the top level of the storage is listed, and links are not followed. Sorting by
			// file name before collecting into a LinkedHashSet keeps that order for the select
			// box.
			return list.filter(p -> Files.isRegularFile(p, LinkOption.NOFOLLOW_LINKS) && FilenameUtils.isExtension(p.getFileName().toString(), "ovpn"))
					   .sorted(PathUtils.pathComparing(Path::getFileName))
					   .collect(Collectors.toCollection(LinkedHashSet::new));
		}
		catch (IOException e)
		{
			return Collections.emptySet();
		}
	}

	private void selectFile(Set<Path> files)
	{
		// A single file is imported without asking; several give a select box whose Cancel
		// completes the scenario.
		if (files.size() == 1)
		{
			doImport(files.iterator().next());
		}
		else if (files.size() > 1)
		{
			dialogManager.showSelectBox(new SelectBoxEntity(
					files.stream()
						 .map(file -> new RunnableSettingsItem(file.getFileName().toString(), () -> doImport(file)))
						 .collect(Collectors.toList()),
					V.L("Settings.VPN.CopyFromUSB.SelectFile"))
					.setCloseAction(new DialogServerAction(this::completeScenarioVoidResult, V.L("Common.Buttons.Cancel")))
			);
		}
		else
			dialogManager.showDialog(DialogsSettings.alertHaveNotSupportedFiles(this::completeScenarioVoidResult));
	}

	private void doImport(Path file)
	{
		try
		{
			// The target folder is created on the first import so that the copy in useFlash has a
			// place to land.
			if (!Files.exists(VPN_SETTINGS_FOLDER))
				FileUtils.forceMkdir(VPN_SETTINGS_FOLDER.toFile());
			useFlash(file);
		}
		catch (IOException e)
		{
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(e.getMessage(), this::completeScenarioVoidResult));
		}
	}
}
