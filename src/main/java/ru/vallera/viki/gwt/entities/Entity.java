package ru.vallera.viki.gwt.entities;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.tasks.Task;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;

/**
 * Серверная сущность экрана или диалога. Из неё один раз строятся тень ({@link Shadow}), которая
 * регистрирует действия и свойства, и задача ({@link Task}), которая уходит в браузер.
 * <p>
 * Every entity whose task was built is kept in a registry by its id, so events coming back from the
 * browser with that id (action, key, backspace, delimiter, string) reach its shadow. Ids handed to
 * the mortuary leave the registry when the mortuary is cleaned.
 */
public abstract class Entity<T extends Task<I>, S extends Shadow, I extends Info> {

	private static final Logger log = LoggerFactory.getLogger(Entity.class);
	private static final AtomicInteger ID_GENERATOR = new AtomicInteger();
	private static final Map<Integer, Entity<?, ?, ?>> ENTITIES = new ConcurrentHashMap<>();

	static {
		Mortuary.INSTANCE.addGravesFullListener(ids -> Stream.of(ids).forEach(ENTITIES::remove));
	}

	private final int id = ID_GENERATOR.incrementAndGet();
	private final I info;
	private S shadow;
	private T task;
	private DialogServerAction defaultAction;

	public Entity(I info) {
		this.info = info;
	}

	/**
	 * Строит задачу для клиента, регистрируя действия и свойства в тени.
	 */
	protected abstract T generateTask(S shadow);

	protected abstract S generateShadow(int entityId);

	public int getId() {
		return id;
	}

	public I getInfo() {
		return info;
	}

	/**
	 * Created on first access and kept for the life of the entity.
	 */
	public synchronized S getShadow() {
		if (shadow == null) {
			shadow = generateShadow(id);
		}
		return shadow;
	}

	/**
	 * Built once, on first access: the task carries this entity's id and info. Showing the entity
	 * again sends the same task. Each call (re)enters the entity in the registry, so it answers
	 * browser events sent with its id even after the mortuary dropped it.
	 */
	public synchronized T getTask() {
		if (task == null) {
			T generated = generateTask(getShadow());
			if (generated == null) {
				return null;
			}
			generated.setEntityId(id);
			if (generated.getInfo() == null) {
				generated.setInfo(info);
			}
			task = generated;
		}
		ENTITIES.put(id, this);
		return task;
	}

	/**
	 * Drops the built task, so that the next {@link #getTask()} builds it again from the entity's
	 * current state (e.g. after items were added or removed). The shadow is kept.
	 */
	protected synchronized void resetTask() {
		task = null;
	}

	/**
	 * Chooses the action that Enter runs. A single given action is the default; of several, the one
	 * with the blue skin (the main button); with none of them blue, there is no default.
	 */
	protected void registerDefaultAction(DialogServerAction... actions) {
		List<DialogServerAction> present = Stream.of(actions)
				.filter(Objects::nonNull)
				.collect(Collectors.toList());
		if (present.size() == 1) {
			defaultAction = present.get(0);
		} else {
			defaultAction = present.stream()
					.filter(a -> a.getInfo() != null && a.getInfo().getSkin() == UISkins.BUTTON_BLUE)
					.findFirst()
					.orElse(null);
		}
	}

	protected Optional<DialogServerAction> getDefaultAction() {
		return Optional.ofNullable(defaultAction);
	}

	/**
	 * Runs the default action; execute itself skips a hidden or disabled one.
	 */
	protected void applyDefaultAction() {
		getDefaultAction().ifPresent(DialogServerAction::execute);
	}

	/**
	 * Enter runs the default action, if there is one, and counts as handled. Any other key is left
	 * to the subclass.
	 */
	public boolean applyRawKey(Key key) {
		if (key.isEnter() && defaultAction != null) {
			applyDefaultAction();
			return true;
		}
		return false;
	}

	/**
	 * Nothing to copy here; returns false so that the caller or a subclass handles it.
	 */
	public boolean copy() {
		return false;
	}

	/**
	 * Nothing to paste into here; returns false so that the caller or a subclass handles it.
	 */
	public boolean paste(String text) {
		return false;
	}

	/**
	 * Runs the action with eventId registered in the shadow of the entity with entityId.
	 */
	public static void handleAction(int entityId, int eventId) {
		withEntity(entityId, e -> e.getShadow().apply(eventId));
	}

	public static void onSendKeyEvent(int entityId, char key) {
		withKeyboardListener(entityId, l -> l.applyKey(key));
	}

	public static void onSendBackspace(int entityId) {
		withKeyboardListener(entityId, KeyboardListener::applyBackspace);
	}

	public static void onDelimiterEvent(int entityId, String delimiter) {
		withKeyboardListener(entityId, l -> l.applyDelimiter(delimiter));
	}

	public static void onSendStringEvent(int entityId, String text) {
		withKeyboardListener(entityId, l -> l.applyString(text));
	}

	private static void withEntity(int entityId, Consumer<Entity<?, ?, ?>> consumer) {
		Entity<?, ?, ?> entity = ENTITIES.get(entityId);
		if (entity == null) {
			log.warn("Entity {} not found", entityId);
			return;
		}
		consumer.accept(entity);
	}

	/**
	 * Keyboard input reaches only entities whose shadow takes keys (e.g. ShadowWithAccumulator).
	 */
	private static void withKeyboardListener(int entityId, Consumer<KeyboardListener> consumer) {
		withEntity(entityId, e -> {
			Shadow s = e.getShadow();
			if (s instanceof KeyboardListener) {
				consumer.accept((KeyboardListener) s);
			} else {
				log.warn("Entity {} does not accept keyboard input", e);
			}
		});
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{id=" + id + (info != null ? ", info=" + info : "") + '}';
	}
}
