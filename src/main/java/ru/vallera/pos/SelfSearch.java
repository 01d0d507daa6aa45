package ru.vallera.pos;

import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Сущность, которая умеет найти в базе свою сохранённую копию по собственным реквизитам, а не по
 * первичному ключу.
 */
public interface SelfSearch {

	/**
	 * @return сохранённая копия или null, если её нет
	 */
	Object findMySelf(EntityManager em);

	/**
	 * @return все сохранённые записи с теми же реквизитами
	 */
	default List<?> findList(EntityManager em) {
		Object found = findMySelf(em);
		return found == null ? Collections.emptyList() : Collections.singletonList(found);
	}
}
