package ru.vallera.pos.egais;

import java.util.Objects;

/**
 * Документ в УТМ: адрес (url) и контрольная сумма содержимого. Равны, когда совпадают оба.
 */
public class DocId {

    private final String url;
    private final String md5Hash;

    public DocId(String url, String md5Hash) {
        this.url = url;
        this.md5Hash = md5Hash;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5Hash() {
        return md5Hash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DocId)) {
            return false;
        }
        DocId other = (DocId) o;
        return Objects.equals(url, other.url) && Objects.equals(md5Hash, other.md5Hash);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, md5Hash);
    }

    @Override
    public String toString() {
        return url;
    }
}
