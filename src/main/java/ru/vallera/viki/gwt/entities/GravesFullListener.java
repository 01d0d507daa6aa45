/*
 * Single-method callback that receives an Integer array of ids through onGravesIsFull.
 */
package ru.vallera.viki.gwt.entities;

public interface GravesFullListener {

	void onGravesIsFull(Integer[] ids);
}
