package ru.vallera.pos.egais.exceptions;

/**
 * УТМ еще выполняет предыдущий запрос.
 */
public class EgaisUTMInProgressException extends EgaisException {

    public EgaisUTMInProgressException() {
        super("УТМ обрабатывает предыдущий запрос, попробуйте позже");
    }
}
