/*
 * Models a search screen with a single text property, input, that keyboard events fill. A
 * KeyboardAccumulator is built in the constructor and writes accumulated text into input.
 * generateShadow wraps the same accumulator in a ShadowWithAccumulator. generateTask reads the
 * header, items and click action as they are at that moment, so setSearchHeader, setItems and
 * setOnClickSearchBox must run before the task is generated. It also registers input and the click
 * action with the shadow.
 */
package ru.vallera.viki.gwt.entities.search;

import java.util.function.Consumer;

import ru.vallera.viki.gwt.core.client.dto.SearchInfo;
import ru.vallera.viki.gwt.core.client.dto.TableItem;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.SearchTask;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.KeyboardListener;
import ru.vallera.viki.gwt.entities.RunnableAction;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.entities.dialog.KeyboardAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.ShadowWithAccumulator;

public class SearchEntity extends Entity<SearchTask, ShadowWithAccumulator, SearchInfo> {
    /**
     * Starts as an empty string. The accumulator and the bound listener property both work on this
     * one instance.
     */
    private final VikiProperty<String> input = VikiStringProperty.of("");
    private final KeyboardListener keyboardListener;
    private RunnableAction onClickSearchBox;
    private TableItem searchHeader;
    private TableItem[] items;

    public SearchEntity(SearchInfo info, Consumer<String> inputListener, Consumer<String> onMainButtonAction) {
        this(info, inputListener, onMainButtonAction, null);
    }

    public SearchEntity(SearchInfo info, Consumer<String> inputListener, Consumer<String> onMainButtonAction, Runnable onAddButtonAction) {
        super(info);
        // The accumulator's text callback is input::set, so each accumulated value replaces input.
        // The three-argument constructor passes null as onAddButtonAction.
        this.keyboardListener = new KeyboardAccumulator(input::set, onMainButtonAction, onAddButtonAction);

        // A separate property bound to input carries the server listener, so inputListener is
        // wired to input's value without a listener being set on input itself.
        VikiStringProperty listener = VikiStringProperty.of("");
        listener.setServerListener(inputListener);
        listener.bind(input);
    }

    @Override
    protected SearchTask generateTask(ShadowWithAccumulator shadow) {
        return new SearchTask()
                .setSearchHeader(searchHeader)
                .setItems(items)
                .setInput(shadow.registerClientProperty(input))
                .setAction(shadow.registerSimpleAction(onClickSearchBox));
    }

    @Override
    protected ShadowWithAccumulator generateShadow(int entityId) {
        // The shadow is given the same keyboardListener instance that writes into input.
        return new ShadowWithAccumulator(keyboardListener, getId());
    }

    public SearchEntity setSearchHeader(TableItem searchHeader) {
        this.searchHeader = searchHeader;
        return this;
    }

    public void setOnClickSearchBox(RunnableAction onClickSearchBox) {
        this.onClickSearchBox = onClickSearchBox;
    }

    public VikiProperty<String> getInput() {
        return input;
    }

    public SearchEntity setItems(TableItem[] items) {
        this.items = items;
        return this;
    }

    public SearchEntity setOnChangeLayout(Consumer<KeyboardLayout> onChangeLayout) {
        ((KeyboardAccumulator)keyboardListener).setOnChangeLayout(onChangeLayout);
        return this;
    }
}
