package ru.vallera.pos;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Version;

/**
 * Базовая сущность с генерируемым ключом, guid и версией для оптимистической блокировки.
 */
@MappedSuperclass
public abstract class PKGeneratedGuidVersion extends PKGenerated {
	private static final long serialVersionUID = 1L;

	@Column(name = "guid")
	private Long guid;

	@Version
	@Column(name = "version")
	private Long version;

	public Long getGuid() {
		return guid;
	}

	public void setGuid(Long guid) {
		this.guid = guid;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}
}
