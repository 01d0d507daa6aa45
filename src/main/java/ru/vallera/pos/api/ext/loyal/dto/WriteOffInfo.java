package ru.vallera.pos.api.ext.loyal.dto;

/**
 * Ограничение на списание бонусов для одного уровня процессинга.
 */
public class WriteOffInfo {
}
