package ru.vallera.viki.core.scenarios.about;

import java.util.function.Consumer;

import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Сценарий сохранения удалённых логов
 */
public interface SaveRemoteLogScenario extends UIVoidResultScenario<Consumer<String>> {

}
