package ru.cynelin.utils.barcodes;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.StringUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageConfig;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

/**
 * Штрихкоды: проверка товарных кодов EAN/UPC, весовые EAN-13 и картинки QR, DataMatrix, EAN-13 (PNG).
 */
public final class BarcodeUtils {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Содержимое пробного DataMatrix для проверки сканера, если не задано свое */
    private static final String TEST_DATAMATRIX = "0104600000000000215TEST\u001d93TEST";

    private BarcodeUtils() {
    }

    /** Товарный штрихкод: EAN-8, UPC-A (12 цифр), EAN-13 или ITF-14 с верной контрольной цифрой */
    public static boolean isProductBarcode(String barcode) {
        if (barcode == null || !StringUtils.isNumeric(barcode)) {
            return false;
        }
        int length = barcode.length();
        return (length == 8 || length == 12 || length == 13 || length == 14) && checkDigit(barcode.substring(0, length - 1)) == barcode.charAt(length - 1) - '0';
    }

    /** Контрольная цифра GTIN для цифр без нее (веса 3 и 1 справа налево) */
    static int checkDigit(String digits) {
        int sum = 0;
        for (int i = digits.length() - 1, weight = 3; i >= 0; i--, weight = 4 - weight) {
            sum += (digits.charAt(i) - '0') * weight;
        }
        return (10 - sum % 10) % 10;
    }

    /** Случайный внутренний штрихкод длины length (начинается с 2, последняя цифра - контрольная) */
    public static String generateEan(int length) {
        StringBuilder sb = new StringBuilder("2");
        while (sb.length() < length - 1) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.append(checkDigit(sb.toString())).toString();
    }

    /**
     * Весовой EAN-13: первые 7 цифр штрихкода товара (префикс и код), вес в граммах (5 цифр) и контрольная цифра.
     *
     * @param quantity количество в тысячных долях (граммы для килограммов)
     */
    public static String makeWeightEan13(String barcode, long quantity) {
        if (barcode == null || barcode.length() < 7 || !StringUtils.isNumeric(barcode.substring(0, 7))) {
            throw new IllegalArgumentException("Wrong weight barcode " + barcode);
        }
        if (quantity < 0 || quantity > 99_999) {
            throw new IllegalArgumentException("Weight " + quantity + " doesn't fit weight barcode");
        }
        String digits = barcode.substring(0, 7) + String.format("%05d", quantity);
        return digits + checkDigit(digits);
    }

    /** QR-код PNG */
    public static byte[] createQrCode(String content, int width, int height) {
        return toPng(generateQrCode(content, width, height));
    }

    /** QR-код картинкой */
    public static BufferedImage generateQrCode(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, StandardCharsets.UTF_8.name());
        hints.put(EncodeHintType.MARGIN, 1);
        return MatrixToImageWriter.toBufferedImage(encode(content, BarcodeFormat.QR_CODE, width, height, hints));
    }

    /**
     * DataMatrix PNG; пустое содержимое заменяется пробным кодом маркировки.
     *
     * @param negative светлый код на темном фоне
     */
    public static byte[] generateDatamatrixImage(String content, int width, int height, boolean negative) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_SQUARE);
        BitMatrix matrix = encode(StringUtils.defaultIfEmpty(content, TEST_DATAMATRIX), BarcodeFormat.DATA_MATRIX, width, height, hints);
        MatrixToImageConfig config = negative ? new MatrixToImageConfig(MatrixToImageConfig.WHITE, MatrixToImageConfig.BLACK)
                : new MatrixToImageConfig();
        return toPng(MatrixToImageWriter.toBufferedImage(matrix, config));
    }

    /**
     * EAN-13 PNG.
     *
     * @param wide широкая картинка (для этикетки), иначе узкая (для экрана)
     */
    public static byte[] generateEan13Image(String barcode, boolean wide) {
        return toPng(MatrixToImageWriter.toBufferedImage(encode(barcode, BarcodeFormat.EAN_13, wide ? 600 : 350, wide ? 200 : 100, null)));
    }

    private static BitMatrix encode(String content, BarcodeFormat format, int width, int height, Map<EncodeHintType, Object> hints) {
        try {
            return new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (WriterException e) {
            throw new IllegalArgumentException("Can't encode " + format + ": " + e.getMessage(), e);
        }
    }

    private static byte[] toPng(BufferedImage image) {
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
