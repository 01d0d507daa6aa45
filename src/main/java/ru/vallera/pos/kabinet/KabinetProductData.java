package ru.vallera.pos.kabinet;

/**
 * Товар, передаваемый в кабинет (с родительским товаром для упаковок). Реализация - ProductData.
 */
public interface KabinetProductData {
}
