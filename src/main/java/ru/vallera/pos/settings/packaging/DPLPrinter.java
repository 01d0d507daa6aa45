package ru.vallera.pos.settings.packaging;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.print.PrintService;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.CashException;
import ru.cynelin.start.configuration.Constants;

/**
 * Принтер этикеток с языком DPL (Datamax). Этикетка уходит на принтер командами DPL из шаблона
 * label.dpl в каталоге настроек; в шаблоне подставляются %barcode% и %goodsName%.
 */
public class DPLPrinter extends DefaultPrintService {

    private static final String LABEL_FILE = "label.dpl";

    public DPLPrinter(PrintService printService) {
        super(printService);
    }

    /**
     * Принтер понимает DPL, если это указано в его имени (DPL, Datamax)
     */
    public static boolean isDPL(PrintService printService) {
        return StringUtils.containsIgnoreCase(printService.getName(), "DPL")
                || StringUtils.containsIgnoreCase(printService.getName(), "Datamax");
    }

    @Override
    public boolean isDPLPrinter() {
        return true;
    }

    /**
     * @return шаблон этикетки DPL
     */
    public static byte[] getLabel() {
        Path path = Constants.PATH_CONFIG.resolve(LABEL_FILE);
        try {
            return Files.readAllBytes(path);
        } catch (IOException e) {
            throw new CashException("Не найден шаблон этикетки DPL: " + path);
        }
    }
}
