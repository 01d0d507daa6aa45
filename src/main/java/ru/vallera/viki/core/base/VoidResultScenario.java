package ru.vallera.viki.core.base;

/**
 * Сценарий без возвращаемого результата.<br>
 * Используемый параметр - входящие данные
 *
 */
public interface VoidResultScenario<P> extends Scenario<P, Void> {

	void executeWith(P parameters);

	/**
	 * Always returns null; requireParams keeps its default of true.
	 */
	@Override
	default Void execute(P parameters) {
		executeWith(parameters);
		return null;
	};

}
