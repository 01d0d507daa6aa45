/*
 * Enumerates document statuses, each pairing a numeric code with a Russian display text. Jackson
 * writes a status as its code through @JsonValue on getStatus and reads it back with
 * DocumentStatusDeserializer, which looks the code up through get. Static lists group the
 * constants, so isAccepted, isCorrected, isHidden and needResign are plain membership checks.
 */
package ru.cynelin.edo.light.response.documents;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@JsonDeserialize(using = DocumentStatusDeserializer.class)
public enum DocumentStatus {

    DELIVERED_NO_SIGN(2, "Подпись не требуется"),
    DELIVERED_SEEN_NO_SIGN(12, "Подпись не требуется (документ просмотрен)"),

    DELIVERED_SIGN(3, "Требуется подпись"),
    DELIVERED_SEEN_SIGN(13, "Требуется подпись (документ просмотрен)"),

    SIGNED(4, "Подписан"),

    DISCARDED(5, "Отклонен"),
    DISCARDED_SEEN(15, "Отклонен (запрос просмотрен)"),

    REFINED(7, "Уточнён"),
    NEED_REFINE(8, "Ожидается уточнение"),
    NEED_REFINED_SEEN(14, "Запрос на уточнение просмотрен (ожидается уточнение)"),

    SIGN_ERROR(9, "Ошибка в подписи"),

    DELIVERY_ERROR(10, "Ошибка доставки"),

    SIGNED_SENDING_GIS_MT(63, "Подписан: Отправка в ГИС МТ"),
    SIGNED_SENT_GIS_MT(61, "Подписан: Отправлен в ГИС МТ");;

    /**
     * Only these two count as accepted; SIGNED_SENDING_GIS_MT is left out.
     */
    static List<DocumentStatus> acceptedStatuses = Arrays.asList(SIGNED, SIGNED_SENT_GIS_MT);

    static List<DocumentStatus> rejectedStatuses = Arrays.asList(
            DISCARDED,
            DISCARDED_SEEN,
            REFINED,
            NEED_REFINE,
            NEED_REFINED_SEEN
    );

    /**
     * Empty, so isHidden returns false for every status.
     */
    static List<DocumentStatus> hiddenStatuses = Collections.emptyList();

    /**
     * needResign inverts membership here, so every other status, SIGNED included, reports true.
     */
    static List<DocumentStatus> noResignRequired = Arrays.asList(
            DELIVERED_NO_SIGN,
            DELIVERED_SEEN_NO_SIGN
    );

    private final int status;

    private final String text;

    DocumentStatus(int status, String text) {
        this.status = status;
        this.text = text;
    }

    /**
     * Linear scan by code; codes are unique, so at most one matches. For example, get(4) gives
     * SIGNED and get(1) gives null.
     */
    public static DocumentStatus get(int value) {
        return Arrays.stream(values())
                .filter(s -> s.getStatus() == value)
                .findFirst()
                .orElse(null);
    }

    @JsonValue
    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public boolean isAccepted() {
        return acceptedStatuses.contains(this);
    }

    /**
     * True for the rejection and refinement statuses in rejectedStatuses, such as DISCARDED or
     * NEED_REFINE.
     */
    public boolean isCorrected() {
        return rejectedStatuses.contains(this);
    }

    public boolean isHidden() {
        return hiddenStatuses.contains(this);
    }

    public boolean needResign() {
        return !noResignRequired.contains(this);
    }
}
