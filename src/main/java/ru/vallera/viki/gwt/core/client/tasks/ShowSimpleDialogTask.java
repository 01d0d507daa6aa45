/*
 * Bundles what a simple dialog carries: three actions (left, right and report), caption,
 * description and information text properties, and a Boolean checkbox property. createGwtEvent
 * wraps the task in a ShowSimpleDialogEvent. Every field starts null, and none is required by this
 * class.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowSimpleDialogEvent;

/**
 * Обновить содержимое диалога
 *
 */
public class ShowSimpleDialogTask extends BaseDialogTask<SimpleDialogInfo> {

	/**
	 * Left and right are independent slots; nothing here orders or validates them, and either may
	 * stay null.
	 */
	private DialogAction leftAction;
	private DialogAction rightAction;
	private DialogAction reportAction;
	/**
	 * Text is held as VikiClientProperty<String> rather than a plain String, unlike the hint in
	 * ShowWaybillHintTask.
	 */
	private VikiClientProperty<String> caption;
	private VikiClientProperty<String> description;
	private VikiClientProperty<String> information;
	private VikiClientProperty<Boolean> checkBox;

	public DialogAction getLeftAction() {
		return leftAction;
	}

	public void setLeftAction(DialogAction leftAction) {
		this.leftAction = leftAction;
	}

	public DialogAction getRightAction() {
		return rightAction;
	}

	public void setRightAction(DialogAction rightAction) {
		this.rightAction = rightAction;
	}

	public DialogAction getReportAction() {
		return reportAction;
	}

	public void setReportAction(DialogAction reportAction) {
		this.reportAction = reportAction;
	}

	public void setCaption(VikiClientProperty<String> caption) {
		this.caption = caption;
	}

	public VikiClientProperty<String> getCaption() {
		return caption;
	}

	public void setDescription(VikiClientProperty<String> description) {
		this.description = description;
	}

	public VikiClientProperty<String> getDescription() {
		return description;
	}

	public void setInformation(VikiClientProperty<String> information) {
		this.information = information;
	}

	public VikiClientProperty<String> getInformation() {
		return information;
	}

	@Override
	public GwtEvent createGwtEvent() {
		return new ShowSimpleDialogEvent(this);
	}

	public VikiClientProperty<Boolean> getCheckBox() {
		return checkBox;
	}

	/**
	 * The only chainable setter in this class; the others return void.
	 */
	public ShowSimpleDialogTask setCheckBox(VikiClientProperty<Boolean> checkBox) {
		this.checkBox = checkBox;
		return this;
	}
}
