package ru.cynelin.lottery.domain;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.lottery.domain.objects.LotteryProduct;

/**
 * Результат регистрации проданного билета: номер билета и строки квитанции (слипа) для печати.
 */
public class RegistrationResponse {

    private String ticketNumber;
    private List<String> slipLines = new ArrayList<>();

    public String getTicketNumber() {
        return ticketNumber;
    }

    public RegistrationResponse setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
        return this;
    }

    public List<String> getSlipLines() {
        return slipLines;
    }

    public RegistrationResponse setSlipLines(List<String> slipLines) {
        this.slipLines = slipLines == null ? new ArrayList<>() : slipLines;
        return this;
    }

    /**
     * Квитанция для печати: название лотереи по центру, затем строки квитанции, обрезанные по ширине ленты.
     *
     * @param width      ширина ленты обычным шрифтом
     * @param smallWidth ширина ленты мелким шрифтом (для строк квитанции)
     */
    public String getSlip(LotteryProduct product, int width, int smallWidth) {
        StringBuilder sb = new StringBuilder();
        if (product != null && StringUtils.isNotBlank(product.getProductDescription())) {
            sb.append(StringUtils.center(StringUtils.left(product.getProductDescription(), width), width)).append('\n');
        }
        for (String line : slipLines) {
            sb.append(StringUtils.left(line, smallWidth)).append('\n');
        }
        return sb.toString();
    }
}
