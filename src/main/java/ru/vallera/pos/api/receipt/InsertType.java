package ru.vallera.pos.api.receipt;

/**
 * How a line item was added; LineItemEntity returns it as an Optional that is empty when unset.
 */
public enum InsertType {
	SCANNER, // сканер штрихкода
	HAND, // наименование товара введен вручную
	MENU, // ВК добавление через quickmenu
	DIRECTORY, // ВК добавление через справочник
	BARCODE_BY_HAND, // штрихкод введен вручную
	DIRECTORY_BY_PRICE, // ВК добавление через справочник по цене
	KEY, // ВК поиск по цифровому коду товара
	MSR, // добавлен карманной сканер штрих кодов
	ADD_BY_FLMS, // добавлен через поиск FLMS по штрихкоду/номеру/имени
	ADD_BY_RFID, // добавлен по RFID метке
	SOFT_CHEQUE, // чек получен при сканировании данных о чеке в приложении
	SMART_SCALES // товар добавлен с помощью умных весов
}
