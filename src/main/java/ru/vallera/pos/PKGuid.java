package ru.vallera.pos;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * Базовая сущность, ключ которой - guid, присвоенный на сервере.
 */
@MappedSuperclass
public abstract class PKGuid implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "guid")
	private Long guid;

	public Long getGuid() {
		return guid;
	}

	public void setGuid(Long guid) {
		this.guid = guid;
	}
}
