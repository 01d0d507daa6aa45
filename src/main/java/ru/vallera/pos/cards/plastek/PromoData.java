/*
 * Holds where promo text is shown and its messages; the shared EMPTY holds NO with an immutable
 * empty list.
 */
package ru.vallera.pos.cards.plastek;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class PromoData implements Serializable {

	private static final long serialVersionUID = 1285895433340561219L;

	public static final PromoData EMPTY = new PromoData() {
		{
			way = PromoDataWay.NO;
			messages = Collections.emptyList();
		}
	};

	public PromoDataWay way;
	public List<String> messages;

}
