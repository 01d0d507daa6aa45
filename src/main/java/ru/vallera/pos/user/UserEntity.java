package ru.vallera.pos.user;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.user.VikiRight;

/**
 * Пользователь кассы (таблица us_user): табельный номер, ПИН (хэш), карта и роль с правами.
 */
public class UserEntity implements Serializable, CashierInterface {
	private static final long serialVersionUID = 1L;

	private Long id;
	private long guid;
	private boolean blocked;
	private boolean deleted;
	private String tabNum;
	private String name;
	private String inn;
	private String barcode;
	private String set10Card;
	private String passwordUnique;
	private RoleEntity role;

	public UserEntity() {
	}

	public UserEntity(long guid, boolean blocked, boolean deleted, String barcode, String passwordUnique,
			String tabNum, RoleEntity role) {
		this.guid = guid;
		this.blocked = blocked;
		this.deleted = deleted;
		this.barcode = barcode;
		this.passwordUnique = passwordUnique;
		this.tabNum = tabNum;
		this.role = role;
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

	public boolean getBlocked() {
		return blocked;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	@Override
	public String getTabNum() {
		return tabNum;
	}

	public void setTabNum(String tabNum) {
		this.tabNum = tabNum;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return имя пользователя или пустая строка
	 */
	public String getNullSafeName() {
		return StringUtils.defaultString(name);
	}

	/**
	 * Идентификатор кассира для внешних систем (лотерея и т.п.) - табельный номер.
	 */
	public String getTabNumberForExternal() {
		return tabNum;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Имя хранится одной строкой «Фамилия Имя Отчество»; части берутся по пробелам.
	 */
	private String namePart(int index) {
		String[] parts = StringUtils.split(StringUtils.defaultString(name));
		return index < parts.length ? parts[index] : null;
	}

	@Override
	public String getLastName() {
		return namePart(0);
	}

	@Override
	public String getFirstName() {
		return namePart(1);
	}

	@Override
	public String getMiddleName() {
		String[] parts = StringUtils.split(StringUtils.defaultString(name));
		return parts.length > 2 ? StringUtils.join(parts, ' ', 2, parts.length) : null;
	}

	public String getInn() {
		return inn;
	}

	public void setInn(String inn) {
		this.inn = inn;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getSet10Card() {
		return set10Card;
	}

	public void setSet10Card(String set10Card) {
		this.set10Card = set10Card;
	}

	/**
	 * @return хэш ПИН-кода
	 */
	public String getPasswordUnique() {
		return passwordUnique;
	}

	public void setPasswordUnique(String passwordUnique) {
		this.passwordUnique = passwordUnique;
	}

	public RoleEntity getRole() {
		return role;
	}

	public void setRole(RoleEntity role) {
		this.role = role;
	}

	/**
	 * @return права роли пользователя; пустое множество, если роли нет
	 */
	public Set<VikiRight> getRights() {
		return role != null && role.getRights() != null ? role.getRights() : Collections.emptySet();
	}

	@Override
	public String toString() {
		return "UserEntity [guid=" + guid + ", tabNum=" + tabNum + ", name=" + name + ", blocked=" + blocked + "]";
	}
}
