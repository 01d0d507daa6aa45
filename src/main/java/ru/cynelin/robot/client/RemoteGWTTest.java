/*
 * Swing window that drives a cash register's GUI remotely, repeating one test receipt until it is
 * stopped. The Start/Stop action hands buttonClick to an executor. buttonClick connects through
 * RMIConnector, then toggles the shared started flag. runTest loops while that flag is set and,
 * for each receipt, clicks and scans at the selected Device's points and waits for color states
 * between steps. Along the way it logs per-step and per-receipt times to a text area capped at
 * about 100 lines. The device index, host and always-on-top choice are saved and restored through
 * the RetentiveFrame properties.
 */
package ru.cynelin.robot.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.time.Duration;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.utils.CSStringUtils;
import ru.vallera.viki.executors.CoreExecutor;
import ru.cynelin.edo.EdoUtils;
import ru.cynelin.robot.CheckColorException;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.swing.RetentiveFrame;
import ru.cynelin.utils.time.Now;
import ru.cynelin.utils.time.StopTimer;

public class RemoteGWTTest extends RetentiveFrame {

    private static final long serialVersionUID = 5233981906667072002L;

    public static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("dd.MM HH:mm:ss.SSS");

    public static void main(final String[] args) {

        // Only an argument of exactly the form -config=path is used. For example,
        // -config=a.properties yields the path a.properties. A bare -config, or a path that itself
        // contains '=', splits into something other than two parts and is skipped. With no match,
        // null is passed to the frame.
        final Path config = Stream.of(args)
                .map(s -> s.split("="))
                .filter(v -> v.length == 2)
                .filter(v -> v[0].equals("-config"))
                .map(v -> Paths.get(v[1]))
                .findFirst()
                .orElse(null);

        new RemoteGWTTest(config);
    }

    private final JLabel currentCheck;
    private final JTextArea log;
    private final JComboBox<Device> selectDevice;
    private JTextField hostEdit = null;
    private final RMIConnector connector;

    /**
     * True while the receipt loop should keep running. buttonClick sets it with compareAndSet, and
     * stop clears it, so a second press ends the loop.
     */
    private final AtomicBoolean started = new AtomicBoolean();

    /**
     * Holds only the field default 0 until loadParameters runs, so the first setSelectedIndex in
     * the constructor always selects the first device.
     */
    private int deviceIndex;
    private String hostIp;

    private final Action actTest = new AbstractAction("Старт") {
        private static final long serialVersionUID = -7136867315884287453L;
        @Override
        public void actionPerformed(final ActionEvent e) {
            final var test = RemoteGWTTest.this;
            // Each press runs buttonClick through CoreExecutor.runAsync, not inline in the
            // listener. A press while the loop runs reaches buttonClick again, and that call stops
            // the loop.
            CoreExecutor.runAsync(test::buttonClick, getClass());
        }
    };

