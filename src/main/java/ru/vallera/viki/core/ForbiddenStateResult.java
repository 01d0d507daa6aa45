/*
 * Immutable outcome of an availability check: a flag plus, when unavailable, the reason text.
 */
package ru.vallera.viki.core;

public final class ForbiddenStateResult {
    /**
     * Shared by every available result; its description is null.
     */
    private static final ForbiddenStateResult AVAILABLE = new ForbiddenStateResult(true, null);

    private final String description;
    private final boolean isAvailable;

    private ForbiddenStateResult(boolean isAvailable, String description) {
        this.isAvailable = isAvailable;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public static ForbiddenStateResult available() {
        return AVAILABLE;
    }

    public static ForbiddenStateResult notAvailable(String description) {
        return new ForbiddenStateResult(false, description);
    }
}
