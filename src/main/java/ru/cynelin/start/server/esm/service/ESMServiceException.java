/*
 * Runtime exception for ESM service errors that can carry an optional numeric code and description
 * alongside the message.
 */
package ru.cynelin.start.server.esm.service;

public class ESMServiceException extends RuntimeException {
    private static final long serialVersionUID = 5198508514964188190L;
    /**
     * Null when built by the message-only constructors; the int constructors always set it.
     */
    private final Integer code;
    private final String description;

    public ESMServiceException(String message) {
        super(message);
        this.code = null;
        this.description = null;
    }

    public ESMServiceException(String message, Throwable cause) {
        super(message, cause);
        this.code = null;
        this.description = null;
    }

    public ESMServiceException(int code, String message) {
        super(message);
        this.code = code;
        this.description = null;
    }

    public ESMServiceException(int code, String message, String description) {
        super(message);
        this.code = code;
        this.description = description;
    }

    public Integer getCode() {
        return this.code;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * The null check comes first, so a missing code never matches and is never unboxed.
     */
    public boolean hasCode(int expectedCode) {
        return this.code != null && this.code == expectedCode;
    }

    @Override
    public String toString() {
        // With a code the text is custom: code 5, message "x" and no description give
        // ESMServiceException{code=5, message=x}. Without a code the default Throwable text is
        // used.
        if (this.code != null) {
            return "ESMServiceException{" + "code=" + code + ", message=" + getMessage() + (this.description != null ? ", description='" + this.description + '\'' : "") + '}';
        } else {
            return super.toString();
        }
    }
}
