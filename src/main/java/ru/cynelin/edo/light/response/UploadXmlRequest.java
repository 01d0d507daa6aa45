/*
 * Mutable request holder that bundles a file, a document id and a signature string. Each setter
 * returns this, so calls chain, as in new
 * UploadXmlRequest().setContent(f).setDocId(id).setSignature(sig).
 */
package ru.cynelin.edo.light.response;

import java.io.File;

public class UploadXmlRequest {

    private File content;
    private String docId;
    private String signature;

    public File getContent() {
        return content;
    }

    /**
     * Mutates and returns this same instance, so every step of a chain fills one object.
     */
    public UploadXmlRequest setContent(File content) {
        this.content = content;
        return this;
    }

    public String getDocId() {
        return docId;
    }

    public UploadXmlRequest setDocId(String docId) {
        this.docId = docId;
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public UploadXmlRequest setSignature(String signature) {
        this.signature = signature;
        return this;
    }
}
