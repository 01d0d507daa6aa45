package ru.vallera.viki.core.base;

/**
 * Сценарий без входных параметров и без возвращаемого результата<br>
 *
 */
public interface VoidScenario extends Scenario<Void, Void> {

	void execute();

	@Override
	default Void execute(Void params) {
		execute();
		return null;
	}

	/**
	 * Neither parameters nor a result: execute(Void) always returns null.
	 */
	@Override
	default boolean requireParams() {
		return false;
	}

}
