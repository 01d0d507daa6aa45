package ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff;

import java.util.List;

import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Сценарий определения отсутствующих акцизов позиции
 *
 */
public interface RestsDetectAbsentExcise extends UIScenario<EgaisRestsActPosition, List<String>> {
}
