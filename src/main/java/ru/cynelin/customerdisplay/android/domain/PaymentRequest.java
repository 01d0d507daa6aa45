package ru.cynelin.customerdisplay.android.domain;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.customerdisplay.CustomerDisplayPaymentType;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.utils.BigDecimalConverter;
import ru.cynelin.utils.barcodes.BarcodeUtils;

public class PaymentRequest extends BaseRequest<BaseResponse> {
    private final CustomerDisplayPaymentType type;
    private final BigDecimal totalPayment;
    private final BigDecimal totalPurchase;
    private BigDecimal cash;
    private BigDecimal delivery;
    private final boolean inProgress;
    private final String inProgressMessage;
    private byte[] qrCode;

    public PaymentRequest(PaymentEntity payment, PurchaseEntity purchase, String qrCode, String progressMessage) {
        super(BaseResponse.class, "payment");
        type = CustomerDisplayPaymentType.ofPaymentEntity(payment);
        // Only cash payments fill cash and delivery. For every other payment type both stay null.
        if (payment instanceof CashPaymentEntity) {
            CashPaymentEntity cash = (CashPaymentEntity) payment;
            this.cash = payment.getSumPayBigDecimal();
            // Change goes through convertMoney, while the paid sum is already read as BigDecimal.
            this.delivery = BigDecimalConverter.convertMoney(cash.getChange());
        }
        totalPayment = payment.getSumPayBigDecimal();
        totalPurchase = purchase.getCheckSumEndBigDecimal();
        // Stays true until the payment entity reports itself completed.
        inProgress = !payment.isCompleted();
        inProgressMessage = progressMessage != null ? progressMessage : "Транзакция выполняется";
        // A null qrCode leaves the field null. Text that passes isBase64 and decodes to a readable
        // image is used as ready image bytes; any other text is rendered as a 350x350 QR image.
        // isBase64 checks only the characters, so the decoded bytes are also checked as an image.
        if (qrCode != null) {
            byte[] decoded = Base64.isBase64(qrCode) ? Base64.decodeBase64(qrCode) : null;
            this.qrCode = decoded != null && isImage(decoded) ? decoded
                    : BarcodeUtils.createQrCode(qrCode, 350, 350);
        }
    }

    private static boolean isImage(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes)) != null;
        } catch (IOException e) {
            return false;
        }
    }
}