    private RemoteGWTTest(final Path config) {
        super(config);
        connector = new RMIConnector();
        setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Cynelin.png")));
        setTitle("Тестирование интерфейса кассы");
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        final var pane = new JPanel(new BorderLayout());

        final var buttonsPanel = new JPanel();
        buttonsPanel.add(new JButton(actTest));
        pane.add(buttonsPanel, BorderLayout.SOUTH);

        final var panel = new JPanel(new BorderLayout());
        currentCheck = new JLabel();
        currentCheck.setHorizontalAlignment(JLabel.CENTER);
        panel.add(currentCheck, BorderLayout.NORTH);

        final var pnl = new JPanel(new BorderLayout(10, 10));
        selectDevice = new JComboBox<>(Device.values());
        selectDevice.setSelectedIndex(deviceIndex);
        // The null guard covers selection events fired before hostEdit is assigned further down.
        // The listener reads the current field text and writes it back, or the selected device's
        // default host if hostIp is null.
        selectDevice.addActionListener(e -> {
            if (hostEdit != null) {
                hostIp = hostEdit.getText();
                hostEdit.setText(hostIp != null ? hostIp : Device.values()[selectDevice.getSelectedIndex()].getDefaultHost());
                hostIp = hostEdit.getText();
            }
        });
        pnl.add(selectDevice, BorderLayout.WEST);

        final var hostPanel = new JPanel(new BorderLayout(5, 0));
        final var hostLabel = new JLabel("IP");
        hostEdit = new JTextField(hostIp);
        hostPanel.add(hostLabel, BorderLayout.WEST);
        hostPanel.add(hostEdit, BorderLayout.CENTER);

        pnl.add(hostPanel, BorderLayout.CENTER);

        panel.add(pnl, BorderLayout.SOUTH);

        log = new JTextArea();
        log.setEditable(false);
        log.setOpaque(false);
        log.setBorder(new EmptyBorder(0, 5, 0, 5));

        final var scrollPane = new JScrollPane(log);
        panel.add(scrollPane, BorderLayout.CENTER);

        final var alwaysOnTop = new JCheckBox("Поверх всех окон", isAlwaysOnTop());
        alwaysOnTop.addActionListener(l -> setAlwaysOnTop(alwaysOnTop.isSelected()));
        pane.add(alwaysOnTop, BorderLayout.NORTH);

        pane.add(panel, BorderLayout.CENTER);
        setContentPane(pane);

        // Saved values are loaded only after every widget exists, then pushed into them. Setting
        // the index on 458 fires the combo listener, which picks up the host text set on 457.
        loadParameters();
        hostEdit.setText(hostIp);
        selectDevice.setSelectedIndex(deviceIndex);
        setVisible(true);

    }

    protected Dimension getDefaultDimension() {
        return new Dimension(400, 500);
    }

    @Override
    protected void loadParameters() {
        super.loadParameters();
        // A non-numeric value throws NumberFormatException. An index at or beyond the number of
        // Device constants throws ArrayIndexOutOfBoundsException on the next line.
        deviceIndex = Integer.parseInt(getProperties().getProperty("selectedDevice", "0"));
        hostIp = getProperties().getProperty("lastIp", Device.values()[deviceIndex].getDefaultHost());
        // Defaults to on. A value that BooleanUtils does not read as true turns it off.
        setAlwaysOnTop(BooleanUtils.toBoolean(getProperties().getProperty("alwaysOnTop", "true")));
    }

    @Override
    protected void saveParameters() {
        // The properties are filled from the live widgets before the superclass call, so they are
        // in place when it runs.
        getProperties().setProperty("selectedDevice", String.valueOf(selectDevice.getSelectedIndex()));
        getProperties().setProperty("lastIp", hostEdit.getText());
        getProperties().setProperty("alwaysOnTop", BooleanUtils.toStringTrueFalse(isAlwaysOnTop()));
        super.saveParameters();
    }

    /**
     * Clearing the connected flag makes the next Start look the stub up again. The loop in runTest
     * ends only when it next tests started, so the current receipt finishes first, and so does the
     * following 10-second pause.
     */
    private void stop() {
        connector.setConnected(false);
        started.set(false);
        actTest.putValue(Action.NAME, "Старт");
        setTitle("Тестирование интерфейса кассы");
    }

