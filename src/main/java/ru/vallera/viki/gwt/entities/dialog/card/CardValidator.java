package ru.vallera.viki.gwt.entities.dialog.card;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Validates card items, descending into groups.
 */
public class CardValidator {
    public static boolean valid(CardDialogEntity entity) {
        return valid(entity.getItems());
    }

    /**
     * Проверяет список карточек на валидность
     *
     * @param items список карточек
     * @return валидны ли все карточки
     */
    public static boolean valid(List<CardItem<?>> items) {
        // общий результат для вложенных групп; прокрутка только к первой ошибке
        AtomicBoolean result = new AtomicBoolean(true);
        innerValid(items, result);
        return result.get();
    }


    private static void innerValid(List<CardItem<?>> items, AtomicBoolean result) {
        for (CardItem<?> item : items) {
            // пропускаем скрытые и недоступные для редактирования элементы
            if (!canValidate(item)) {
                continue;
            }
            if (item instanceof ValidationItem) {
                ValidationItem<?> validationItem = (ValidationItem<?>) item;
                // validate runs on every checkable item even after a failure, so all invalid
                // fields get marked. Only the first failure is scrolled to.
                boolean valid = validationItem.validate();
                if (!valid && result.get()) {
                    validationItem.scrollTo();
                    result.set(false);
                }
            } else if (item instanceof CardGroup) {
                // Groups share the same result, so scrolling stays on the first failure in item
                // order. A hidden group is skipped together with its children.
                innerValid(((CardGroup) item).getItems(), result);
            }
        }

    }

    private static boolean canValidate(CardItem<?> item) {
        // An item is checked when it is visible and either forces validation, is not a
        // ReadOnlyItem, or is not read-only now. Forced validation overrides read-only.
        return item.isVisible()
                && ((item instanceof ValidationItem && ((ValidationItem<?>) item).isForceValidation()) || !(item instanceof ReadOnlyItem) || !((ReadOnlyItem) item).isReadOnly());
    }
}
