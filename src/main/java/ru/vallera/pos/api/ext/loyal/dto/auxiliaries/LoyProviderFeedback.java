package ru.vallera.pos.api.ext.loyal.dto.auxiliaries;

/**
 * Обратная связь от поставщика лояльности, передаваемая вместе с результатом отмены скидки.
 */
public class LoyProviderFeedback {
}
