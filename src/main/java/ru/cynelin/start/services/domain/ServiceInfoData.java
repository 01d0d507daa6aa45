package ru.cynelin.start.services.domain;

/**
 * Сведения о службе для передачи на сервер. Службы без дополнительных сведений отдают пустой
 * объект.
 */
public class ServiceInfoData {
}
