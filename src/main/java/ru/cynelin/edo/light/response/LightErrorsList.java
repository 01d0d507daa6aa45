/*
 * Read-only wrapper around a list of error entries.
 */
package ru.cynelin.edo.light.response;

import java.util.List;

public class LightErrorsList {
    List<LightError> errors;

    public List<LightError> getErrors() {
        return errors;
    }
}
