package ru.vallera.pos.fiscalprinter;

import ru.vallera.pos.fiscalprinter.tlv.FNTag;
import ru.vallera.pos.utils.NotUniqueKeyMap;

/**
 * Документ, прочитанный из ФН по номеру ФД: тип документа и его реквизиты (теги TLV).
 */
public class FnDocument {

    /** номер формы документа (тег 1000) */
    private int type;

    private NotUniqueKeyMap<FNTag, Object> data;

    /**
     * @return тип документа или null, если номер формы неизвестен
     */
    public FnDocumentType getType() {
        return FnDocumentType.ofFnValue(type);
    }

    public void setType(int type) {
        this.type = type;
    }

    public NotUniqueKeyMap<FNTag, Object> getData() {
        return data;
    }

    public void setData(NotUniqueKeyMap<FNTag, Object> data) {
        this.data = data;
    }
}
