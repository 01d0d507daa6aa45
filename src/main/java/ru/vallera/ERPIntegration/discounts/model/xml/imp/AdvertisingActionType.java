package ru.vallera.ERPIntegration.discounts.model.xml.imp;

/**
 * Рекламная акция в формате импорта, возвращаемая плагином-поставщиком рекламных акций.
 */
public class AdvertisingActionType {
}
