/*
 * Defines a mapper that sorts documents into mapped ones keyed by string, expired ones, and
 * unmapped ones split by expiry. The optional parts default to empty results.
 */
package ru.vallera.pos.egais;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import ru.vallera.pos.egais.rests.ProducerEntity;
import ru.vallera.pos.expirable.ExpirableDocument;

public interface EgaisDocumentMapper<T extends ExpirableDocument, A> {

    Map<String, T> getDocuments();

    Set<T> getExpiredDocuments();

    Set<DocId> getUnmappedDocuments();

    Set<DocId> getExpiredUnmappedDocuments();

    default Set<DocId> getExcisesRestsDocuments() {
        return Collections.emptySet();
    }

    default Set<A> getExpiredUnmappedActs() {
        return Collections.emptySet();
    }

    default Set<A> getUnmappedActs() {
        return Collections.emptySet();
    }

    /**
     * Skips documents whose DocId is already in mapped, then sends each remaining one to expired
     * or notExpired according to the predicate. Both output sets are filled in place, and the
     * stream is consumed.
     */
    static <E extends Document> void filterExpiredUnmapped(Predicate<E> isExpired, Stream<E> allUnmapped, Set<DocId> mapped, Set<DocId> expired, Set<DocId> notExpired) {
        allUnmapped
                .filter(d -> !mapped.contains(d.getUrl()))
                .forEach(d -> {
                    if (isExpired.test(d)) {
                        expired.add(d.getUrl());
                    } else {
                        notExpired.add(d.getUrl());
                    }
                });
    }

    default Stream<ProducerEntity> getOrgInfoList() {
        return Stream.empty();
    }

}
