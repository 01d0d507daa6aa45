/*
 * Collects rows of column values for one database table and renders them as SQL text. Each row is
 * built by asking every Field's GetData for a value from an ASObject, in field order. A Field
 * built from another TableData reads that table's lastKey or last row, so parent rows must be
 * added before the children that refer to them. The first Field flagged primaryKey drives lastKey,
 * the DELETE ... IN header and the key list, and keys queued by addForDelete produce a separate
 * DELETE. clearValues resets rows, lastKey and queued keys but keeps the fields and cached
 * headers.
 */
package ru.vallera.pos.filetransport;

import flex.messaging.io.amf.ASObject;

import java.lang.reflect.ParameterizedType;
import java.sql.Time;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.JoinTable;
import javax.persistence.Table;

import org.apache.commons.lang.StringUtils;

import ru.vallera.commons.amf.io.AmfUtils;

/**
 * Производит формирование данных для таблиц
 */
public abstract class TableData implements ITableData {

	/**
	 * Имя таблицы
	 */
	private String tableName = null;

	/**
	 * Public. In the join-table constructor it holds the joined class rather than the class the
	 * table name came from.
	 */
	public Class<?> tableEntityClass = null;

	/**
	 * Список полей выборки
	 */
	private List<Field> fields = new ArrayList<Field>();

	/**
	 * Первичный ключ
	 */
	private String primaryKeyFieldName = "";

	/**
	 * Null means there is no primary key. refreshHeader sets it to the position of the first Field
	 * with primaryKey true, and addRow reads it to update lastKey.
	 */
	private Integer primaryKeyFieldIndex = null;

	private Field primaryKeyField = null;

	/**
	 * Последний справочный код в записи
	 */
	protected Object lastKey = null;

	/**
	 * Коды для удаления
	 */
	protected List<Object> keysForDelete = new ArrayList<Object>();

	/**
	 * Строки значений
	 */
	private List<List<Object>> rows = new ArrayList<List<Object>>();

	/**
	 * Static and shared by all instances. setFields sets its decimal separator to '.' once and
	 * builds decimalFormat from it, and objectToSQLValue needs that format for Double and Float
	 * values.
	 */
	private static DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols();
	// ссылка на "." для записи нецелых в БД
	private static DecimalFormat decimalFormat = null;
	/**
	 * Shared pattern for java.util.Date values in objectToSQLValue.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Заголовок SQL из полей при добавлении записи
	 */
	private String cashedInsertHeader = null;

	/**
	 * Заголовок SQL из полей при удалении записи
	 */
	private String cashedDeleteHeader = null;

	/**
	 * Индексы полей по имени
	 */
	private Map<String, Integer> fieldsIndexes = new HashMap<String, Integer>();

	public static final String NAME = "name";
	public static final String ITEM = "markingOfTheGood";
	public static final String NDS = "vat";
	public static final String NDS_CLASS = "ndsClass";
	public static final String DELETED = "deleted";
	public static final String PRECISION = "precision";
	public static final String MEASURE = "measure";
	public static final String CODE = "code";
	public static final String CURRENCY_CODE = "currency";
	public static final String PRICES = "prices";
	public static final String PRICE = "price";
	public static final String DISCOUNT_IDENTIFIER = "discountIdentifier";
	public static final String BEGIN_DATE = "beginDate";
	public static final String END_DATE = "endDate";
	public static final String DEPART = "department";
	public static final String NUMBER = "number";
	public static final String BARCODES = "barcodes";
	public static final String COUNT = "count";
	public static final String TYPE = "type";
	public static final String DEFAULT_CODE = "defaultCode";
	public static final String RESCTRICTIONS = "saleRestrictions";
	public static final String SALEGROUPS = "saleGroups";
	public static final String SINCEDATE = "sinceDate";
	public static final String SINCETIME = "sinceTime";
	public static final String TILLDATE = "tillDate";
	public static final String TILLTIME = "tillTime";
	public static final String DAYS_MASK = "daysMask";

	/**
	 * 
	 * @param tableEntityClass
	 */
	public TableData(Class<?> tableEntityClass, Field... fields) {
		this.tableEntityClass = tableEntityClass;
		try {
			// getAnnotation returns null when the class lacks @Table, so name() throws
			// NullPointerException, which is rethrown with the class name.
			tableName = tableEntityClass.getAnnotation(Table.class).name();
		} catch (NullPointerException e) {
			throw new RuntimeException("Cannot get a table name from class "
					+ tableEntityClass.getName());
		}
		setFields(fields);
	}

