/*
 * Builds a settings page listing the product changelog fetched from the update server, and opens
 * changelog dialogs from it. executeSynced loads the whole list once behind a spinner, groups it
 * by release year and finds the highest version. The page then shows one item for that newest
 * version and one item per year. The click handlers capture the fetched list, the grouped map and
 * the newest version, so the dialogs reuse that data and make no further server call. The newest
 * version is left out of every yearly hint and yearly dialog because its own item already shows
 * it.
 */
package ru.vallera.viki.touch.scenarios.settings.update;

import static java.util.Comparator.comparing;
import static java.util.stream.Collectors.toList;
import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.vallera.viki.lang.V.L;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ru.vallera.viki.core.scenarios.settings.update.ChangeLogScenario;
import ru.vallera.viki.gwt.core.client.dto.ChangelogInfo;
import ru.vallera.viki.gwt.core.client.dto.ChangelogItem;
import ru.vallera.viki.gwt.core.client.tasks.ShowChangelogTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.cynelin.semver.Version;
import ru.cynelin.start.server.update.UpdateServerBridge;
import ru.cynelin.start.server.update.domain.changelog.ChangelogServerItem;
import ru.cynelin.utils.formatters.Pattern;

public class ChangeLogScenarioImpl implements ChangeLogScenario {
	/**
	 * Filled in asynchronously by init once the bridge bean becomes available; executeSynced reads
	 * it directly.
	 */
	private UpdateServerBridge updateServer;

	@UI
	private SettingsPlaceManager settingsManager;
	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		getBeanWhenAvailable(UpdateServerBridge.class, server -> this.updateServer = server);
	}

	@Override
	public String getHeaderTitle() {
		return L("Settings.ChangeLog");
	}

	@Override
	public void executeSynced() {
		dialogManager.showSpinner(L("Settings.RemoteUpdate.RequestHistory"));
		List<ChangelogServerItem> changeLog = updateServer.getChangelog();
		dialogManager.hideSpinner();

		Map<Integer, List<ChangelogServerItem>> versionsByYear = getChangelog(changeLog);
		ChangelogServerItem lastChangeLogVersion = changeLog.stream().max(comparing(ChangelogServerItem::getVersion)).orElse(null);
		// lastVersion is null only when the server list is empty. In that case versionsByYear has
		// no keys, so getHint and showHistory, which call equals on it, are not reached with null.
		Version lastVersion = lastChangeLogVersion != null ? lastChangeLogVersion.getVersion() : null;
		// The last-version item is hidden rather than left out when no version exists, and the
		// year items follow the map's descending key order.
		settingsManager.showSettingPage(
			new SettingsPageEntity(
				//	последнее изменение в версии
				new RunnableSettingsItem(
					L("Settings.ChangeLog.LastVersion"),
					lastVersion != null ? lastVersion.toString() : "",
					() -> showLastVersion(changeLog, lastVersion)
				).setVisible(lastVersion != null),
				//	список изменений по версиям
				new SettingsGroupItem(L("Settings.ChangeLog.LastUpdates"),
					versionsByYear.keySet().stream().map(
						year -> new RunnableSettingsItem(
							L("Settings.ChangeLog.Year", year),
							getHint(versionsByYear.get(year), lastVersion),
							() -> showHistory(versionsByYear, year, lastVersion)
						)
					).collect(toList())
				)
			)
		);
	}

	private String getHint(List<ChangelogServerItem> changelog, Version excludeVersion) {
		// Several entries may share a version, so every copy of the newest one is dropped.
		List<ChangelogServerItem> log = changelog.stream().filter(item -> !excludeVersion.equals(item.getVersion())).collect(toList());
		// The range runs from the last entry to the first, in the order the server returned them
		// within that year; e.g. a year list [v5, v4, v3] with v5 newest overall filters to [v4,
		// v3] and reads from v3 to v4. The hint is empty when the year holds only the newest
		// version.
		return log.isEmpty() ? "" : String.format("Версии с %s по %s", log.get(log.size() - 1).getVersion(), log.get(0).getVersion());
	}

	private void showLastVersion(List<ChangelogServerItem> changeLog, Version lastVersion) {
		// Repeats the item's visibility rule, then collects every entry whose version equals the
		// newest, mapped for the dialog.
		if (lastVersion == null) return;
		List<ChangelogItem> changelogServerItem = changeLog.stream().filter(v -> v.getVersion().equals(lastVersion)).map(this::mapToChangelogItem).collect(toList());
		if (changelogServerItem.isEmpty()) return;
		ShowChangelogTask task = new ShowChangelogTask();
		task.setTitle(L("Settings.RemoteUpdate.LastVersion"));
		task.setItems(changelogServerItem);
		dialogManager.showChangelog(task);
	}

	private void showHistory(Map<Integer, List<ChangelogServerItem>> versionsByYear, Integer year, Version excludeVersion) {
		ShowChangelogTask task = new ShowChangelogTask();
		task.setTitle(L("Settings.RemoteUpdate.ChangeLog.ByYear", year));
		task.setItems(getChangelogItems(versionsByYear, year, excludeVersion));
		dialogManager.showChangelog(task);
	}

	private Map<Integer, List<ChangelogServerItem>> getChangelog(List<ChangelogServerItem> versions) {
		// The reverse comparator makes keys iterate from the latest year to the earliest, which
		// sets the order of the year items on the page.
		Map<Integer, List<ChangelogServerItem>> result = new TreeMap<>(Comparator.reverseOrder());
		versions.forEach(item -> {
			// The year comes from the entry's date, not from its version.
			int year = item.getDate().getYear();
			// Fetches or creates the year's list and puts it back, so entries keep the server
			// order within each year.
			List<ChangelogServerItem> data = result.get(year);
			if (data == null) data = new ArrayList<>();
			data.add(item);
			result.put(year, data);
		});
		return result;
	}

	private List<ChangelogItem> getChangelogItems(Map<Integer, List<ChangelogServerItem>> versionsByYear, Integer year, Version excludeVersion) {
		// If a year held only the newest version, the dialog receives an empty item list.
		return versionsByYear.get(year).stream().filter(item -> !excludeVersion.equals(item.getVersion())).map(this::mapToChangelogItem).collect(toList());
	}

	private ChangelogItem mapToChangelogItem(ChangelogServerItem serverItem) {
		ChangelogItem item = new ChangelogItem();
		item.setDate(Pattern.D_MMMM_YYYY.formatter().format(serverItem.getDate()));
		// The displayed number is the version prefixed with "Start ".
		item.setNumber("Start " + serverItem.getVersion());
		// Copies each info header and content into the client-side DTO.
		item.setInfo(serverItem.getInfo().stream().map(i -> {
			ChangelogInfo info = new ChangelogInfo();
			info.setHeader(i.getHeader());
			info.setContent(i.getContent());
			return info;
		}).collect(toList()));
		return item;
	}
}
