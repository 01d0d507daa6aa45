package ru.vallera.pos;

import java.io.Serializable;
import java.util.List;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.SequenceGenerator;

/**
 * Базовая сущность с ключом, который выдаёт последовательность hibernate_sequence.
 */
@MappedSuperclass
public abstract class PKGenerated implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "hib_seq")
	@SequenceGenerator(name = "hib_seq", sequenceName = "hibernate_sequence")
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Сбрасывает ключ, чтобы запись искалась по своим реквизитам, а не по ключу.
	 */
	protected void clearGeneratedPK() {
		this.id = null;
	}

	/**
	 * @return первый элемент результата запроса или null, если он пуст
	 */
	protected static <T> T getSingleResult(List<T> result) {
		return result == null || result.isEmpty() ? null : result.get(0);
	}
}
