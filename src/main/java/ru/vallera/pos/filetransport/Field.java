package ru.vallera.pos.filetransport;

import flex.messaging.io.amf.ASObject;

/**
 * Поле выборки
 * 
 * 
 */
public class Field {

	/**
	 * Имя поля
	 */
	public String dbField;
	/**
	 * Интерфейс формирования данных
	 */
	public GetData getData;

	/**
	 * Является ли признаком уникальности
	 */
	public boolean primaryKey;

	/**
	 * 
	 * @param dbField
	 *            - Название поля
	 * @param getData
	 *            - Функция получения значения
	 */
	public Field(String dbField, GetData getData) {
		this.dbField = dbField;
		this.getData = getData;
		this.primaryKey = false;
	}

	/**
	 * 
	 * @param dbField
	 *            - Название поля
	 * @param primarykey
	 *            - признак уникальности поля
	 * @param getData
	 *            - Функция получения значения
	 */
	public Field(String dbField, boolean primarykey, GetData getData) {
		this.dbField = dbField;
		this.getData = getData;
		this.primaryKey = primarykey;
	}

	public Field(final String dbField, boolean primarykey, final TableData foreign) {
		this(dbField, foreign);
		this.primaryKey = primarykey;
	}

	public Field(final String dbField, final TableData foreign) {
		this.dbField = dbField;
		this.getData = new GetData() {
            @Override
			public Object get(ASObject asObject, Integer objectType) {
				return foreign.getLastKey();

			}
		};
		this.primaryKey = false;
	}
	
    public  Field(final String dbField, final TableData foreign, final String foreignDbField) {
		this.dbField = dbField;
		this.getData = new GetData() {
            @Override
			public Object get(ASObject asObject, Integer objectType) {
				return foreign.getLastRowValue(foreignDbField);

			}
		};
		this.primaryKey = false;
	}
}