    /**
     * Flow: connect if needed, then start or stop. A failing run gets one reconnect and rerun.
     * Only if that also fails does the loop stop and show the error.
     */
    private void buttonClick() {
        try {
            if (!connector.isConnected()) {
                connector.reconnect(hostEdit.getText());
            }

            // If the flag was already true, this press is a Stop. Otherwise this thread now owns
            // the run.
            if (!started.compareAndSet(false, true)) {
                stop();
            } else {
                try {
                    runTest();
                } catch (final Exception e) {
                    // The rerun starts runTest afresh: the counter is back at 1 and the log is
                    // cleared.
                    try {
                        connector.reconnect(hostEdit.getText());
                        runTest();
                    } catch (final Exception e1) {
                        stop();
                        JOptionPane.showMessageDialog(null,
                                StringUtils.defaultIfBlank(e1.getMessage(), "Сообщение отсутствует"),
                                "Ошибка в " + e1.getClass().getSimpleName(),
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        } catch (final RemoteException e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), "Ошибка", JOptionPane.ERROR_MESSAGE);
        }
    }
    private void writeLogLn(final String value) {
        writeLog(value + "\n");
    }

    private void writeLog(final String value) {
        // Deletes one character at a time from the start until the line count drops to 100. For
        // example, with 101 lines, the whole first line and its newline go. Trimming runs before
        // the append, so the area can briefly hold a little over 100 lines.
        while(log.getLineCount() > 100) {
            try {
                log.getDocument().remove(0, 1);
            } catch (final BadLocationException e) {
                e.printStackTrace();
            }
        }
        log.append(value);
        // Moving the caret to the end keeps the scroll pane showing the newest entry.
        log.setCaretPosition(log.getDocument().getLength());
    }

    private void runTest() throws RemoteException {
        // The device is read once, so changing the combo during a run has no effect until the next
        // Start.
        final Device device = selectDevice.getModel().getElementAt(selectDevice.getSelectedIndex());

        started.set(true);
        actTest.putValue(Action.NAME, "Стоп");
        log.setText("");
        // totalTimer measures a whole receipt, and timer measures each step.
        // getElapsedTimeAsStringAndRestart reads a value and zeroes the timer for the next step.
        final var totalTimer = new StopTimer();
        final var timer = new StopTimer();
        int counter = 0;
        while (started.get()) {
            try {
                totalTimer.restart();
                timer.restart();
                currentCheck.setText(String.format("Пробиваем чек № %d", ++counter));
                setTitle(String.format("Чек № %d", counter));

                //region штрих-декоды на сканере

                connector.click(device.getSummarize());
                // Two identical items are added, each by clicking summarizeOne and then
                // summarizeToCheck.
                for (int i = 0; i < 2; i++) {
                    writeLogLn(String.format("%s - Добавляем товар по цене %s", Now.localDateTime().format(TIME_FORMATTER), "1.00 руб."));
                    connector.click(device.getSummarizeOne());
                    connector.click(device.getSummarizeToCheck());
                }

                final String barcode = "4620081144514";
                // A fresh mark code is built from the fixed barcode on each receipt through
                // EdoUtils.randomBoxBarcode.
                final String markCode = EdoUtils.randomBoxBarcode(barcode, 239.0);

                // 25 118 210 - синий

                writeLogLn(String.format("%s - Добавляем товар по штрих-коду «%s»", Now.localDateTime().format(TIME_FORMATTER), barcode));
                connector.scanBarcode(barcode);
                // This waits for a different color than the device's own payment dialog
                // ColorPoint: the same point, but the literal color given here.
                connector.checkColor(new ColorPoint(device.getPaymentDialogColorPoint().getPoint(), new Color(255, 196, 0)));
                connector.click(device.getRightDialogButton());
                writeLog(String.format("%s - Сканируем код маркировки «%s»", Now.localDateTime().format(TIME_FORMATTER), CSStringUtils.ellipsis(markCode, 20)));
                connector.checkColor(new ColorPoint(device.getPaymentDialogColorPoint().getPoint(), new Color(255, 196, 0)));
                // The timer restarts just before the mark code scan, so the next logged time
                // covers the span from the scan until the subtotal screen appears.
                timer.restart();
                connector.scanBarcode(markCode);
                //endregion
                try {
                    // Any RemoteException here, including a wrapped color timeout, takes the
                    // recovery path. It presses the right dialog button and waits the default 10
                    // seconds for the subtotal color again.
                    connector.checkColor(device.getSubtotalColorPoint(), Duration.ofSeconds(10));
                    writeLogLn(" " + timer.getElapsedTimeAsStringAndRestart());
                    writeLog(String.format("%s - Переходим к оплате", Now.localDateTime().format(TIME_FORMATTER)));
                } catch (final RemoteException e) {
                    timer.restart();
                    writeLog(String.format("\n%s - Похоже не проверился КМ, пропустим", Now.localDateTime().format(TIME_FORMATTER)));
                    connector.click(device.getRightDialogButton());
                    connector.checkColor(device.getSubtotalColorPoint());
                }
                writeLogLn(" " + timer.getElapsedTimeAsStringAndRestart());
                writeLog(String.format("%s - Нажали «РАСЧЕТ»", Now.localDateTime().format(TIME_FORMATTER)));
                // Pressing subtotal should open the payment dialog. On failure, the right button
                // is pressed, subtotal is pressed again, and the dialog gets one more 10-second
                // wait.
                connector.click(device.getSubtotal());
                try {
                    connector.checkColor(device.getPaymentDialogColorPoint(), Duration.ofSeconds(10));
                    writeLogLn(" " + timer.getElapsedTimeAsStringAndRestart());
                } catch (final RemoteException e) {
                    timer.restart();
                    writeLog(String.format("\n%s - Похоже не нажался «РАСЧЕТ», повторим", Now.localDateTime().format(TIME_FORMATTER)));
                    connector.click(device.getRightDialogButton());
                    connector.click(device.getSubtotal());
                    connector.checkColor(device.getPaymentDialogColorPoint(), Duration.ofSeconds(10));
                    writeLogLn(" " + timer.getElapsedTimeAsStringAndRestart());

                }
                writeLog(String.format("%s - Оплата без сдачи", Now.localDateTime().format(TIME_FORMATTER)));
                connector.click(device.getWithoutPayback());
                //region диалог печать чеков
                writeLogLn(" " + timer.getElapsedTimeAsStringAndRestart());
                writeLog(String.format("%s - Печать чека № %d", Now.localDateTime().format(TIME_FORMATTER), counter));
                // The start-pay button is clicked only after its color point shows the expected
                // color.
                connector.checkColor(device.getStartPayColorPoint());
                connector.click(device.getStartPay());
                try {
                    // Printing gets 30 seconds. If the complete color does not appear, the right
                    // button is pressed and up to one minute is allowed for the subtotal screen to
                    // return before the loop goes on.
                    connector.checkColor(device.getCheckCompleteColorPoint(), Duration.ofSeconds(30));
                } catch (final RemoteException e) {
                    timer.restart();
                    writeLog(String.format("\n%s - Похоже ошибка при расчете чека, повторим", Now.localDateTime().format(TIME_FORMATTER)));
                    connector.click(device.getRightDialogButton());
                    connector.checkColor(device.getSubtotalColorPoint(), Duration.ofMinutes(1));
                }
                // The right dialog button is pressed on both paths, after the success check or
                // after the recovery.
                connector.click(device.getRightDialogButton());
                //endregion
                writeLogLn(" " + timer.getElapsedTimeAsStringAndRestart());
                writeLogLn(String.format("%s - Чек № %d оформлен за %s\n", Now.localDateTime().format(TIME_FORMATTER), counter, totalTimer.getElapsedTimeAsStringAndRestart()));
            } catch (final RemoteException e) {
                if (e.detail instanceof CheckColorException) {
                    writeLog(String.format("\n%s - !!!!! Ошибка регистрации чека № %d", Now.localDateTime().format(TIME_FORMATTER), counter));
                    stop();
                    return;
                }
                throw e;
            }
            // A 10-second pause separates receipts. A Stop pressed during it takes effect when the
            // loop condition is next checked.
            ThreadUtils.sleep(Duration.ofSeconds(10));
        }
    }
}
