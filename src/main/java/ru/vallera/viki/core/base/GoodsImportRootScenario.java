/*
 * Starts GoodsImportScenario with the reported files when an import-files event arrives, passing
 * no error handler.
 */
package ru.vallera.viki.core.base;

import java.nio.file.Path;
import java.util.Set;

import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.events.GoodsImportFilesEventListener;
import ru.vallera.viki.core.scenarios.common.GoodsImportScenario;

/**
 * Автозапуск сценария {@link GoodsImportScenario} при наличии файлов на импорт.
 *
 */
public interface GoodsImportRootScenario extends GoodsImportFilesEventListener {

	@Override
	default void eventGoodsImportFilesExists(Set<Path> files) {
		// Skips the launch while a GoodsImportScenario already exists, so repeated events do not
		// start a second import.
		if (!ScenarioExecutionManager.isScenarioExists(GoodsImportScenario.class)) {
			ScenarioExecutionManager.execute(GoodsImportScenario.class, files, null);
		}
	}

}
