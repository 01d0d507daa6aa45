/*
 * Wraps one form1Number string as task data with value equality, so two instances holding the same
 * number act as the same key in sets and maps.
 */
package ru.cynelin.start.server.hub.domain;

import java.util.Objects;

import ru.cynelin.start.server.hub.task.BaseTaskData;

public class Form1RequestMeta implements BaseTaskData {
    private static final long serialVersionUID = -1619590101741065409L;

    private String form1Number;

    public Form1RequestMeta setForm1Number(String name) {
        this.form1Number = name;
        return this;
    }

    public String getForm1Number() {
        return form1Number;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Checking getClass rather than using instanceof means a subclass instance never equals a
        // Form1RequestMeta; Objects.equals also treats two null numbers as equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Form1RequestMeta that = (Form1RequestMeta) o;
        return Objects.equals(form1Number, that.form1Number);
    }

    @Override
    public int hashCode() {
        return Objects.hash(form1Number);
    }

    @Override
    public String toString() {
        return "Form1RequestMeta{form1Number='" + form1Number + '}';
    }
}
