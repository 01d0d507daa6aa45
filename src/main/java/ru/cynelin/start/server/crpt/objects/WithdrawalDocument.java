/*
 * Builds a JSON withdrawal document for a set of marked codes, from either tare data or a
 * purchase's positions. Header fields are fixed per constructor, and the document number and date
 * are generated at creation. The group, taken from the products, and isNotEmpty stay out of the
 * JSON and tell the caller whether to send it and where.
 */
package ru.cynelin.start.server.crpt.objects;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.RandomStringUtils;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.egais.TareData;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.cynelin.utils.time.Now;

public class WithdrawalDocument {

    private final String inn;
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    private final LocalDateTime actionDate;
    private final String action;
    private final String withdrawalTypeOther;
    private final String stateContractId = null;
    private final String documentType = "OTHER";
    /**
     * Each instance gets a fresh random ten-character alphanumeric number, and its date is one
     * month before creation; both dates are written as date only.
     */
    private final String documentNumber = RandomStringUtils.randomAlphanumeric(10);
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    private final LocalDateTime documentDate = Now.localDateTime().minusMonths(1);
    private final String primaryDocumentCustomName = "Акт утилизации";
    private final String destinationCountryCode = null;
    private final String importerId = null;

    private final String fiasId;

    private final String kpp;

    private final List<WithdrawalProduct> products;

    @JsonIgnore
    private final CRPTProductGroup group;

    /**
     * For tare data the action is OTHER with a fixed reason text, and every tare entry becomes a
     * product without filtering.
     */
    public WithdrawalDocument(String inn, String kpp, String fiasId, List<TareData> tareDataList) {
        this.action = "OTHER";
        this.withdrawalTypeOther = "Списание остатка";
        this.inn = inn;
        this.kpp = kpp;
        this.fiasId = fiasId;
        this.actionDate = Now.localDateTime();
        this.products = tareDataList.stream().map(WithdrawalProduct::new).collect(Collectors.toList());
        // Takes the group of the first product only; the rest are not compared, and an empty list
        // gives null.
        this.group = !this.products.isEmpty() ? this.products.iterator().next().getGroup() : null;
    }

    public WithdrawalDocument(String inn, String fiasId, PurchaseEntity purchase) {
        this.action = "PACKING";
        this.withdrawalTypeOther = null;
        this.inn = inn;
        this.kpp = null;
        this.fiasId = fiasId;
        this.actionDate = Now.localDateTime();
        // Only positions that are neither beer nor autofluids become products, and kpp stays null
        // for this kind of document.
        this.products = purchase.getPositions().stream()
                .filter(pos -> pos.getProduct().isNotBeer() && pos.getProduct().isNotAutofluids())
                .map(WithdrawalProduct::new)
                .collect(Collectors.toList());
        this.group = !this.products.isEmpty() ? this.products.iterator().next().getGroup() : null;
    }

    @JsonIgnore
    public boolean isNotEmpty() {
        return CollectionUtils.isNotEmpty(products);
    }

    @JsonIgnore
    public CRPTProductGroup getGroup() {
        return group;
    }
}
