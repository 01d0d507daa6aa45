package ru.vallera.pos.check;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Единица измерения, сохранённая вместе с позициями чеков (копия единицы из каталога).
 */
@Entity
@Table(name = "ch_measure")
public class MeasurePositionEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "code", length = 20)
	private String code;

	@Column(name = "name", length = 50)
	private String name;

	public MeasurePositionEntity() {
	}

	public MeasurePositionEntity(String code, String name) {
		this.code = code;
		this.name = name;
	}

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

	@Override
	public String toString() {
		return "MeasurePositionEntity [code=" + code + ", name=" + name + "]";
	}
}
