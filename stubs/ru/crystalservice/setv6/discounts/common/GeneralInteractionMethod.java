// Stand-in for ru.crystalservice.setv6.discounts.common.GeneralInteractionMethod from the
// Set Retail 10 discounts library, which no Maven registry serves. Only the type is used (as the
// interaction method the loyalty module is told to use), so no members are declared.
package ru.crystalservice.setv6.discounts.common;

/**
 * Способ взаимодействия кассы с модулем скидок.
 */
public interface GeneralInteractionMethod {
}
