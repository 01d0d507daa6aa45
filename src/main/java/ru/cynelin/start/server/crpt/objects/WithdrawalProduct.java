/*
 * Turns one tare entry or purchase position into a withdrawal product line: the checked barcode as
 * cis, a cost, and a product group kept out of the JSON.
 */
package ru.cynelin.start.server.crpt.objects;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.LocalDateTime;
import java.util.Optional;

import org.apache.commons.lang3.RandomStringUtils;

import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.egais.TareData;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.cynelin.edo.EdoUtils;
import ru.cynelin.utils.time.Now;

public class WithdrawalProduct {

    private final String cis;
    private final Long productCost;
    private final String primaryDocumentType = "OTHER";
    /**
     * Each product gets its own random ten-character number, and its document date is one day
     * before creation, written with a literal 'Z' and no zone conversion.
     */
    private final String primaryDocumentNumber = RandomStringUtils.randomAlphanumeric(10);
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    private final LocalDateTime primaryDocumentDate = Now.localDateTime().minusDays(1);
    private final String primaryDocumentCustomName = "Акт утилизации";

    @JsonIgnore
    private final CRPTProductGroup group;

    public WithdrawalProduct(TareData tareData) {
        this.cis = EdoUtils.checkBarcode(tareData.getMarkCode());
        this.productCost = null;
        this.group = tareData.getGroup();
    }

    public WithdrawalProduct(PositionEntity position) {
        this.cis = EdoUtils.checkBarcode(position.getExciseBarcode());
        // A missing end price is sent as 0, while tare products carry a null cost.
        this.productCost = Optional.ofNullable(position.getPriceEnd()).orElse(0L);
        this.group = position.getProduct().getCrptProductGroup();
    }

    @JsonIgnore
    public CRPTProductGroup getGroup() {
        return group;
    }
}
