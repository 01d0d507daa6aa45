package ru.vallera.viki.core.scenarios.loader;

import org.springframework.context.support.GenericApplicationContext;

import ru.vallera.viki.core.base.VoidResultScenario;

/**
 * Поднятие контекста для восстановления работоспособности.
 */
public interface RecoveryLoaderScenario extends VoidResultScenario<GenericApplicationContext> {
}
