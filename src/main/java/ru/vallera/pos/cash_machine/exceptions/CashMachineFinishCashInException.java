package ru.vallera.pos.cash_machine.exceptions;

/**
 * Ошибка ввода наличности, при которой операция ввода наличности в кассу подлежит завершению.
 *
 */
public class CashMachineFinishCashInException extends CashMachineException
{
}
