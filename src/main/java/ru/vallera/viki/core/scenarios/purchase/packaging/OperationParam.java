/*
 * Holds one request to add or remove attribute values of a given type on a product. The request is
 * made of a caption, a direction and a set of values parsed from multi-line text. Type ties each
 * kind of value to an optional length limit and to the on-screen keyboard task used to enter it.
 */
package ru.vallera.viki.core.scenarios.purchase.packaging;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;

public class OperationParam {

    private final Set<String> values;
    private final String caption;
    private final OperationParam.Direction direction;
    private final Type type;

    public enum Direction {
        ADD, REMOVE
    }

    public enum Type {
        BARCODE(13, ShowKeyboardTask.integerTask()),
        ARTICLE(null, ShowKeyboardTask.stringTask(KeyboardLayout.NUMPAD)),
        ALCOCODE(19, ShowKeyboardTask.stringTask(KeyboardLayout.NUMPAD));

        private final Integer maxLength;
        private final ShowKeyboardTask keyboardTask;

        Type(Integer maxLength, ShowKeyboardTask keyboardTask) {
            this.maxLength = maxLength;
            this.keyboardTask = keyboardTask;
        }

        public Integer getMaxLength() {
            return maxLength;
        }

        public ShowKeyboardTask getKeyboardTask() {
            return keyboardTask;
        }
    }

    public OperationParam(String caption, String value, Direction direction, Type type) {
        this.caption = caption;
        this.direction = direction;
        this.type = type;
        // Splits the text on newlines and drops blank lines, and the set also removes duplicates,
        // so "123\n\n123\n456" yields {"123", "456"} in no fixed order. A null value throws a
        // NullPointerException here.
        values = Stream.of(value.split("\n")).filter(StringUtils::isNotBlank).collect(Collectors.toSet());
    }

    public Set<String> getValues() {
        return values;
    }

    public String getCaption() {
        return caption;
    }

    public Type getType() {
        return type;
    }

    public OperationParam.Direction getDirection() {
        return direction;
    }
}
