/*
 * Binds a scan code to a goods item named by a department code and a goods code. Both constructors
 * end up setting the goods lock. The three-argument form delegates to the one-argument form and
 * then stores both codes through the setters.
 */
package ru.vallera.pos.keyboard.datastruct;

import ru.vallera.pos.keyboard.KeyboardLock;

public class GoodsKey extends UnmappedKey {

	private String departCode;
	private String goodsCode;

	public String getDepartCode() {
		return departCode;
	}

	public void setDepartCode(String departCode) {
		this.departCode = departCode;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public GoodsKey(int scanCode) {
		super(scanCode);
		setKeyboardLock(KeyboardLock.LOCK_KEY_GOODS);
	}

	/**
	 * Either code may be passed as null; nothing here checks them.
	 */
	public GoodsKey(int scanCode, String departCode, String goodsCode) {
		this(scanCode);
		this.setDepartCode(departCode);
		this.setGoodsCode(goodsCode);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [scanCode=" + getScanCode() + ", departCode=" + departCode
				+ ", goodsCode=" + goodsCode + "]";
	}

}
