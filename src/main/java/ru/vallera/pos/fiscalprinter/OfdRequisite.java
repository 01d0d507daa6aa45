package ru.vallera.pos.fiscalprinter;

/**
 * Реквизиты агента и поставщика, передаваемые в ОФД, с номерами их тегов.
 */
public enum OfdRequisite {
    AGENT(1222, "Признак агента"),
    AGENT_OPERATION(1044, "Операция платежного агента"),
    AGENT_PHONE(1073, "Телефон платежного агента"),
    OPERATOR_PAY_PHONE(1074, "Телефон оператора по приему платежей"),
    OPERATOR_NAME(1026, "Наименование оператора перевода"),
    OPERATOR_ADDRESS(1005, "Адрес оператора перевода"),
    OPERATOR_INN(1016, "ИНН оператора перевода"),
    OPERATOR_PHONE(1075, "Телефон оператора перевода"),
    SUPPLIER_PHONE(1171, "Телефон поставщика"),
    SUPPLIER_NAME(1225, "Наименование поставщика"),
    SUPPLIER_INN(1226, "ИНН поставщика");

    private final int tag;
    private final String description;

    OfdRequisite(int tag, String description) {
        this.tag = tag;
        this.description = description;
    }

    public int getTag() {
        return tag;
    }

    public String getDescription() {
        return description;
    }

    public boolean isINN() {
        return this == OPERATOR_INN || this == SUPPLIER_INN;
    }

    /**
     * @return наибольшая длина значения по ФФД: ИНН - 12, телефон - 19, операция платежного
     * агента - 24, наименование оператора перевода - 64, прочие строки - 256
     */
    public int getMaxLength() {
        if (isINN()) {
            return 12;
        }
        if (isPhone()) {
            return 19;
        }
        switch (this) {
            case AGENT_OPERATION:
                return 24;
            case OPERATOR_NAME:
                return 64;
            default:
                return 256;
        }
    }

    public boolean isPhone() {
        return this == AGENT_PHONE || this == OPERATOR_PAY_PHONE || this == OPERATOR_PHONE || this == SUPPLIER_PHONE;
    }

    /**
     * @return реквизит с этим тегом или null
     */
    public static OfdRequisite ofTag(int tag) {
        for (OfdRequisite requisite : values()) {
            if (requisite.tag == tag) {
                return requisite;
            }
        }
        return null;
    }
}
