/*
 * Abstract entry task whose info type is limited to BaseNumericInfo and its subtypes.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import ru.vallera.viki.gwt.core.client.dto.BaseNumericInfo;

public abstract class ShowBaseNumericDialogTask<T extends BaseNumericInfo> extends AbstractEntryTask<T> {

}
