/*
 * Pairs a parsed document with a DocId built from its URL and hash, and the URL and hash getters
 * read through that DocId. Only the reply id can change after construction, through a setter that
 * returns the same object for chaining.
 */
package ru.vallera.pos.egais;

public class DocWithURL<T> {

    private final T         doc;
    private final DocId     docId;
    private String          replyId;

    public DocWithURL(String url, T doc, String md5Hash) {
        this.doc = doc;
        this.docId = new DocId(url, md5Hash);
    }

    public T getDoc() {
        return doc;
    }

    public DocId getDocId() {
        return docId;
    }

    public String getUrl() {
        return docId.getUrl();
    }

    public String getMd5Hash() {
        return docId.getMd5Hash();
    }

    @Override
    public String toString() {
        return "DocWithURL{" +
                "url='" + docId.getUrl() + '\'' +
                ", md5Hash='" + docId.getMd5Hash() + '\'' +
                '}';
    }

    public String getReplyId() {
        return replyId;
    }

    public DocWithURL<T> setReplyId(String replyId) {
        this.replyId = replyId;
        return this;
    }
}
