package ru.vallera.pos.user;

/**
 * Данные кассира, которые печатаются в документах.
 */
public interface CashierInterface {

	String getFirstName();

	String getMiddleName();

	String getLastName();

	String getTabNum();

}
