package ru.vallera.pos.check.events;

/**
 * Слушатель событий служебных документов (внесений, изъятий, отчётов). Регистрируется в {@code TechProcessEvents}.
 */
public interface ServiceDocumentsEventsListener {
}
