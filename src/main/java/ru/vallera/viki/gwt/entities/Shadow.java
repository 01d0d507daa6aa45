/*
 * Per-entity bridge between server entities and the client tasks they produce. It hands out ids
 * for server actions and properties and keeps the id-to-action map that incoming client events are
 * resolved against. It also registers each server property with the UI's property handler, which
 * only becomes available once the UI manager is ready; property registration blocks on a latch
 * until then. Client events enter through apply, which finds the action by id and runs its
 * Runnable, refusing quick repeats of dialog actions.
 */
package ru.vallera.viki.gwt.entities;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.gwt.core.client.dialogs.base.BaseAction;
import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.launcher.RegistratorImpl;
import ru.vallera.viki.gwt.main.GwtUIManager;
import ru.vallera.viki.gwt.main.properties.PropertyHandlerManager;

/**
 * Объекты такого класса кэшируют необходимые данные между Entity и Task.
 */
public abstract class Shadow {
    private static final Logger log = LoggerFactory.getLogger(Shadow.class);
    /**
     * Static counters, so action and property ids are unique across all shadows, not just within
     * one entity.
     */
    private static final AtomicInteger ACTION_ID_GENERATOR = new AtomicInteger();
    private static final AtomicInteger PROPERTY_ID_GENERATOR = new AtomicInteger();

    private final Map<Integer, HasAction> actions = new HashMap<>();
    /**
     * Entries expire one second after being written; apply uses them to reject a repeat of the
     * same dialog action within that second.
     */
    private final Cache<Integer, HasAction> actionsCache = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.SECONDS).build();
    /**
     * Released once by the UI-manager callback in the constructor; getPropertyHandlerSync waits on
     * it.
     */
    private final CountDownLatch locker = new CountDownLatch(1);
    protected final int entityId;
    private PropertyHandlerManager propertyHandler;
    private List<RadioSettingsItem<?>> radioItems;

    public Shadow(int entityId) {
        this.entityId = entityId;
        // The callback may run later; until it does, propertyHandler stays null.
        RegistratorImpl.getManagerInstance().onUIManagerReady((GwtUIManager gwtUIManager) -> {
            propertyHandler = gwtUIManager.getPropertyHandlerManager();
            locker.countDown();
        });
    }


    public void apply(int eventId) {
        HasAction hasAction = actions.get(eventId);
        // A cached id means a DialogServerAction with this id ran less than a second ago, so the
        // event is only logged. An unknown id falls through to a no-op.
        if (actionsCache.getIfPresent(eventId) != null) {
            log.warn("Run action '{}' not allowed", hasAction);
        } else {
            log.debug("Run action '{}'", hasAction);
            if (hasAction != null) {
                // Only dialog actions are cached; other actions can run any number of times in a
                // row.
                if (hasAction instanceof DialogServerAction) {
                    actionsCache.put(eventId, hasAction);
                }
                doAction(hasAction);
            }
        }
    }

    /**
     * Производит действие для объекта типа HasAction. <br><br>
     *
     * @param hasAction Объект, для которого прозизводится действий
     */
    public void doAction(HasAction hasAction) {
        // An action whose Runnable is null is skipped.
        Optional.ofNullable(hasAction.getOnAction()).ifPresent(Runnable::run);
    }

    public <T extends Info, C extends BaseAction<T>> C registerAction(AbstractServerAction<T, C> serverEvent) {
        if (serverEvent == null) {
            return null;
        }

        // Each call takes a fresh id, so registering the same server action twice yields two ids
        // that both map to it.
        int idEvent = ACTION_ID_GENERATOR.incrementAndGet();
        actions.put(idEvent, serverEvent);

        return createBaseAction(serverEvent, idEvent);
    }


    /**
     * Регестрирует нклиентский action отличный от переданного
     *
     * @param serverEvent серверный экшен для которого делается клиент
     * @return клиентский экшен
     */
    public BaseAction<?> registerSimpleAction(HasAction serverEvent) {
        // Only the action id is set here; info, closeable, enabled and visible are not filled in.
        BaseAction<?> action = new BaseAction<>();

        int actionId = ACTION_ID_GENERATOR.incrementAndGet();
        action.setActionId(actionId);
        actions.put(actionId, serverEvent);

        return action;
    }

    public <P> VikiClientProperty<P> registerClientProperty(VikiProperty<P> serverProperty) {
        VikiClientProperty<P> clientProperty = new VikiClientProperty<>();

        // Boolean properties also get an action id, so a client event can run their onAction,
        // which by default inverts the value.
        if (serverProperty instanceof VikiBooleanProperty) {
            BaseAction<?> action = registerSimpleAction((VikiBooleanProperty) serverProperty);
            clientProperty.setActionId(action.getActionId());
        }

        int propertyId = PROPERTY_ID_GENERATOR.incrementAndGet();
        clientProperty.setId(propertyId);
        clientProperty.setEntityId(entityId);
        // The client copy carries the value current at registration time.
        clientProperty.setValue(serverProperty.get());

        // Blocks until the UI manager has supplied the property handler.
        getPropertyHandlerSync().registerProperty(serverProperty, clientProperty);

        return clientProperty;
    }

    private <T extends Info, C extends BaseAction<T>> C createBaseAction(AbstractServerAction<T, C> serverAction, int idEvent) {
        C clientAction = serverAction.createClientAction(this);
        clientAction.setActionId(idEvent);
        clientAction.setInfo(serverAction.getInfo());
        clientAction.setCloseable(serverAction.isEntityKiller());
        // Enabled and visible are registered as properties too, so one registerAction uses one
        // action id plus two property ids, and further action ids when those properties are
        // VikiBooleanProperty instances.
        clientAction.setEnabled(registerClientProperty(serverAction.enabledProperty()));
        clientAction.setVisible(registerClientProperty(serverAction.visibleProperty()));
        return clientAction;
    }

    /** Получение propertyHandler синхронно, чтобы избежать нулл поинтер */
    private PropertyHandlerManager getPropertyHandlerSync() {
        try {
            locker.await();
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown as an unchecked exception.
            throw new IllegalStateException(e);
        }
        return propertyHandler;
    }

    public int getEntityId() {
        return entityId;
    }

    public List<RadioSettingsItem<?>> getRadioItems() {
        // Created on first access, so callers never receive null.
        if (radioItems == null) {
            radioItems = new ArrayList<>();
        }
        return radioItems;
    }

    public void addRadioItem(RadioSettingsItem<?> radioSettingsItem) {
        getRadioItems().add(radioSettingsItem);
    }
}
