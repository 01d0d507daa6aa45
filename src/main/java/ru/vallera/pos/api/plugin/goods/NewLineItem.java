package ru.vallera.pos.api.plugin.goods;

import ru.vallera.pos.api.receipt.LineItemEntity;

/**
 * Позиция, которую плагин заполнил для добавления в чек продажи или возврата.
 */
public class NewLineItem extends LineItemEntity {
}
