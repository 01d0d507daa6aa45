/*
 * Certificate value holding a thumbprint string and a raw body, set through setters that return
 * this for chaining.
 */
package ru.cynelin.start.server.hub.domain.register_edx;

import java.util.Optional;
import java.util.StringJoiner;

public class Certificate {
    private String thumbprint;
    private byte[] body;

    public String getThumbprint() {
        return thumbprint;
    }

    public Certificate setThumbprint(String thumbprint) {
        this.thumbprint = thumbprint;
        return this;
    }

    public byte[] getBody() {
        return body;
    }

    public Certificate setBody(byte[] body) {
        this.body = body;
        return this;
    }

    @Override
    public String toString() {
        // A byte array has no content-based toString, so the body shows as its type and identity
        // hash, or as an empty string when null; the bytes themselves never appear in the text.
        return new StringJoiner(", ", Certificate.class.getSimpleName() + "[", "]")
                .add("thumbprint='" + thumbprint + "'")
                .add("body='" + Optional.ofNullable(body)
                        .map(Object::toString)
                        .orElse("") + "'")
                .toString();
    }
}
