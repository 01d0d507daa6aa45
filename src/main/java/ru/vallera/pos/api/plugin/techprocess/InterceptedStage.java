/*
 * The stages at which interception can occur; only completion of the calculation is defined.
 */
package ru.vallera.pos.api.plugin.techprocess;

public enum InterceptedStage {
    CALCULATION_COMPLETE // завершение расчета
}
