package ru.vallera.pos.fiscalprinter.jpos.pirit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortTimeoutException;
import ru.vallera.pos.CashErrorType;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.fiscalprinter.jpos.pirit.connector.DocumentType;
import ru.vallera.pos.fiscalprinter.jpos.pirit.dataTransfer.CloseDocData;

/**
 * Связь с ККТ Вики Принт по последовательному порту (COM, tty, USB) или по TCP (host:port).
 * Кадр - строка UTF-8 с переводом строки в конце, поля разделены табуляцией: команда - имя и аргументы,
 * ответ - код ошибки (0 - ошибок нет), затем поля ответа или описание ошибки.
 */
public class PiritConnector {

    private static final Logger LOG = LoggerFactory.getLogger(PiritConnector.class);
    private static final int TIMEOUT = 30000;
    /** Чек расхода и чек возврата расхода: типы документа, которых нет в {@link DocumentType} */
    public static final int CHECK_OUTFLOW = 0x06;
    public static final int CHECK_OUTFLOW_REFUND = 0x07;

    private final String port;
    private Socket socket;
    private SerialPort serialPort;
    /** Связь оборвалась: порт открывается заново перед следующей командой (сама команда не повторяется) */
    private boolean lost;

    public PiritConnector(String port) {
        this.port = port;
    }

    /** Открывает порт: host:port - TCP, иначе последовательный порт */
    public void open(int connectTimeout) throws FiscalPrinterException {
        try {
            if (port.matches(".+:\\d+")) {
                socket = new Socket();
                socket.connect(new InetSocketAddress(StringUtils.substringBeforeLast(port, ":"),
                        Integer.parseInt(StringUtils.substringAfterLast(port, ":"))), connectTimeout);
                socket.setSoTimeout(TIMEOUT);
            } else {
                serialPort = new SerialPort(port);
                serialPort.openPort();
                serialPort.setParams(SerialPort.BAUDRATE_115200, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
            }
        } catch (IOException | SerialPortException e) {
            close();
            throw new FiscalPrinterException("Нет связи с ККТ на порту " + port + ": " + e.getMessage(), CashErrorType.FISCAL_ERROR, e);
        }
    }

    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }
            if (serialPort != null && serialPort.isOpened()) {
                serialPort.closePort();
            }
        } catch (IOException | SerialPortException e) {
            LOG.warn("Can't close port {}: {}", port, e.getMessage());
        }
        socket = null;
        serialPort = null;
    }

    /**
     * @return поля ответа ККТ после кода ошибки
     * @throws FiscalPrinterException ККТ ответила ошибкой (ее код и описание) или не ответила
     */
    public synchronized String[] command(String name, Object... args) throws FiscalPrinterException {
        StringBuilder frame = new StringBuilder(name);
        for (Object arg : args) {
            frame.append('\t').append(arg == null ? "" : String.valueOf(arg).replaceAll("[\\t\\r\\n]", " "));
        }
        LOG.debug("-> {}", frame);
        String answer;
        try {
            write((frame + "\n").getBytes(StandardCharsets.UTF_8));
            answer = readLine();
        } catch (IOException | SerialPortException | SerialPortTimeoutException e) {
            lost = socket != null || serialPort != null;
            close();
            throw new FiscalPrinterException("Нет связи с ККТ: " + e.getMessage(), CashErrorType.FISCAL_ERROR, e);
        }
        LOG.debug("<- {}", answer);
        String[] fields = answer.split("\t", -1);
        int code = Integer.parseInt(fields[0]);
        if (code != 0) {
            throw new FiscalPrinterException(fields.length > 1 ? fields[1] : "Ошибка ККТ " + code, CashErrorType.FISCAL_ERROR, code);
        }
        return Arrays.copyOfRange(fields, 1, fields.length);
    }

    private void write(byte[] bytes) throws IOException, SerialPortException {
        if (lost) {
            open(TIMEOUT);
            lost = false;
        }
        if (socket == null && serialPort == null) {
            throw new IOException("порт " + port + " не открыт");
        }
        if (socket != null) {
            OutputStream out = socket.getOutputStream();
            out.write(bytes);
            out.flush();
        } else {
            serialPort.writeBytes(bytes);
        }
    }

    private String readLine() throws IOException, SerialPortException, SerialPortTimeoutException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        InputStream in = socket != null ? socket.getInputStream() : null;
        while (true) {
            int b = in != null ? in.read() : serialPort.readBytes(1, TIMEOUT)[0] & 0xFF;
            if (b < 0) {
                throw new IOException("ККТ закрыла соединение");
            }
            if (b == '\n') {
                return new String(line.toByteArray(), StandardCharsets.UTF_8);
            }
            line.write(b);
        }
    }

    /** Открывает документ типа {@link DocumentType} */
    public void openDocument(int type, String cashier) throws FiscalPrinterException {
        command("OPEN_DOC", type, cashier);
    }

    public void printText(String text) throws FiscalPrinterException {
        command("TEXT", text);
    }

    /**
     * Позиция чека: цена и сумма в копейках, количество в тысячных, КМ, проверенный и принятый кассой (или пустой),
     * признак способа расчета (тег 1214)
     */
    public void addItem(String name, long price, long quantity, long sum, String tax, String markCode, int settlement) throws FiscalPrinterException {
        command("ITEM", name, price, quantity, sum, tax, markCode, settlement);
    }

    /** Оплата: вид (0 - наличные, 1 - безналичные, 2 - предоплата, 3 - постоплата, 4 - встречное предоставление), сумма в копейках */
    public void payment(int type, long sum) throws FiscalPrinterException {
        command("PAY", type, sum);
    }

    /** Сумма внесения или выплаты открытого документа, в копейках */
    public void cash(long sum) throws FiscalPrinterException {
        command("CASH", sum);
    }

    public void cancelDocument() throws FiscalPrinterException {
        command("CANCEL_DOC");
    }

    /** Закрывает документ; фискальный документ регистрируется в ФН */
    public CloseDocData closeDocument() throws FiscalPrinterException {
        return closeDocData(command("CLOSE_DOC"));
    }

    /**
     * Данные закрытого документа из ответа ККТ: номер документа, счетчик операций, фискальный признак
     * (строка с номером ФД и ФП), ФД, ФПД, дата, время.
     */
    public static CloseDocData closeDocData(String[] answer) {
        return new CloseDocData(answer[0], answer[1], answer[2], answer[3], answer[4], answer[5], answer[6]);
    }
}
