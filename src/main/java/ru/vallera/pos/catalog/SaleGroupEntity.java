/*
 * Stores a sale group, identified by a string code, with an optional name. A static initializer
 * copies both column lengths from their annotations, and the setters cut longer values to those
 * lengths. equals and hashCode follow the code alone.
 */
package ru.vallera.pos.catalog;

import java.io.Serializable;
import java.lang.reflect.Field;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Entity
@Table(name = "CG_SaleGroup")
public class SaleGroupEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private static final Logger log = LoggerFactory.getLogger(SaleGroupEntity.class);

	/**
	 * Neither column annotation sets a length, so both limits take the JPA default of 255.
	 */
	private static int MAX_CODE_LENGTH;
	private static int MAX_NAME_LENGTH;

	@Id
	@Column(name = "code", nullable = false)
	private String code;
	
	@Column(name = "name")
	private String name;

	static {
		Field[] fields = SaleGroupEntity.class.getDeclaredFields();
		Column columnAnnotation;

		for (Field field : fields) {
			if (field != null && (columnAnnotation = field.getAnnotation(Column.class)) != null) {
				if ("code".equals(field.getName())) {
					MAX_CODE_LENGTH = columnAnnotation.length();
				} else if ("name".equals(field.getName())) {
					MAX_NAME_LENGTH = columnAnnotation.length();
				}
			}
		}
	}

	@Override
	public boolean equals(Object object) {
		boolean result = false;
		// A null code on the other entity makes the result false, so a group without a code equals
		// nothing, itself included.
		if (object != null && object instanceof SaleGroupEntity && ((SaleGroupEntity) object).getCode() != null
				&& (((SaleGroupEntity) object).getCode().equals(getCode()))) {
			result = true;
		}
		return result;
	}

	@Override
	public int hashCode() {
		// A null code hashes to 0, which keeps hashCode consistent with equals.
		if (code != null) {
			return code.hashCode();
		} else {
			return 0;
		}
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		if (code != null && code.length() > MAX_CODE_LENGTH) {
			log.warn("TRUNCATING \"code\" property: its value too long!");
			this.code = code.substring(0, MAX_CODE_LENGTH);
		} else {
			this.code = code;
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		// A longer name is cut to its first MAX_NAME_LENGTH characters with a warning, e.g. 260
		// characters become 255.
		if (name != null && name.length() > MAX_NAME_LENGTH) {
			log.warn("TRUNCATING \"name\" property: its value too long!");
			this.name = name.substring(0, MAX_NAME_LENGTH);
		} else {
			this.name = name;
		}
	}

}
