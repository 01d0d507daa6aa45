package ru.vallera.pos.egais;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import ru.vallera.pos.expirable.ExpirableDocument;

/**
 * A document received from the UTM. Besides its own id it collects the ids of the documents that
 * were merged into it (tickets, form B, duplicates), so they all count as mapped and are removed
 * together with it.
 */
public abstract class Document implements ExpirableDocument {

    private final DocId url;
    private final Set<DocId> allUrls = new LinkedHashSet<>();

    protected Document(DocId url) {
        this.url = url;
        if (url != null) {
            allUrls.add(url);
        }
    }

    public DocId getUrl() {
        return url;
    }

    /**
     * The own id (when present) and every id taken over with addUrlsFrom.
     */
    public Set<DocId> getAllUrls() {
        return Collections.unmodifiableSet(allUrls);
    }

    /**
     * Takes over all ids of the other document. A null document is ignored.
     */
    public void addUrlsFrom(Document other) {
        if (other != null && other != this) {
            allUrls.addAll(other.allUrls);
        }
    }

    /**
     * Takes over all ids of every document in the collection. A null collection is ignored.
     */
    public void addUrlsFrom(Collection<? extends Document> others) {
        if (others != null) {
            others.forEach(this::addUrlsFrom);
        }
    }
}
