package ru.vallera.pos.user;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import ru.vallera.viki.user.VikiRight;

/**
 * Роль пользователя (таблица us_role) и её права.
 */
public class RoleEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private long guid;
	private String name;
	private Set<VikiRight> rights = new HashSet<>();

	public RoleEntity(Long id) {
		this.id = id;
	}

	public RoleEntity(long guid, String name) {
		this.guid = guid;
		this.name = name;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getGuid() {
		return guid;
	}

	public void setGuid(long guid) {
		this.guid = guid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Set<VikiRight> getRights() {
		return rights;
	}

	public void setRights(Set<VikiRight> rights) {
		this.rights = rights;
	}

	@Override
	public String toString() {
		return "RoleEntity [id=" + id + ", guid=" + guid + ", name=" + name + ", rights=" + rights + "]";
	}
}
