package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.util.List;

/**
 * Банковский слип, напечатанный отдельно от чека (например, при ошибке оплаты), чтобы у кассира
 * остался документ операции.
 */
public class TemporaryBankSlipDocument extends SimpleServiceDocument
{
    public TemporaryBankSlipDocument(List<String> slip)
    {
        super(slip);
    }
}
