package ru.cynelin.loyalty.welcome;

import ru.cynelin.loyalty.ExternalLoyaltyPlugin;

/**
 * Программа лояльности Welcome (подключается через Кабинет).
 */
public interface WelcomePlugin extends ExternalLoyaltyPlugin {
}
