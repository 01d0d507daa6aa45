/*
 * Enumerates document types, each with a numeric code and a Russian description. Jackson
 * serializes a type as its code via @JsonValue on getType and reads it through
 * DocumentTypeDeserializer, which calls get. isUpdi checks membership in a fixed list of the four
 * UPDI_ constants, codes 800 to 805.
 */
package ru.cynelin.edo.light.response.documents;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Arrays;
import java.util.List;

@JsonDeserialize(using = DocumentTypeDeserializer.class)
public enum DocumentType {

    DP_UVUTOCH(110, "Уведомление об уточнении"),
    DP_PDPOL(111, "Квитанция подтверждения даты получения"),
    DP_PDOTPR(112, "Квитанция подтверждения даты отправки"),
    DP_IZVPOL_SELLER(113, "Квитанция извещения о получении файла продавцом"),
    DP_PRANNUL(114, "Квитанция предложения об аннулировании документа"),
    DP_IZVPOL_BUYER(115, "Квитанция извещения о получении файла покупателем"),

    UPD_DOP(500, "УПД с функцией ДОП (Накладная)"),
    UPD_DOP_BUYER(501, "УПД с функцией ДОП информация покупателя (Накладная)"),
    UPD_DOP_SCHF(502, "УПД с функцией СЧФ (Счёт-фактура)"),
    UPD_SCHFDOP(504, "УПД с функцией СЧФДОП (Счёт-фактура+Накладная)"),
    UPD_SCHFDOP_BUYER(505, "УПД с функцией СЧФДОП информация покупателя (Счёт-фактура+Накладная)"),
    UPD_DOP_VER_503(520, "УПД с функцией ДОП (Накладная) версия: 5.03"),
    UPD_DOP_BUYER_VER_503(521, "УПД с функцией ДОП информация покупателя (Накладная) версия: 5.03"),
    UPD_DOP_SCHF_VER_503(522, "УПД с функцией СЧФ (Счёт-фактура) версия: 5.03"),
    UPD_SCHFDOP_VER_503(524, "УПД с функцией СЧФДОП (Счёт-фактура+Накладная) версия: 5.03"),
    UPD_SCHFDOP_BUYER_VER_503(525, "УПД с функцией СЧФДОП информация покупателя (Счёт-фактура+Накладная) версия: 5.03"),

    UPDI_DOP(800, "УПД(и) с функцией ДОП (Накладная исправленная)"),
    UPDI_DOP_BUYER(801, "УПД(и) с функцией ДОП информация покупателя (Накладная исправленная)"),
    UPDI_SCHFDOP(804, "УПД(и) с функцией СЧФДОП (Счёт-фактура исправленный + Накладная)"),
    UPDI_SCHFDOP_BUYER(805, "УПД(и) с функцией СЧФДОП информация покупателя (Счёт-фактура исправленный + Накладная)"),

    REVISE_ACT(900, "Акт сверки взаимных расчетов"),

    /**
     * Code -1 marks the type that DocFlow compares against to tell formalized flows from
     * non-formalized ones.
     */
    NONFORMALIZED(-1, "Неформализованный");

    /**
     * Enum static fields initialize after all constants exist, so this list can safely reference
     * them; isUpdi depends on it.
     */
    private static final List<DocumentType> UPDI_TYPES = Arrays.asList(
            UPDI_DOP,
            UPDI_DOP_BUYER,
            UPDI_SCHFDOP,
            UPDI_SCHFDOP_BUYER
    );

    private final int type;

    private final String description;

    DocumentType(int type, String description) {
        this.type = type;
        this.description = description;
    }

    @JsonValue
    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Linear scan by code; codes are unique, so at most one constant matches. For example,
     * get(504) gives UPD_SCHFDOP, and an unmatched code such as 0 gives null.
     */
    public static DocumentType get(int type) {
        return Arrays.stream(values())
                .filter(d -> d.getType() == type)
                .findFirst()
                .orElse(null);
    }

    /**
     * True for exactly the four UPDI_ constants; the UPD types, including the 5.03 ones, give
     * false.
     */
    public boolean isUpdi() {
        return UPDI_TYPES.contains(this);
    }
}
