/*
 * Read-only holder for a single error message string.
 */
package ru.cynelin.edo.light.response;

public class LightError {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
