/*
 * Builds the "OpenCheck" command that starts a receipt, from either a regular Check or a
 * Correction document, with OpenCheckResponse as the expected reply. Each constructor copies the
 * document's type, tax system, cashier and print flag into fields. The time zone comes from cash
 * settings loaded once per class. Correction details are filled only for correction documents.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.check.PurchaseType;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Correction;
import ru.vallera.pos.fiscalprinter.mercury.commands.Request;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.BuyerInfo;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.CashierInfo;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.CorrectionInfo;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.IndustryAttribute;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.UserAttribute;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;

public class OpenCheckRequest extends Request<OpenCheckResponse> {

    /**
     * Fetched once when the class loads; every new request reads getFFDTimeZone from this same
     * object when it is built.
     */
    private static final CashSettings cashSettings = SettingsManager.getSettings(CashSettings.class);

    private int checkType;

    private int taxSystem;

    private String address;

    private String location;

    private boolean printDoc;

    private String additionalProps;

    private CashierInfo cashierInfo;

    private BuyerInfo buyerInfo;

    private CorrectionInfo correctionInfo;

    private UserAttribute userAttribute;

    private List<IndustryAttribute> industryAttribute;

    private Integer timeZone = cashSettings.getFFDTimeZone();

    /**
     * Assigned only when the check is an internet check, so it is either true or null, never
     * false.
     */
    private Boolean internet;

    public OpenCheckRequest(Check check) {
        super(OpenCheckResponse.class, "OpenCheck");
        checkType = check.getType().getMercuryIndex();
        taxSystem = check.getTaxMode().getNumber();
        cashierInfo = new CashierInfo(check.getCashier());
        printDoc = !check.notPrintCheck();

        // Имя и значение реквизита обрезаются до 64 и 256 символов
        userAttribute = new UserAttribute(
                StringUtils.substring(check.getAdditionalRequisiteName(), 0, 64),
                StringUtils.substring(check.getAdditionalRequisiteValue(), 0, 256)
        );
        location = check.getPaymentPlace();

        // For corrections the type set above is replaced by the correction-specific index, so this
        // block must run after the first assignment of checkType.
        if (check.isCorrection()) {
            checkType = check.getType().getMercuryForCorrection();
            correctionInfo = new CorrectionInfo(
                    check.getCorrectionType().getMercuryId(),
                    check.getCorrectionAddRequisite(),
                    check.getCorrectionDate(),
                    check.getCorrectionNumber()
            );
        }

        // Taken from the correction requisite for every check, whether it is a correction or not.
        additionalProps = check.getCorrectionAddRequisite();
        if (check.isInternet())
            internet = check.isInternet();
    }

    public OpenCheckRequest(Correction check) {
        super(OpenCheckResponse.class, "OpenCheck");
        // CORRECTION_INFLOW gives type 4; every other purchase type gives 5.
        checkType = (check.getPurchaseType() == PurchaseType.CORRECTION_INFLOW) ? 4 : 5;
        taxSystem = check.getTaxMode().getNumber();
        cashierInfo = new CashierInfo(check.getCashier());
        printDoc = !check.notPrintCheck();

        correctionInfo = new CorrectionInfo(
                check.getCorrectionType().getMercuryId(),
                check.getReasonDate(),
                check.getReasonNumber()
        );

        // This constructor sets no user attribute, location or internet flag, so those fields stay
        // null.
        additionalProps = check.getAddRequisite();
    }

}
