/*
 * Builds the developer menu as a select box of runnable items: a soft restart, a service-mode
 * entry, and a rollback entry whose label and state depend on the last backup version. The
 * service-mode entry appears only on embedded products. The menu is offered only when the debug
 * flag is set, and closing the select box completes the scenario.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.DeveloperToolsMenuScenario;
import ru.vallera.viki.core.scenarios.common.RollbackScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.configuration.DebugUtils;

public class DeveloperToolsMenuScenarioImpl implements DeveloperToolsMenuScenario
{
	@Use
	private ShutdownScenario shutdown;
	@Use
	private RollbackScenario rollbackScenario;
	@UI
	private DialogManager dialogManager;

	@Override
	public void executeSynced()
	{
		List<BaseSettingsItem<?>> items = new ArrayList<>();
		items.add(new RunnableSettingsItem(V.L("Menu.SoftRestart"), () -> shutdown.softRestartNow(ExitReason.DEVELOPER)).setSkin(UISkins.RESTART));
		// Service mode is added only for embedded installs, so other products see two items.
		if (StartProductInfo.getInstance().isEmbedded())
		{
			items.add(new RunnableSettingsItem(V.L("Settings.AboutDevice.ServiceMode"), () -> shutdown.serviceModeNow(ExitReason.DEVELOPER)).setSkin(UISkins.BUILD));
		}

		// A null version means there is no backup. The rollback item stays visible but disabled,
		// with an empty version in its label and a description saying the backup is missing.
		String version = RollbackScenario.getLastBackupVersion();
		items.add(new RunnableSettingsItem(V.L("Common.Buttons.Revert", StringUtils.trimToEmpty(version)), this::rollback).setSkin(UISkins.ROLLBACK)
				.setEnabled(version != null).setDescription(version != null ? StringUtils.EMPTY : "Резервная копия отсутствует"));

		dialogManager.showSelectBox(new SelectBoxEntity(items, this::completeScenarioVoidResult));
	}

	/**
	 * Runs the rollback with the developer exit reason and completes this scenario after runWith
	 * returns.
	 */
	private void rollback()
	{
		rollbackScenario.runWith(ExitReason.DEVELOPER);
		completeScenarioVoidResult();
	}

	@Override
	public boolean isAvailableToDisplay()
	{
		return DebugUtils.hasDebugFlag();
	}
}
