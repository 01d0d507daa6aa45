/*
 * Reads the certificates on the Rutoken, lists only the GOST ones in a select box, and completes
 * with the certificate the user picks. The scenario completes with no result when the user
 * cancels, confirms the certificate already selected, or when reading fails, in which case an
 * error dialog is shown first. Expired GOST certificates are still listed but disabled, and
 * sorting puts usable ones first, each group ordered by expiry date.
 */
package ru.vallera.viki.touch.scenarios.settings.edo;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.viki.core.scenarios.settings.edo.SelectCertificateScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.Certificate;
import ru.cynelin.edo.CertificateInfo;
import ru.cynelin.rutoken.Rutoken;

public class SelectCertificateScenarioImpl implements SelectCertificateScenario
{
    @UI
    private DialogManager dialogManager;

    @Override
    public void executeSynced(Certificate selectedCertificate)
    {
        try {
            dialogManager.showSpinner(V.L("Settings.Rutoken.ReadingCertificates"));
            // Any exception from reading the token, or from building the list, is caught below.
            // The user sees the error message, and the scenario completes with no result.
            List<Certificate> certificates = Rutoken.INSTANCE.getCertificates();
            SelectBoxEntity<RadioSettingsItem<Certificate>> entity = new SelectBoxEntity<>(
                    certificates.stream()
                            .filter(Certificate::isGOST)
                            .map(cert -> makeSelectElement(cert, cert.equals(selectedCertificate)))
                            .sorted(this::sortItems)
                            .collect(Collectors.toList()),
                    V.L("Settings.Rutoken.Certificate"),
                    V.L("Common.Buttons.Save")
            )
                    .setCloseAction(new DialogServerAction(
                            new DialogActionInfo(V.L("Common.Buttons.Cancel")), (Runnable) this::completeScenarioVoidResult))
                    .setConfirmConsumer((selected) -> {
                        // Confirming the certificate that was already selected completes with no
                        // result, so callers can treat it as "unchanged". If selectedCertificate
                        // is null, equals is false, and the chosen certificate is returned.
                        if (selected.getId().equals(selectedCertificate)) {
                            completeScenarioVoidResult();
                        } else {
                            completeScenario(selected.getId());
                        }
                    });

            dialogManager.showSelectBox(entity);
        } catch (Exception e) {
            dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), this::completeScenarioVoidResult));
        }
    }

    private int sortItems(RadioSettingsItem<Certificate> c1, RadioSettingsItem<Certificate> c2)
    {
        // Enabled items come before disabled ones, and inside each group items are ordered by
        // ascending dateTo. For example, enabled certificates expiring in March and June, plus an
        // expired one, sort as March, June, then the expired one.
        if (c1.isEnabled() && c2.isEnabled()) {
            return c1.getId().getInfo().getDateTo().compareTo(c2.getId().getInfo().getDateTo());
        }

        if (c1.isEnabled()) {
            return -1;
        }
        if (c2.isEnabled()) {
            return 1;
        }
        return c1.getId().getInfo().getDateTo().compareTo(c2.getId().getInfo().getDateTo());
    }

    private RadioSettingsItem<Certificate> makeSelectElement(Certificate certificate, boolean selected)
    {
        CertificateInfo info = certificate.getInfo();
        // The organization is the title and the work period the subtitle. The item is enabled only
        // when notExpiredGOST holds, and that enabled flag is what sortItems ranks by.
        return new RadioSettingsItem<>(info.getOrganization(), info.getWorkPeriod(), certificate, selected)
                .setEnabled(certificate.notExpiredGOST());
    }
}
