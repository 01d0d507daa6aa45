package ru.vallera.pos.catalog;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Валюта, в которой касса принимает деньги: код (ISO 4217) и название.
 */
@Entity
@Table(name = "CG_Currency")
public class CurrencyEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "code", length = 3)
	private String code;

	@Column(name = "name")
	private String name;

	/** основная валюта кассы */
	@Column(name = "base")
	private boolean base;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isBase() {
		return base;
	}

	public void setBase(boolean base) {
		this.base = base;
	}
}
