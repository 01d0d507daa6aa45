/*
 * Turns RegistrationData into a registration or reregistration command for the device, with a
 * RegistrationResponse as the reply. The constructor formats the date and wraps the cashier and
 * owner. It then builds the device block with its address, location and mode flags and copies the
 * OFD provider details. Finally it reduces the tax modes and the agent-capable work modes to
 * sorted code arrays.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.RegistrationData;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.fiscalprinter.mercury.commands.LongTimeRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.CashierInfo;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.Kkt;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.Mode;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.Ofd;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.Owner;
import ru.vallera.pos.ofd.OfdProvider;
import ru.vallera.pos.registration.RegistrationType;
import ru.cynelin.utils.formatters.Pattern;

public class RegistrationRequest extends LongTimeRequest<RegistrationResponse> {

    private final String dateTime;
    private final CashierInfo cashierInfo;
    private final Owner owner;
    private final Kkt kkt;
    private final Ofd ofd;

    private final Integer[] taxSystem;
    private final Integer[] agent;

    private final String senderEmail;
    private final String siteFNS;

    private final Integer reason;



    public RegistrationRequest(RegistrationData regData) {
        // REGISTRATION selects "RegisterKKT"; every other registration type selects
        // "ReregisterKKT".
        super(RegistrationResponse.class, regData.getType() == RegistrationType.REGISTRATION ? "RegisterKKT" : "ReregisterKKT");
        // Rendered to text with the named Pattern formatter rather than sent as a date object.
        dateTime = regData.getDateTime().format(Pattern.YYYYMMDD_HHmmss_dash_colon_T.formatter());
        cashierInfo = new CashierInfo(regData.getCashier());
        owner = new Owner(regData.getName(), regData.getInn());
        // Most mode flags are true exactly when the work-mode set contains the matching WorkMode.
        // Offline, lombard, insurance and marked goods come from separate boolean getters instead,
        // and the automat number is copied directly.
        kkt = new Kkt()
                .setRegNum(regData.getRegNumber())
                .setAddress(regData.getAddress())
                .setLocation(regData.getPaymentPlace())
                .setMode(
                        new Mode()
                                .setEncryptData(regData.getWorkModes().contains(WorkMode.CIPHER))
                                .setOffline(regData.isAutonomic())
                                .setForService(regData.getWorkModes().contains(WorkMode.SERVICES))
                                .setAsbso(regData.getWorkModes().contains(WorkMode.BSO))
                                .setForInternet(regData.getWorkModes().contains(WorkMode.INTERNET))
                                .setAutomat(regData.getWorkModes().contains(WorkMode.AUTOMATIC))
                                .setAutomatNum(regData.getAutomatNumber())
                                .setForExcisableGoods(regData.getWorkModes().contains(WorkMode.EXCISE))
                                .setForService(regData.getWorkModes().contains(WorkMode.SERVICES))
                                .setAutoMode(regData.getWorkModes().contains(WorkMode.AUTOMATIC))
                                .setForGambling(regData.getWorkModes().contains(WorkMode.GAMBLING))
                                .setForLottery(regData.getWorkModes().contains(WorkMode.LOTTERY))
                                .setForLombard(regData.isUseLombard())
                                .setForInsurance(regData.isUseInsurance())
                                .setForMarkedGoods(regData.isUseMarkedGoods())
                );
        // The provider must be non-null, since its getters are called directly; its host is sent
        // as the OFD url.
        OfdProvider ofdProvider = regData.getProvider();
        ofd = new Ofd().setName(ofdProvider.getName()).setInn(ofdProvider.getInn())
                .setUrl(ofdProvider.getHost()).setPort(ofdProvider.getPort());
        // Tax modes become their numbers sorted ascending, so modes numbered 3 and 1 give [1, 3];
        // an empty set gives an empty array.
        taxSystem = regData.getTaxModes().stream()
                .map(TaxMode::getNumber).sorted().toArray(Integer[]::new);

        // Only work modes for which availableAgent is true are kept, then mapped to their Mercury
        // codes and sorted ascending.
        agent = regData.getWorkModes().stream()
                .filter(WorkMode::availableAgent)
                .map(WorkMode::getMercuryCode).sorted().toArray(Integer[]::new);

        senderEmail = regData.getOfdSenderEmail();
        siteFNS = regData.getFnsURL();
        // The reason code comes from the same registration type that chose the command name.
        reason = regData.getType().getMercuryCode();
    }

}
