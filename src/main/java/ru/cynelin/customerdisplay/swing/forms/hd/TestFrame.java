/*
 * Runs a manual test harness: it opens a 1024×768 DisplayFrame plus a small control window beside
 * it, and fills the display's screens with random sample data. The constructor builds the buttons
 * through $$$setupUI$$$, wires them to page the display and call generateCards, and ties the
 * display's disposal to this window closing. generateCards gets the position list from
 * generatePositions and pushes text, amounts and images into the add-position, weighting,
 * subtotal, print-purchase and payment screen interfaces. The first fill is queued with
 * invokeLater so it runs after construction.
 */
package ru.cynelin.customerdisplay.swing.forms.hd;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.RandomUtils;

import ru.vallera.pos.check.MeasurePositionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.utils.BigDecimalConverter;
import ru.cynelin.customerdisplay.swing.forms.IAddPosition;
import ru.cynelin.customerdisplay.swing.forms.IPrintPurchase;
import ru.cynelin.customerdisplay.swing.forms.IProcessPayment;
import ru.cynelin.customerdisplay.swing.forms.IWeighting;
import ru.cynelin.customerdisplay.swing.forms.ScaleImages;
import ru.cynelin.utils.barcodes.BarcodeUtils;

public class TestFrame extends JFrame {
    private static final long serialVersionUID = -2773904720345844256L;

    private JButton button1;
    private JButton button2;
    private JPanel pnlRoot;
    private JButton button3;

    /**
     * Holds the value the next button3 click passes to generateCards; it starts true and flips on
     * each click, so clicks alternate between a one-position list and the full list.
     */
    private final AtomicBoolean onlyOne = new AtomicBoolean(true);

    public static void main(String[] args) {
        new TestFrame();
    }

