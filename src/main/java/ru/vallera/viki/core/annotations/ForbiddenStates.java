/*
 * Marks a scenario class with states that forbid its launch; Scenario.getForbiddenStates reads it
 * at runtime straight from the class itself.
 */
package ru.vallera.viki.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import ru.vallera.viki.core.base.ForbiddenState;

/**
 * Аннотация набора запрещенных состояний для сценариев виджетов
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ForbiddenStates {

	/**
	 * An empty array counts the same as no annotation.
	 */
	ForbiddenState[] value();

}
