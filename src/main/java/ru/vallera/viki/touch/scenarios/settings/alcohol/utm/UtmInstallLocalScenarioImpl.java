/*
 * Lets the user pick a UTM installer from the files the UTMInstallDaemon reports and installs it
 * after confirmation. When no files are found, executeSynced asks for a USB storage. Otherwise
 * selectDistributive filters the files by the UTM artefact pattern and acts on the result: it
 * confirms a single match, offers a select box for several, or reports an unsupported version.
 * Confirmation runs the install scenario and then completes this one.
 */
package ru.vallera.viki.touch.scenarios.settings.alcohol.utm;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.UtmInstallLocalScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.UtmInstallScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.UTMInstallDaemon;

public class UtmInstallLocalScenarioImpl implements UtmInstallLocalScenario {

	@UI
	private DialogManager dialogManager;
	
	@Use
    private UtmInstallScenario install;

	@Override
	public void executeSynced() {
		List<Path> files = getUtmDistribsPath();
		if(files.isEmpty()) {
			dialogManager.showDialog(DialogsSettings.warnInsertUSBStorage(this::completeScenario, V.L("Settings.UTM.InsertUSB")));
		} else {
			selectDistributive(files);
		}
	}
	
	private void confirmAndInstall(Path file) {
		String description = getFileTitle(file);
		dialogManager.showDialog(DialogsEgais.confirmInstall(() -> this.install(file), this::completeScenario, V.L("Settings.UTM.Install.Question"), description));
	}

	private void selectDistributive(List<Path> files) {
		List<Path> supported = files.stream()
				.filter(f -> EgaisSettings.UTM_ARTEFACT_PATTERN.matcher(f.getFileName().toString()).matches()).collect(Collectors.toList());
		// The branches are checked in order. For example, two files with no match show the generic
		// unsupported message, while a single non-matching file shows that message with its name.
		if(supported.size() == 1) {
			confirmAndInstall(supported.get(0));
		} else if (supported.size() > 1) {
			dialogManager.showSelectBox(new SelectBoxEntity(
					supported.stream().map(this::mapSupportedDistributive).collect(Collectors.toList()),
					V.L("Settings.UTM.Install.SelectFile")
			).setCloseAction(new DialogServerAction(this::completeScenario, V.L("Common.Buttons.Cancel"))));
		} else if (files.size()==1) {
			dialogManager.showDialog(DialogsEgais.alertHaveNotSupportedUTMVersion(files.get(0).getFileName().toString(), this::completeScenario));
		} else {
			dialogManager.showDialog(DialogsEgais.alertHaveNotSupportedUTMVersion(this::completeScenario));
		}
	}

	private RunnableSettingsItem mapSupportedDistributive(Path path) {
		String fileName = path.getFileName().toString();
		return new RunnableSettingsItem(getFileTitle(path), fileName, () -> confirmAndInstall(path));
	}
	
	private String getFileTitle(Path file) {
		String fileName = file.getFileName().toString();
		Matcher matcher = EgaisSettings.UTM_ARTEFACT_PATTERN.matcher(fileName);
		// The title joins pattern groups 1, 2 and 4, with groups 2 and 4 trimmed and null treated
		// as empty. A name that does not match passes null as the version argument.
		String result = matcher.matches() ?
                         matcher.group(1) + StringUtils.trimToEmpty(matcher.group(2)) + StringUtils.trimToEmpty(matcher.group(4)): null;
		return V.L("Settings.Egais.Version.Info", result);
	}

	private void install(Path file) {
		// The install scenario runs to its end before this scenario completes.
		install.runWith(file);
		completeScenario();
	}

	@Override
	public void eventUTMUpdateExists() {
		List<Path> files = getUtmDistribsPath();
		if(!files.isEmpty()) {
			selectDistributive(files);
		}
	}

	private List<Path> getUtmDistribsPath() {
		return DaemonManager.getDaemon(UTMInstallDaemon.class).map(UTMInstallDaemon::getUtmInstallers).orElse(Collections.emptyList());
	}
}
