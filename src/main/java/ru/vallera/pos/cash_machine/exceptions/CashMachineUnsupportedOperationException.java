package ru.vallera.pos.cash_machine.exceptions;

/**
 * Исключение означающее что физическое устройство детектировало попытку запуска операции на устройстве, операция не поддерживается устройством.
 *
 */
public class CashMachineUnsupportedOperationException extends CashMachineException
{
	/**
	 * Fixed serialization version so the serialized form stays compatible.
	 */
	private static final long serialVersionUID = 1L;
}
