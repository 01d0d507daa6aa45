/*
 * Tracks the one current entity and, under a ReentrantLock, moves older entities to the Mortuary
 * singleton. When an entity is born, its id leaves the mortuary and the previous current entity,
 * if different, is put there. The new entity's task then goes to the consumer.
 */
package ru.vallera.viki.gwt.entities;

import java.util.Optional;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;
import java.util.function.Supplier;

import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.tasks.Task;

public class GraveDigger {

	private final Mortuary mortuary = Mortuary.INSTANCE;

	private Entity<?, ?, ?> currentEntity;
	private final ReentrantLock locker = new ReentrantLock();

	public <I extends Info, S extends Shadow, T extends Task<I>, E extends Entity<T, S, I>> E entityBorned(final E entity, Consumer<T> taskConsumer) {
		// The outer and inner syncThat calls take the same lock, which ReentrantLock allows on one
		// thread, and the consumer runs while the lock is held. The entity is returned unchanged,
		// even when it is null.
		syncThat(() -> Optional.ofNullable(entityBorned(entity)).ifPresent(taskConsumer));
		return entity;
	}

	@SuppressWarnings("unchecked")
	private <I extends Info, S extends Shadow, T extends Task<I>, E extends Entity<T, S, I>> T entityBorned(final E entity) {
		return syncThat(() -> {
			// A null entity changes no state and yields a null task, so the Optional skips the
			// consumer.
			if (entity == null) { return null; }

			mortuary.remove(entity.getId());//Удаляем значение из могильника. Если значение здесь есть, то просто не добавляем
			// This uses equals rather than identity, so showing an equal entity again does not
			// bury the current one.
			if (currentEntity != null && !entity.equals(currentEntity)) {//Если это новая entity, то нужно похоронить текущую
				mortuary.put(currentEntity.getId());
			}
			currentEntity = entity;

			return entity.getTask();
		});
	}

	private <T> T syncThat(Supplier<T> supplier) {
		try {
			locker.lock();
			return supplier.get();
		} finally {
			locker.unlock();
		}
	}

	private void syncThat(Runnable runnable) {
		try {
			locker.lock();
			runnable.run();
		} finally {
			locker.unlock();
		}
	}
}
