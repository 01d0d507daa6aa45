package ru.vallera.pos.filetransport;

import flex.messaging.io.amf.ASObject;

import java.util.List;
import java.util.Map;

/**
 * Производит формирование данных для таблиц с сохранием предыдущего состояния.
 * Удобно для работы с таблицами, которые поступают разными заливками с
 * забиванием дырок. Умеет формировать SQL сценарий типа:
 * 
 * <sql>INSERT INTO department ( code, name, descr) <br>
 * SELECT * FROM (SELECT ins.code, ins.name, ins.descr <br>
 * FROM ( <br>
 * SELECT null as code, 'Department.name' as name, 'Department.descr' as descr <br>
 * UNION ALL <br>
 * SELECT '1', 'Бар коктейль', 'Бар' <br>
 * UNION ALL <br>
 * SELECT '2', 'Кухня', 'Кухня' ) AS ins <br>
 * LEFT JOIN department a ON a.code = CAST(ins.code AS int2) <br>
 * WHERE a.code IS NULL) as tab <br>
 * </sql>
 * 
 * <br>
 * <sql>
 * UPDATE department SET <br>
 * name = ins.name <br>
 * , descr = ins.descr <br>
 * FROM ( <br>
 * SELECT null as code, 'Department.name' as name, 'Department.descr' as descr <br>
 * UNION ALL <br>
 * SELECT '1', 'Бар коктейль', 'Бар' <br>
 * UNION ALL <br>
 * SELECT '2', 'Кухня', 'Кухня' ) AS ins <br>
 * WHERE department.code = CAST(ins.code AS int2) </sql>
 * 
 * 
 */
public abstract class TableDataWithUpdate extends TableData {

	private String insSQLHeader = null;
	private String insSQLFooter = null;

	private String updSQLHeader = null;
	private String updSQLFooter = null;

	private GenerateSQLType genSQLType = GenerateSQLType.UPDATE_THEN_INSERT;

	/**
	 * Типы SQL кода
	 * 
	 * @see GenerateSQLType.UPDATE_THEN_INSERT сначала пробуем сделать Update, а
	 *      потом Insert
	 * @see GenerateSQLType.INSERT_THEN_UPDATE сначала Insert, а потом Update
	 */
	public enum GenerateSQLType {
		INSERT_THEN_UPDATE, UPDATE_THEN_INSERT
	};

	private static final int MAX_CACHE_SIZE = 5000;

	Map<Object, List<Object>> cache = new LRUCache<Object, List<Object>>(MAX_CACHE_SIZE);

	public TableDataWithUpdate(GenerateSQLType genSQLType, Class<?> tableEntityClass,
			String keyFieldSQLType, Field... fields) {
		super(tableEntityClass, fields);
		this.genSQLType = genSQLType;
		init(keyFieldSQLType);
	}

	public TableDataWithUpdate(Class<?> tableEntityClass, String keyFieldSQLType, Field... fields) {
		this(GenerateSQLType.UPDATE_THEN_INSERT, tableEntityClass, keyFieldSQLType, fields);
	}

	private void init(String keyFieldSQLType) {

		StringBuilder insSb = new StringBuilder("INSERT INTO " + getTableName() + " (");
		StringBuilder flds = new StringBuilder();
		for (int i = 0; i < getFields().size(); i++) {
			flds.append("ins.");
			insSb.append(getFields().get(i).dbField);
			flds.append(getFields().get(i).dbField);
			if (i < getFields().size() - 1) {
				insSb.append(", ");
				flds.append(", ");
			}
		}
		insSb.append(") \n SELECT * FROM (SELECT ");
		insSb.append(flds.toString());
		insSb.append(" FROM (");
		this.insSQLHeader = insSb.toString();
		this.insSQLFooter = ") AS ins LEFT JOIN " + getTableName() + " a ON a."
				+ getPrimaryKeyFieldName() + " = CAST(ins." + getPrimaryKeyFieldName() + " AS "
				+ keyFieldSQLType + ") WHERE a." + getPrimaryKeyFieldName() + " IS NULL) as tab";

		StringBuilder updSb = new StringBuilder("UPDATE " + getTableName() + " SET ");
		boolean firstUpd = true;
		for (int i = 0; i < getFields().size(); i++) {
			if (!getFields().get(i).primaryKey) {
				if (!firstUpd)
					updSb.append(", ");
				firstUpd = false;
				updSb.append(getFields().get(i).dbField).append(" = ins.")
						.append(getFields().get(i).dbField);
			}
		}

		updSb.append(" FROM (");
		this.updSQLHeader = updSb.toString();
		this.updSQLFooter = ") AS ins WHERE " + getTableName() + "." + getPrimaryKeyFieldName()
				+ " = CAST(ins." + getPrimaryKeyFieldName() + " AS " + keyFieldSQLType + ")";
	}