	public TableData(Class<?> tableEntityClass, Class<?> joinedEntityClass, Field... fields) {
		this.tableEntityClass = joinedEntityClass;
		try {
			java.lang.reflect.Field[] ff = tableEntityClass.getDeclaredFields();
			for (java.lang.reflect.Field f : ff) {
				// Looks for a Set-typed field whose element type argument is the joined class and
				// which carries @JoinTable; the first such field names the table.
				if (f.getType() == Set.class) {
					ParameterizedType setType = (ParameterizedType) f.getGenericType();
					Class<?> clas = (Class<?>) setType.getActualTypeArguments()[0];
					if (clas == joinedEntityClass) {
						if (f.isAnnotationPresent(JoinTable.class)) {
							tableName = f.getAnnotation(JoinTable.class).name();
							break;
						}
					}
				}
			}
			// If no field matches, tableName stays null, and the thrown NullPointerException
			// reaches the same catch as a missing annotation.
			if (tableName == null)
				throw new NullPointerException();
		} catch (NullPointerException e) {
			throw new RuntimeException("Cannot get a table name from class "
					+ tableEntityClass.getName() + " with joined class " + joinedEntityClass.getName());
		}
		setFields(fields);
	}

	/**
	 * 
	 * @param tableName
	 */
	public TableData(String tableName, Field... fields) {
		this.tableName = tableName;
		setFields(fields);
	}

	/**
	 * Установить поля
	 * 
	 * @param fields
	 */
	protected void setFields(Field... fields) {
		// A null or empty array leaves fields empty and skips indexing and header building. When
		// dbField names repeat, the later index wins in fieldsIndexes.
		if (fields != null && fields.length > 0) {
			this.fields = new ArrayList<Field>();
			this.fields.addAll(Arrays.asList(fields));
			// Выполним индексацию
			for (int i = 0; i < this.fields.size(); i++) {
				this.fieldsIndexes.put(this.fields.get(i).dbField, i);
			}
			refreshHeader();
			// With '#.###' and the separator always shown, 2.5 renders as 2.5, 3.0 as 3. and
			// 1.23456 as 1.235, so at most three fractional digits are kept.
			if (decimalFormat == null) {
				unusualSymbols.setDecimalSeparator('.');
				decimalFormat = new DecimalFormat("#.###", unusualSymbols);
				decimalFormat.setDecimalSeparatorAlwaysShown(true);
			}
		}
	}

	public String getTableName() {
		return tableName;
	}

	public List<Field> getFields() {
		return fields;
	}

	public List<List<Object>> getRows() {
		return rows;
	}

	@Override
	public void clearValues() {
		rows.clear();
		lastKey = null;
		keysForDelete.clear();
	}

	/**
	 * Добавить строку. Добавлена защита от неверного коллчиества полей!
	 */
	protected void addRow(List<Object> value) {
		// A row must hold exactly one value per field, which is what getValues produces. lastKey
		// follows the newest row only when a primary key exists.
		if (value != null && value.size() == fields.size()) {
			rows.add(value);
			if (this.primaryKeyFieldIndex != null) {
				lastKey = value.get(this.primaryKeyFieldIndex);
			}
		} else
			throw new RuntimeException("Values count not equals fields count for table "
					+ this.tableName);
	}

	/**
	 * Установить значение в конкретно заданной колонке
	 */
	public void setLastRowValue(String sqlFieldName, Object value) {
		if (rows != null && rows.size() > 0) {
			// Writes into the newest row in place. An unknown column name makes getFieldIndex
			// throw NullPointerException while unboxing.
			rows.get(rows.size() - 1).set(this.getFieldIndex(sqlFieldName), value);
		} else
			throw new RuntimeException("Rows is null or empty");
	}

	/**
	 * Вернуть последнее значение строки в заданной колонке
	 */
	public Object getLastRowValue(String sqlFieldName) {
		// Returns null before any row is added, and a dependent Field then passes that null on as
		// its value.
		if (rows != null && rows.size() > 0) {
			return rows.get(rows.size() - 1).get(this.getFieldIndex(sqlFieldName));
		} else
			return null;
	}

	/**
	 * Добавить значение ключа для удаления
	 * 
	 * @param asObject
	 * @param objectType
	 */
	public void addForDelete(ASObject asObject, Integer objectType) {
		Field pr = getPrimaryKeyField();
		if (pr != null) {
			// Keys are compared with equals, so each distinct key is queued once. Without a
			// primary key field this method does nothing.
			Object key = pr.getData.get(asObject, objectType);
			if (!keysForDelete.contains(key))
				keysForDelete.add(key);
		}
	}

