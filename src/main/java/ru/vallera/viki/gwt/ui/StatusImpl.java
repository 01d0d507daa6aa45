/*
 * Tracks the active status messages and publishes the top-ranked info and alert text into a shared
 * status entity. A temporary status registers a one-second cleaner with the base time manager,
 * which drops expired messages and unregisters itself once no temporary messages remain. Every
 * change to the message set goes through updateStatuses, so the entity always reflects the current
 * set.
 */
package ru.vallera.viki.gwt.ui;

import java.time.Duration;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import ru.vallera.viki.executors.TimeManager;
import ru.vallera.viki.executors.TimeWorker;
import ru.vallera.viki.gwt.core.client.eventsources.StatusEventSource;
import ru.vallera.viki.gwt.core.client.tasks.header.StatusTask;
import ru.vallera.viki.gwt.entities.status.StatusEntity;
import ru.vallera.viki.gwt.entities.status.StatusMessage;
import ru.vallera.viki.gwt.main.HasEventSourceClientImpl;
import ru.vallera.viki.gwt.places.common.Status;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.gwt.places.common.StatusTools;
import ru.cynelin.header.status.StatusItem;
import ru.cynelin.utils.formatters.Pattern;

class StatusImpl extends HasEventSourceClientImpl<StatusEventSource> implements Status {
	private final StatusEntity entity = new StatusEntity();
	private final DateTimeFormatter formatter = Pattern.HHmm_colon.formatter();
	/**
	 * Sorted by the messages' natural ordering, which both orders them and decides equality inside
	 * the set; concurrent because the cleaner timer mutates it alongside UI calls.
	 */
	private final Set<StatusMessage> statuses = new ConcurrentSkipListSet<>();
	private final TimeWorker tempStatusCleaner = new TimeWorker(Duration.ofSeconds(1L), StatusManager.class,
																this::onCleanTempStatus);

	StatusImpl() {
		// Deferred until the event source exists, then hands its invoker to the tool of each
		// StatusTools constant.
		onEventSourceReady(invoker -> Arrays.stream(StatusTools.values())
											.map(StatusTools::getTool)
											.forEach(statusTool -> statusTool.setInvoker(invoker)));
	}

	@Override
	public void addStatus(StatusItem status, String... parameters) {
		addOrUpdate(new StatusMessage(status, parameters));
		updateStatuses();
	}

	@Override
	public void removeStatus(StatusItem status) {
		if(removeStatusIfExist(status)){
			updateStatuses();
		}
	}

	@Override
	public void removeAllStatuses() {
		statuses.clear();
		updateStatuses();
	}

	private boolean removeStatusIfExist(StatusItem status) {
		// Matches by identity of the StatusItem, so every message of that status is removed
		// regardless of its parameters.
		return statuses.removeIf(message -> message.getStatus() == status);
	}

	@Override
	public void updateTime(LocalTime now) {
		entity.setTime(now.format(formatter));
	}

	@Override
	public void addTemporaryStatus(StatusItem status, String... parameters) {
		// Drops any existing message for this status first, so re-adding restarts its lifetime
		// instead of keeping an older one.
		removeStatus(status);
		addOrUpdate(new StatusMessage(status, status.getStatusLife(), parameters));
		updateStatuses();
		// Registered on every call; the cleaner takes itself off once no temporary message is
		// left.
		TimeManager.getBaseManager()
				   .addTimeWorker(tempStatusCleaner);
	}

	@Override
	public void removeStatuses(StatusItem... statuses) {
		if(statuses == null || statuses.length == 0){
			return;
		}
		boolean needUpdate = false;
		for (StatusItem status : statuses) {
			if(removeStatusIfExist(status)){
				needUpdate = true;
			}
		}
		if (needUpdate){
			updateStatuses();
		}
	}

	@Override
	public void clearAllStatuses() {
		statuses.clear();
		updateStatuses();
	}

	@Override
	public void setUserName(String userName) {
		entity.setUserName(userName);
	}

	public StatusTask getStatusTask() {
		return entity.getTask();
	}

	private void updateStatuses() {
		updateInfoStatus();
		updateAlertStatus();
	}

	private void updateInfoStatus() {
		// Shows the highest-ordered info message, or null when none is present, which clears the
		// text.
		entity.setInfo(statuses.stream()
							   .filter(statusMessage -> statusMessage.getStatus().isInfo())
							   .max(StatusMessage::compareTo)
							   .map(StatusMessage::getText)
							   .orElse(null));
	}

	private void updateAlertStatus() {
		entity.setAlert(statuses.stream()
								.filter(statusMessage -> statusMessage.getStatus().isAlert())
								.max(StatusMessage::compareTo)
								.map(StatusMessage::getText)
								.orElse(null));
	}

	private void addOrUpdate(StatusMessage statusMessage) {
		// Removing first is needed because a sorted set ignores add for an element it already
		// considers equal, so the new text or lifetime would otherwise be lost.
		statuses.remove(statusMessage);
		statuses.add(statusMessage);
	}

	private void onCleanTempStatus() {
		// Refreshes the entity only when an expired message was actually removed.
		if (statuses.removeIf(StatusMessage::isExpired)) {
			updateStatuses();
		}
		if (statuses.stream().noneMatch(StatusMessage::isTemporary)) {
			TimeManager.getBaseManager().removeTimeWorker(tempStatusCleaner);
			// Rechecks after unregistering so a temporary status added between the first check and
			// the removal still gets cleaned.
			if (statuses.stream().anyMatch(StatusMessage::isTemporary)) {
				TimeManager.getBaseManager().addTimeWorker(tempStatusCleaner);
			}
		}
	}
}
