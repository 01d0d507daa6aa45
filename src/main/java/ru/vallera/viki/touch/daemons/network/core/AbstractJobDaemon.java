package ru.vallera.viki.touch.daemons.network.core;

import java.time.Duration;
import java.util.concurrent.locks.ReentrantLock;

import ru.vallera.viki.executors.TimeManager;
import ru.vallera.viki.executors.TimeWorker;
import ru.cynelin.start.server.hub.HubServerException;

/**
 * Базовая реализация фоновых задач, которые зависят от наличия интернета.
 */
public abstract class AbstractJobDaemon implements NetworkJobDaemon {

	private final ReentrantLock lock = new ReentrantLock();
	private TimeWorker worker;
	/**
	 * Stays null until the first status change, so the first call to innerStatusChange always
	 * fires either doOnline or doOffline.
	 */
	private Boolean online;

	@Override
	public void start() {
		initDaemon();
		// The worker starts at the offline interval. It is only scheduled once eventOnline adds it
		// to the time manager. Calling executeNow before start fails because worker is still null.
		worker = new TimeWorker(getOfflineInterval(), getClass(), this::jobWrapper);
	}

	/**
	 * Инициализация фоновой задачи.
	 */
	protected abstract void initDaemon();

	/**
	 * Основная задача демона.
	 * @throws HubServerException ошибка выполнения задачи
	 */
	protected abstract void doJob() throws HubServerException;

	/**
	 * Интервал работы демона в офлайн режиме.
	 *
	 * @return интервал работы демона в офлайн режиме
	 */
	protected abstract Duration getOfflineInterval();

	/**
	 * Интервал работы демона в онлайн режиме.
	 *
	 * @return интервал работы демона в онлайн режиме
	 */
	protected abstract Duration getOnlineInterval();

	/**
	 * Остановка демона.
	 */
	protected abstract void doStop();

	/**
	 * Реагирование на переход демона в офлайн режим.
	 *
	 * @param e exception
	 */
	protected abstract void doOffline(Exception e);

	/**
	 * Реагирование на переход демона в онлайн режим.
	 */
	protected abstract void doOnline();

	@Override
	public void eventOnline() {
		TimeManager.getBaseManager().addTimeWorker(worker);
	}

	@Override
	public void eventOffline() {
		TimeManager.getBaseManager().removeTimeWorker(worker);
		innerStatusChange(false);
	}

	@Override
	public void stop() {
		// The worker is removed first, so no new run starts while doStop is releasing resources.
		eventOffline();
		doStop();
	}

	/**
	 * Установка интервала работы демона.
	 *
	 * @param interval интервал работы демона
	 */
	private void setInterval(Duration interval) {

		// Установка нового интервала
		if (!interval.equals(worker.getInterval())) {
			worker.update(interval);

		}

	}

	/**
	 * Обертка для работы команды с разными интервалами.
	 */
	private void jobWrapper() {
		// tryLock skips this tick if a run is still in progress, so runs never overlap or queue
		// up.
		if (lock.tryLock()) {
			try {
				if (!isEnable()) {
					// This stops the daemon from inside the job. Because stop() goes through
					// eventOffline, doOffline is called with a null exception.
					stop();
					return;
				}
				doJob();
				innerStatusChange(true);
				// The online interval applies only after a successful doJob. Any exception falls
				// back to the offline interval below.
				setInterval(getOnlineInterval());
			} catch (Exception e) {
				innerStatusChange(false, e);
				setInterval(getOfflineInterval());
			} finally {
				lock.unlock();
			}
		}
	}

	/**
	 * Обновление внутреннего статуса онлайн.
	 *
	 * @param newStatus новый статус
	 */
	private void innerStatusChange(boolean newStatus) {
		innerStatusChange(newStatus, null);
	}

	private void innerStatusChange(boolean newStatus, Exception exception) {
		// Callbacks fire only on a real transition. Repeated reports of the same status are
		// ignored.
		if (online == null || online != newStatus) {
			online = newStatus;
			if (online) {
				doOnline();
			} else {
				doOffline(exception);
			}
		}
	}

	/**
	 * Выполнить задачу немедленно.
	 */
	public void executeNow() {
		worker.expireNow();
	}
}
