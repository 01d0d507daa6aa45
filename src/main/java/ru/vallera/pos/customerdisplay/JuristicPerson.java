package ru.vallera.pos.customerdisplay;

/**
 * Юридическое лицо (магазин), о котором дисплей покупателя пишет в приветствии и в сервисном сообщении.
 */
public class JuristicPerson {

	private final String shopName;
	private final String inn;
	private final String juristicPersonName;
	private final String telephoneNumber;

	public JuristicPerson(String shopName, String inn, String juristicPersonName, String telephoneNumber) {
		this.shopName = shopName;
		this.inn = inn;
		this.juristicPersonName = juristicPersonName;
		this.telephoneNumber = telephoneNumber;
	}

	public String getShopName() {
		return shopName;
	}

	public String getINN() {
		return inn;
	}

	public String getJuristicPersonName() {
		return juristicPersonName;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	@Override
	public String toString() {
		return "JuristicPerson{shopName='" + shopName + "', inn='" + inn + "', juristicPersonName='" + juristicPersonName
				+ "', telephoneNumber='" + telephoneNumber + "'}";
	}
}
