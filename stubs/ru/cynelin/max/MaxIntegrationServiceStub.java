// Stand-in for the MAX age-verification service (ru.cynelin.max.MaxIntegrationService): the outside service
// that checks a customer's MAX QR code and confirms the age from it. Its protocol is not part of this tree,
// so the stand-in recognises no scanned code as a MAX QR code: during the age dialog a scan is ignored and
// the cashier confirms the age by hand. Asked to check an age anyway, it fails with MaxIntegrationException.
package ru.cynelin.max;

import ru.cynelin.start.max.MaxIntegrationException;

public class MaxIntegrationServiceStub implements MaxIntegrationService {

    @Override
    public boolean validateQrCode(String qrCode) {
        return false;
    }

    @Override
    public boolean validateAdult(String adultData) {
        throw new MaxIntegrationException("Проверка возраста через MAX недоступна", "Сервис MAX не подключен к кассе");
    }
}