	/**
	 * Сформировать SQL для удаления
	 * 
	 * @return
	 */
	@Override
	public String getDeleteKeysSQL() {
		// In this class keysForDelete is filled only when a primary key exists, so the delete
		// header is set once this check is passed. Example: keys 5 and 7 give DELETE FROM t WHERE
		// id IN  (5,7).
		if (keysForDelete.isEmpty())
			return "";
		StringBuilder sb = new StringBuilder(getDeleteHeader());
		sb.append(getDelimitedValues(keysForDelete));
		return sb.toString();
	}

	/**
	 * Вернуть код поля
	 * 
	 * @param sqlFieldName
	 * @return
	 */
	public int getFieldIndex(String sqlFieldName) {
		return fieldsIndexes.get(sqlFieldName).intValue();
	}

	/**
	 * Возвращает SQL для вставки значений
	 * 
	 * @return
	 */
	@Override
	public String getSQL() {
		return getInsertValuesSQL();
	}

	public String getInsertValuesSQL() {
		// Example: fields a,b with rows (1,'x') and (2,'y') give INSERT INTO t (a,b)VALUES
		// (1,'x'), then a newline and a comma, then (2,'y') and a final newline.
		if (!fields.isEmpty() && !rows.isEmpty()) {
			if (this.cashedInsertHeader == null)
				refreshHeader();
			StringBuilder sb = new StringBuilder(cashedInsertHeader);
			sb.append(getDelimitedRowsValues(rows));
			return sb.toString();
		} else
			return "";
	}

	/**
	 * Возвращает SQL для удаления значений
	 * 
	 * @return
	 */
	@Override
	public String getDeleteINSQL() {
		// Produces DELETE FROM t WHERE key IN (...) over the distinct key values of the collected
		// rows. It returns an empty string when there are no rows or no primary key.
		if (!fields.isEmpty() && !rows.isEmpty() && this.primaryKeyFieldIndex != null) {
			if (this.cashedDeleteHeader == null)
				refreshHeader();
			StringBuilder sb = new StringBuilder(this.cashedDeleteHeader);
			sb.append(getDelimitedKeyValues(rows));
			return sb.toString();
		} else
			return "";
	}

	public String getCashedInsertHeader() {
		if (cashedInsertHeader == null)
			refreshHeader();
		return cashedInsertHeader;
	}

	/**
	 * Генерация заголовков
	 * 
	 * @return
	 */
	private String getDeleteHeader() {
		if (this.cashedDeleteHeader == null)
			refreshHeader();
		return cashedDeleteHeader;
	}

	/**
	 * Рассчитывает заголовок SQL
	 */
	private void refreshHeader() {
		// The insert header is always rebuilt. The primary key scan and the delete header follow
		// only when fields exist.
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO ");
		sb.append(tableName);
		sb.append(getDelimitedFields(fields));
		sb.append("VALUES");
		this.cashedInsertHeader = sb.toString();
		if (fields == null || fields.size() <= 0)
			return;
		primaryKeyFieldIndex = null;
		for (Field f : fields) {
			if (f.primaryKey) {
				this.primaryKeyFieldName = f.dbField;
				// Field does not override equals, so indexOf finds this Field's own position.
				this.primaryKeyFieldIndex = fields.indexOf(f);
				this.primaryKeyField = f;
				break;
			}
		}
		if (this.primaryKeyFieldIndex != null) {
			this.cashedDeleteHeader = getDeleteHeader(primaryKeyFieldName).toString();
		}
	}

	/**
	 * Заголовок удаления на основе поля ключа
	 * 
	 * @param fieldName
	 *            - поле по которому идет удаление
	 * @return - заголов SQL
	 */
	public StringBuilder getDeleteHeader(String fieldName) {
		StringBuilder sb = new StringBuilder();
		sb.append("DELETE FROM ");
		sb.append(tableName);
		sb.append(" WHERE ");
		sb.append(fieldName);
		sb.append(" IN ");
		// Side effect: this replaces the cached delete header, so calling it with another column
		// changes what getDeleteINSQL and getDeleteKeysSQL emit.
		cashedDeleteHeader = sb.toString();
		return sb;
	}

	/**
	 * Возвращает для формирования SQL списка значений
	 * 
	 * @param list
	 * @return
	 */
	private String getDelimitedFields(List<Field> list) {
		StringBuilder sb = new StringBuilder();
		for (Field f : list) {
			sb.append(f.dbField);
			sb.append(",");
		}
		// Убираем запятую
		sb.delete(sb.length() - 1, sb.length());
		return quotedString(sb.toString());

	}

	/**
	 * Возвращает для формирования SQL списка значений ключей
	 * 
	 * @param list
	 * @return
	 */
	private String getDelimitedKeyValues(List<List<Object>> list) {
		StringBuilder sb = new StringBuilder();
		// A HashSet drops duplicate keys, so the IN list has no repeats, but its order follows
		// hash iteration rather than row order.
		Set<Object> keys = new HashSet<Object>();
		for (List<Object> l : list) {
			keys.add(l.get(this.primaryKeyFieldIndex));
		}
		sb.append(getDelimitedValues(new ArrayList<Object>(keys)));
		return sb.toString();
	}

