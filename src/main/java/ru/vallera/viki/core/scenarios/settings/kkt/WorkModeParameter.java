/*
 * The input of FNWorkModeEditScenario: the current work modes, an agents flag, an FFD version and
 * a fiscal flag, kept in final fields with plain getters.
 */
package ru.vallera.viki.core.scenarios.settings.kkt;

import java.util.Set;

import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.WorkMode;

/**
 * Параметры выбора режима работы КА
 */
public class WorkModeParameter {

	private final boolean agents;
	private final Set<WorkMode> workModes;
	private final FFDVersion ffdVersion;
	private final boolean isFiscal;

	/**
	 * The Set is stored as passed, not copied, so later changes by the caller show through
	 * getWorkModes.
	 */
	public WorkModeParameter(Set<WorkMode> workModes, boolean agents, FFDVersion ffdVersion, boolean isFiscal) {
		this.workModes = workModes;
		this.agents = agents;
		this.ffdVersion = ffdVersion;
		this.isFiscal = isFiscal;
	}

	public Set<WorkMode> getWorkModes() {
		return workModes;
	}

	public boolean isAgents() {
		return agents;
	}

	public FFDVersion getFfdVersion() {
		return ffdVersion;
	}

	public boolean isFiscal() {
		return isFiscal;
	}
}