    public TestFrame() {
        // Must run before the listeners below, because it creates button1..button3 and pnlRoot;
        // otherwise those fields are null when addActionListener is called.
        $$$setupUI$$$();
        add($$$getRootComponent$$$());
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        DisplayFrame display = new DisplayFrame();
        display.setBounds(0, 0, 1024, 768);
        display.setVisible(true);

        // Places the control window 10 pixels right of the display: with the display at x 0 and
        // width 1024, this window lands at x 1034, y 0, sized 200×100.
        setBounds(display.getLocation().x + display.getWidth() + 10, 0,200,100);

        button1.addActionListener(e -> {
            display.next();
            generateCards(display, false);
        });
        button2.addActionListener(e -> {
            display.previous();
            generateCards(display, false);
        });
        button3.addActionListener(e-> {
            // Reads the flag before flipping it, so the click uses the old value: the first click
            // passes true, the second false, and so on.
            boolean x = onlyOne.get();
            onlyOne.set(!x);
            generateCards(display, x);
        });

        // This window only disposes itself on close, so the listener hides and disposes the
        // separately created display as well; without it the display window would stay open.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                super.windowClosing(e);
                display.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                display.setVisible(false);
                display.dispose();
            }
        });

        setVisible(true);

        // Queues the first page change and fill on the event thread, after the constructor has
        // shown both windows.
        SwingUtilities.invokeLater(() -> {
            display.next();
            generateCards(display, false);
        });
    }


    private static void generateCards(final DisplayFrame display, final boolean onlyOne) {
        List<PositionEntity> positions = generatePositions(onlyOne);
        PositionEntity position = positions.get(0);

        final IAddPosition addPosition = display.getAddPosition();
        addPosition.setPositions(positions.stream().filter(p->!p.getNumber().equals(position.getNumber())).collect(Collectors.toList()));
        addPosition.setProductName(position.getName());
        addPosition.setPricePerUnit(String.format("%s ₽ / %s", BigDecimalConverter.formatSum(position.getPriceEnd()), position.getMeasure().getCode()));
        addPosition.setAmount(String.format("%s %s", BigDecimalConverter.toString(position.getQntyBigDecimal(),
                position.getScale()), position.getMeasure().getCode()));
        addPosition.setPositionTotal(String.format("%s ₽", BigDecimalConverter.formatSum(position.getSumBigDecimal())));

        final IWeighting weighting = display.getWeighting();
        // Picks a random weight value from 500 up to, but not including, 5000. It feeds the
        // converted weight used for the total and the raw value shown with three decimals.
        int weightValue = RandomUtils.nextInt(500, 5000);
        BigDecimal weight = BigDecimalConverter.convertQuantity(weightValue);
        BigDecimal totalPrice = position.getPriceEndBigDecimal().multiply(weight);
        weighting.setProductName(position.getName());
        weighting.setPricePerUnit(String.format("%s ₽ / %s", BigDecimalConverter.formatSum(position.getPriceEnd()), position.getMeasure().getCode()));
        weighting.setImage(weightValue == 0 ? ScaleImages.EMPTY : ScaleImages.NORMAL);
        weighting.setAmount(String.format("%s кг", BigDecimalConverter.toString(weightValue, 3)));
        weighting.setPositionTotal(String.format("%s ₽", BigDecimalConverter.formatSum(totalPrice)));

        final IProcessPayment subtotal = display.getSubtotal();
        // The subtotal and payment screens get the same fixed total and discount, so only their
        // instructions and images differ between fills.
        subtotal.setTotal(String.format("%s ₽", BigDecimalConverter.formatSum(2565200L)));
        subtotal.setDiscount(1200L);
        // Randomly shows either the payment prompt or a received-by-card line; the second
        // instruction argument is empty here.
        subtotal.setInstruction(RandomUtils.nextBoolean() ? "Выберите как вы будете платить" : String.format("%s: %s ₽", "Получено безналичными", BigDecimalConverter.formatSum(123050L)), "");
        subtotal.setImage(null);

        final IPrintPurchase printPurchase = display.getPrintPurchase();
        // Change is null half the time, otherwise a random value from 0 to 12344. Only a positive
        // value selects the "change" wording. For example, change 0 with isPrintDocument false
        // gives an empty message.
        Long change = RandomUtils.nextBoolean() ? RandomUtils.nextLong(0, 12345) : null;
        boolean isPrintDocument = RandomUtils.nextBoolean();
        printPurchase.setMessage(change != null && change > 0 ? (isPrintDocument ? "Не забудьте получить чек и сдачу" : "Не забудьте получить сдачу") : (isPrintDocument ? "Не забудьте получить чек" : ""));
        printPurchase.setChange(change);

        final IProcessPayment processPayment = display.getProcessPayment();
        processPayment.setTotal(String.format("%s ₽", BigDecimalConverter.formatSum(2565200L)));
        processPayment.setDiscount(1200L);
        // Chooses between a QR screen and a terminal screen; the flag picks both the instruction
        // text and the image.
        boolean isQR = RandomUtils.nextBoolean();
        processPayment.setInstruction(isQR ? "Отсканируйте QR-код\nи подтвердите\nоплату" : "Следуйте инструкциям на терминале",
                "Используйте приложение\nсканера на телефоне");
        BufferedImage image = null;
        if (isQR) {
            // Encodes a random 50-character alphanumeric string as a 654×654 QR image.
            image = BarcodeUtils.generateQrCode(RandomStringUtils.randomAlphanumeric(50), 654, 654);
        } else {
            // The relative name resolves against the package of the payment object's runtime
            // class. If the resource is missing, or reading it throws IOException, image stays
            // null and null is passed to setImage.
            final InputStream resource = processPayment.getClass().getResourceAsStream("bank.png");
            if (resource != null) {
                try (InputStream in = resource) {
                    image = ImageIO.read(in);
                } catch (final IOException ignore) {
                }
            }
        }
        processPayment.setImage(image);
    }

    /**
     * Always returns position number 1 first. When onlyOne is false, it adds 50 rounds of four
     * items, numbered 2 to 201. In every entry, sum equals qnty × priceEnd / 1000, e.g. 2000 ×
     * 23700 / 1000 = 47400.
     */
    private static List<PositionEntity> generatePositions(boolean onlyOne) {
        List<PositionEntity> positions = new ArrayList<>();

        PositionEntity position = new PositionEntity();
        position.setNumber(1L);
        position.setName("1 Сыр полутвердый \"Советский\" блок мдж 50%, ООО \"Третьяковский МСЗ\" декл. ЕАЭС NºRU Д-RU.ПР43.В.01713 дейст по 10.05.2021 ГОСТ 3226");
        position.setQnty(2000L);
        position.setPriceEnd(23700L);
        position.setSum(47400L);
        position.setPrecision(1d);
        position.setMeasure(new MeasurePositionEntity("шт", "штуки"));
        positions.add(position);

        if (!onlyOne) {
            for (int i = 0, counter = 2; i < 50; i++) {
                PositionEntity pos = new PositionEntity();
                // The name takes counter before the post-increment on the next line, so each label
                // prefix matches that item's number.
                pos.setName(counter + " Свинина каролинская 2 кг");
                pos.setNumber((long)counter++);
                pos.setQnty(2000L);
                pos.setPriceEnd(23700L);
                pos.setSum(47400L);
                pos.setPrecision(1d);
                pos.setMeasure(new MeasurePositionEntity("шт", "штуки"));
                positions.add(pos);
                pos = new PositionEntity();
                pos.setName(counter + " Молоко 2.7% ультапастеризованное");
                pos.setNumber((long)counter++);
                pos.setQnty(6000L);
                pos.setPriceEnd(13700L);
                pos.setSum(82200L);
                pos.setPrecision(1d);
                pos.setMeasure(new MeasurePositionEntity("шт", "штуки"));
                positions.add(pos);
                pos = new PositionEntity();
                pos.setName(counter + " Напиток к/м йог фит черника-мюсли");
                pos.setNumber((long)counter++);
                pos.setQnty(9000L);
                pos.setPriceEnd(1123700L);
                pos.setSum(10113300L);
                pos.setPrecision(1d);
                pos.setMeasure(new MeasurePositionEntity("шт", "штуки"));
                positions.add(pos);
                pos = new PositionEntity();
                pos.setName(counter + " Морковь новый урожай весовая");
                pos.setNumber((long)counter++);
                // Same relation for the weighed item: 2350 × 52300 / 1000 = 122905, paired with a
                // 0.001 precision and a kilogram measure instead of 1 and pieces.
                pos.setQnty(2350L);
                pos.setPriceEnd(52300L);
                pos.setSum(122905L);
                pos.setPrecision(0.001d);
                pos.setMeasure(new MeasurePositionEntity("кг", "килограммы"));
                positions.add(pos);
            }
        }
        return positions;
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        // Builds a 2×2 grid: row 0 holds a vertical spacer and button3, row 1 holds "<<" and ">>".
        // Each button fills its cell horizontally and keeps a fixed height.
        pnlRoot = new JPanel();
        pnlRoot.setLayout(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1));
        pnlRoot.setOpaque(false);
        button1 = new JButton();
        button1.setText("<<");
        pnlRoot.add(button1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final Spacer spacer1 = new Spacer();
        pnlRoot.add(spacer1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null, 0, false));
        button2 = new JButton();
        button2.setText(">>");
        pnlRoot.add(button2, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        button3 = new JButton();
        button3.setText("Button");
        pnlRoot.add(button3, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        // Returns the panel that the constructor adds to this frame as its content.
        return pnlRoot;
    }

}