	/**
	 * Возвращает для формирования SQL списка списков значений
	 * 
	 * @param list
	 * @return
	 */
	public String getDelimitedRowsValues(List<List<Object>> list) {
		StringBuilder sb = new StringBuilder();
		// Each row becomes " (v1,v2)" followed by a newline and a comma. Only the last comma is
		// removed, so the text ends with a newline.
		for (List<Object> l : list) {
			sb.append(getDelimitedValues(l));
			sb.append("\n");
			sb.append(",");
		}
		// Убираем запятую
		sb.delete(sb.length() - 1, sb.length());
		return sb.toString();
	}

	/**
	 * Возвращает для формирования SQL списка значений
	 * 
	 * @param list
	 * @return
	 */
	protected String getDelimitedValues(List<Object> list) {
		// Needs a non-empty list. The trailing comma is cut, and the values are wrapped in
		// parentheses with a leading space.
		StringBuilder sb = new StringBuilder();
		for (Object o : list) {
			sb.append(objectToSQLValue(o));
			sb.append(",");
		}
		// Убираем запятую
		sb.delete(sb.length() - 1, sb.length());
		return quotedString(sb.toString());
	}

	public static String objectToSQLValue(Object o) {
		// Java null becomes the SQL keyword null. Typed nulls from GetTypedData and DateVO are
		// objects and go through toString.
		if (o == null)
			return "null";
		// Order matters here: java.sql.Time extends java.util.Date, so it is tested first and
		// written as its quoted toString text rather than a timestamp cast. Integer, Boolean,
		// DateVO and other types fall through to toString.
		if (o instanceof Double)
			return decimalFormat.format(((Double) o).doubleValue());
		else if (o instanceof Float)
			return decimalFormat.format(((Float) o).doubleValue());
		else if (o instanceof Time)
			return "'" + ((Time) o) + "'";
		else if (o instanceof Date)
			return "CAST('" + sdf.format((Date) o) + "' AS timestamp)";
		else if (o instanceof String) {
			// Single quotes are doubled, so it's becomes 'it''s'. When a backslash is present, the
			// literal switches to the E'...' escape-string form and each backslash is doubled, so
			// a\b becomes E'a\\b'.
			String s = ((String) o).replace("'", "''");
			if (!StringUtils.isEmpty(s) && s.contains("\\")) {
				return "E'" + s.replace("\\", "\\\\") + "'";
			}
			return "'" + s + "'";
		} else
			return o.toString();
	}

	private String quotedString(String result) {
		StringBuilder sb = new StringBuilder();
		sb.append(" ");
		sb.append("(");
		sb.append(result);
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Формирует строку начиная слева
	 */
	public static String leftStr(ASObject asObject, String propertyName, int length) {
		// Cuts the text to at most length characters: "abcdef" with length 3 gives "abc". Shorter
		// text, empty text and null pass through unchanged.
		String text = AmfUtils.getString(asObject, propertyName);
		text = text == null ? null : text.length() == 0 ? ""
				: text.length() < length ? text : text.substring(0, length);
		return text;
	}

	/**
	 * Добавляет значения в TableData для последующей работы...
	 * 
	 * @param asObject
	 * @param objectType
	 */
	protected void addValues(ASObject asObject, Integer objectType) {
		addRow(getValues(asObject, objectType));
	}

	/**
	 * Возвращает значения в TableData для последующей работы...
	 * 
	 * @param asObject
	 * @param objectType
	 */
	protected List<Object> getValues(ASObject asObject, Integer objectType) {
		List<Object> values = new ArrayList<Object>();
		// Collects one value per field in field order, so the result always passes addRow's size
		// check.
		for (Field f : getFields()) {
			values.add(f.getData.get(asObject, objectType));
		}
		return values;
	}

	/**
	 * Возвращает последний ключ в записи. Рассчитывается в addRow на основе
	 * primaryKeyFieldIndex
	 */
	public Object getLastKey() {
		return lastKey;
	}

	public String getPrimaryKeyFieldName() {
		return this.primaryKeyFieldName;
	}

	public Field getPrimaryKeyField() {
		return this.primaryKeyField;
	}

	public List<Object> getFieldValues(String fieldName) {
		List<Object> result = new ArrayList<>();
		// Copies one column across all rows in row order. An unknown name throws, as in
		// getFieldIndex.
		int field_ix = this.getFieldIndex(fieldName);
		for (List<Object> row : getRows()) {
			result.add(row.get(field_ix));
		}
		return result;
	}
}
