// Stand-in for the MAX age-verification service (ru.cynelin.max.MaxIntegrationService): the outside service
// that checks a customer's MAX QR code and confirms the age from it. It knows the codes of
// stubs/ru/cynelin/max/codes.txt (read at every check, from the register's home), one a line: the code, a tab,
// the birth date of its holder (dd.MM.yyyy); lines starting with # are comments. A scanned code it holds is a
// MAX QR code; the age is confirmed when the holder is 18 or older by today's date.
package ru.cynelin.max;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.start.max.MaxIntegrationException;
import ru.cynelin.utils.time.Now;

public class MaxIntegrationServiceStub implements MaxIntegrationService {

    private static final int ADULT_AGE = 18;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private final Path codes = Paths.get("stubs", "ru", "cynelin", "max", "codes.txt");

    @Override
    public boolean validateQrCode(String qrCode) {
        return birthDate(qrCode) != null;
    }

    @Override
    public boolean validateAdult(String adultData) {
        String birthDate = birthDate(adultData);
        if (birthDate == null) {
            throw new MaxIntegrationException("Код MAX не найден", "Сервис MAX не знает код " + adultData);
        }
        try {
            return Period.between(LocalDate.parse(birthDate, DATE), Now.localDate()).getYears() >= ADULT_AGE;
        } catch (DateTimeParseException e) {
            throw new MaxIntegrationException("Ошибка сервиса MAX", "Неверная дата рождения " + birthDate);
        }
    }

    /** The birth date of a code's holder, or null for a code it does not know */
    private String birthDate(String code) {
        if (StringUtils.isBlank(code) || !Files.isRegularFile(codes)) {
            return null;
        }
        try {
            for (String line : Files.readAllLines(codes, StandardCharsets.UTF_8)) {
                String[] parts = line.split("\t");
                if (!line.startsWith("#") && parts.length > 1 && parts[0].trim().equals(code.trim())) {
                    return parts[1].trim();
                }
            }
            return null;
        } catch (IOException e) {
            throw new MaxIntegrationException("Сервис MAX недоступен", e.getMessage());
        }
    }
}
