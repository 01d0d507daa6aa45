package ru.vallera.viki.core.scenarios.loader;

import org.springframework.context.support.GenericApplicationContext;

import ru.vallera.viki.core.base.VoidResultScenario;

/**
 * Поднятие основного контекста.
 */
public interface SystemLoaderScenario extends VoidResultScenario<GenericApplicationContext> {
}