	/**
	 * Пишет строки типа:<br>
	 * 1, Тест, CAST('2015-05-07 13:53:20' AS timestamp), 0<br>
	 */
	@Override
	public String getSQL() {
		if (getFields().size() == 0 || getRows().size() == 0)
			return "";
		String ins = getTableSelectSQL();
		StringBuilder sb = new StringBuilder();
		if (genSQLType == GenerateSQLType.INSERT_THEN_UPDATE) {
			sb.append(insSQLHeader);
			sb.append(ins);
			sb.append(insSQLFooter);
			sb.append("; \n\n");
			sb.append(updSQLHeader);
			sb.append(ins);
			sb.append(updSQLFooter);
		} else {
			sb.append(updSQLHeader);
			sb.append(ins);
			sb.append(updSQLFooter);
			sb.append("; \n\n");
			sb.append(insSQLHeader);
			sb.append(ins);
			sb.append(insSQLFooter);

		}

		return sb.toString();
	}

	/**
	 * Вернет INSERT INTO ... SELECT ... FROM (SELECT 'Тест' as Attr,<br>
	 * SELECT '1', 'Тест', CAST('2015-05-07 13:53:20' AS timestamp), 0<br>
	 * UNION ALL <br>
	 * SELECT '2', ...<br>
	 * )
	 * 
	 */
	private String getTableSelectSQL() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < getRows().size(); i++) {
			sb.append("SELECT ");
			for (int f = 0; f < getFields().size(); f++) {
				sb.append(objectToSQLValue(getRows().get(i).get(f)));
				if (i == 0) {
					sb.append(" as ");
					sb.append(getFields().get(f).dbField);
				}
				if (f + 1 < getFields().size()) {
					sb.append(", ");
				}
			}
			if (i + 1 < getRows().size()) {
				sb.append(" UNION ALL \n");
			}
		}
		return sb.toString();
	}

	/**
	 * Добавляет значения из ASObject
	 * 
	 * @param asObject
	 * @param objectType
	 */
	@Override
	public void addValues(ASObject asObject, Integer objectType) {
		List<Object> values = null;
		Field pr = getPrimaryKeyField();
		if (pr != null) {
			Object key = pr.getData.get(asObject, objectType);
			lastKey = key;
			if (key != null) {
				values = super.getValues(asObject, objectType);
				if (!cache.containsKey(key)) {
					cache.put(key, values);
					super.addRow(values);
				} else {
					List<Object> existValues = cache.get(key);
					if (!existValues.equals(values)) {
						cache.put(key, values);
						super.addRow(values);
					}
				}
			}
		} else
			throw new RuntimeException(getClass().getName()
					+ " does not have a primary key field !!!");
	}

	public void clearCache() {
		this.cache.clear();
	}

	/**
	 * Добавить значение ключа для удаления
	 * 
	 * @param asObject
	 * @param objectType
	 */
	@Override
	public void addForDelete(ASObject asObject, Integer objectType) {
		Field pr = getPrimaryKeyField();
		if (pr != null) {
			Object key = pr.getData.get(asObject, objectType);
			if (!keysForDelete.contains(key)) {
				if (cache.containsKey(key))
					cache.remove(key);
				keysForDelete.add(key);
			}
		}
	}

}
