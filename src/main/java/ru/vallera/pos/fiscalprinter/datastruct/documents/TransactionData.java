/*
 * Holds the slip texts of a payment transaction. The entity constructor copies each slip's text
 * data into a new list in order, while the list constructor and setSlips store the given list
 * itself. getSlips creates an empty list the first time it finds none, so it never returns null.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.util.ArrayList;
import java.util.List;

import ru.vallera.pos.payments.PaymentTransactionEntity;
import ru.vallera.pos.payments.PaymentTransactionSlipEntity;

public class TransactionData
{
    private List<String> slips;

    public TransactionData()
    {
    }

    public TransactionData(List<String> slips)
    {
        this.slips = slips;
    }

    public TransactionData(PaymentTransactionEntity paymentTransactionEntity)
    {
        slips = new ArrayList<String>();
        
        for (PaymentTransactionSlipEntity slip : paymentTransactionEntity.getSlips())
        {
            slips.add(slip.getTextData());
        }
    }

    public List<String> getSlips()
    {
        if (slips == null)
        {
            slips = new ArrayList<String>();
        }

        return slips;
    }

    public void setSlips(List<String> slips)
    {
        this.slips = slips;
    }
}
