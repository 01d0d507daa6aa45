/*
 * Header component that keeps the header entity in an awaiter, switches the enabled state of
 * header tool and main-menu actions, publishes kebab menu entries to the event source, and gates
 * title writes on a locker that fireWidgetIsReady counts down. Entity reads go through the
 * awaiter's waitFor. Tool and kebab updates skip a list instance already applied, so a mutated
 * list has to be passed as a new instance to take effect.
 */
package ru.vallera.viki.gwt.ui;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import ru.vallera.viki.executors.VikiLocker;
import ru.vallera.viki.executors.VikiValueAwaiter;
import ru.vallera.viki.gwt.core.client.eventsources.HeaderEventSource;
import ru.vallera.viki.gwt.core.client.tasks.header.HeaderTask;
import ru.vallera.viki.gwt.entities.GraveDigger;
import ru.vallera.viki.gwt.entities.KebabMenuEntity;
import ru.vallera.viki.gwt.entities.header.HeaderEntity;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.main.HasEventSourceClientImpl;
import ru.vallera.viki.gwt.places.common.Header;

class HeaderImpl extends HasEventSourceClientImpl<HeaderEventSource> implements Header
{

    private final GraveDigger graveDigger = new GraveDigger();
    private final VikiValueAwaiter<HeaderEntity> headerAwaiter = new VikiValueAwaiter<>("headerAwaiter");
    private final VikiLocker uiLocker = new VikiLocker();
    /**
     * Compared by reference, not contents, in the update methods; both start null, so a first call
     * passing null returns at once.
     */
    private volatile List<MenuServerAction> kebabActions;
    private volatile List<HeaderTools> headerTools;
    private Consumer<Integer> groupSelectedListeners;

	public HeaderImpl()
	{
	}

	@Override
	public void setHeaderEntity(HeaderEntity headerEntity) {
		headerAwaiter.set(headerEntity);
	}

	@Override
	public HeaderEntity getHeaderEntity() {
		return headerAwaiter.waitFor();
	}

	@Override
	public void showHeaderTools(List<HeaderTools> tools) {

        if(headerTools==tools) {
            return;
        }

		// KEBAB is skipped because its enabled state follows updateKebabActions; every other tool
		// is enabled exactly when the list contains it.
		for (HeaderTools tool : HeaderTools.values()) {
			if(tool == HeaderTools.KEBAB) {
				continue;
			}
			tool.getAction().enabledProperty().set(tools.contains(tool));
		}
        headerTools = tools;
	}

	@Override
    public void updateMainMenuButton(HeaderMenuTools mainMenuButton) {
        // Enables only the action equal to mainMenuButton and disables the rest; passing null
        // disables them all.
        Arrays.stream(HeaderMenuTools.values()).forEach(headerMenuTools ->
                headerMenuTools.getAction().enabledProperty().set(headerMenuTools==mainMenuButton));
    }

	@Override
	public void updateKebabActions(List<MenuServerAction> kebabActions)
	{

	    if(this.kebabActions == kebabActions) {
	        return;
        }

		if (kebabActions.isEmpty())
		{
			HeaderTools.KEBAB.getAction().enabledProperty().set(false);
		}
		else
		{
			KebabMenuEntity entity = new KebabMenuEntity(kebabActions);
			// graveDigger receives the new entity together with a callback that sends its task to
			// the event source.
			graveDigger.entityBorned(entity, task -> getEventSourceSync().updateKebabMenu(task));
			HeaderTools.KEBAB.getAction().enabledProperty().set(true);
		}

       this.kebabActions = kebabActions;

	}

	@Override
	public void setTitle(String title) {
	    // A null title is dropped while the locker count is above zero, so it never reaches await;
	    // any other title passes await and is then written to the entity from headerAwaiter.
	    if(uiLocker.getCount()>0&&title==null) {
            return;
        }
        uiLocker.await();
        getHeaderEntitySync().getDescription().set(title);
	}

	public HeaderTask getHeaderTask() {
		return getHeaderEntitySync().getTask();
	}

	public void fireWidgetIsReady() {
		uiLocker.countDown();
	}

	public void fireGroupSelected(Integer groupId) {
		// setGroupSelectedListeners has to be called first, since the field starts null.
		groupSelectedListeners.accept(groupId);
    }

	@Override
	public void setGroupSelectedListeners(Consumer<Integer> groupSelectedListeners) {
		this.groupSelectedListeners = groupSelectedListeners;
	}

	private HeaderEntity getHeaderEntitySync(){
		return headerAwaiter.waitFor();
	}
}
