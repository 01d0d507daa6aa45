/*
 * Till states sent through eventStateCashChange, switching between the cashier screen and the
 * menu.
 */
package ru.vallera.pos.techprocess;

public enum StateCash {
	CASHIER,
	MENU,

}
