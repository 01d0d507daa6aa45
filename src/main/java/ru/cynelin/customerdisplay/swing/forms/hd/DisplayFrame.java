/*
 * Builds the customer display window as a card layout with one panel per display mode, and hands
 * those panels out through the typed getters the base frame asks for. The cards are registered
 * under names equal to the Modes names, except OutOfService, which gets no card here. When the
 * window is resized, every card is invalidated later on the event thread, so cards rooted in a
 * CardRootPanel rescale themselves. The class also turns a QR code image into an inverted, partly
 * transparent picture with gradient corner brackets.
 */
package ru.cynelin.customerdisplay.swing.forms.hd;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ru.cynelin.customerdisplay.swing.forms.AbstractDisplayFrame;
import ru.cynelin.customerdisplay.swing.forms.Advertisement;
import ru.cynelin.customerdisplay.swing.forms.IAddPosition;
import ru.cynelin.customerdisplay.swing.forms.IPrintPurchase;
import ru.cynelin.customerdisplay.swing.forms.IProcessPayment;
import ru.cynelin.customerdisplay.swing.forms.IWeighting;
import ru.cynelin.image.ImageUtils;

public class DisplayFrame extends AbstractDisplayFrame {

    private static final long serialVersionUID = 3189421537629909223L;
    /**
     * Root panel with a BorderLayout, where pnlModes fills the center.
     */
    private JPanel pnlRoot;
    /**
     * Holds the cards under a CardLayout, so only one card is visible at a time.
     */
    private JPanel pnlModes;
    private ReadyForCustomer readyForCustomer;
    private AddPosition cardAddPosition;
    private Weighting cardWeighting;
    private Advertisement cardAdvertisement;
    private ProcessPayment cardProcessPayment;
    private PrintPurchase cardPrintPurchase;
    private Subtotal cardSubtotal;

    @Override
    protected JPanel getModesPanel() {
        return pnlModes;
    }

    @Override
    public IAddPosition getAddPosition() {
        return cardAddPosition;
    }

    @Override
    public IWeighting getWeighting() {
        return cardWeighting;
    }

    /**
     * The Subtotal card is handed out through the same IProcessPayment type as the payment card.
     */
    @Override
    public IProcessPayment getSubtotal() {
        return cardSubtotal;
    }

    @Override
    public IProcessPayment getProcessPayment() {
        return cardProcessPayment;
    }

    @Override
    public IPrintPurchase getPrintPurchase() {
        return cardPrintPurchase;
    }

    @Override
    protected Advertisement getAdvertisement() {
        return cardAdvertisement;
    }

    public DisplayFrame() {
        // $$$setupUI$$$ must run first, because the following calls use the root panel it creates.
        $$$setupUI$$$();
        add($$$getRootComponent$$$());
        $$$getRootComponent$$$().setBackground(Color.WHITE);
        $$$getRootComponent$$$().setOpaque(true);
        $$$afterConstruct$$$();
    }

    @Override
    protected void $$$afterConstruct$$$() {
        super.$$$afterConstruct$$$();
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                refreshResolution();
            }
        });
    }

    @Override
    protected void refreshResolution() {
        // invokeLater defers the work until the current event finishes. After that, each card
        // rooted in a CardRootPanel compares its size with the last size it saw and rescales if
        // the two differ.
        SwingUtilities.invokeLater(() -> Arrays.stream(pnlModes.getComponents()).forEach(Component::invalidate));
    }

    @Override
    public BufferedImage prepareQRCode(BufferedImage image, Color transparentColor, Color firstColor, Color secondColor) {
        if (image == null) return null;
        Color newColor = new Color(255, 255, 255, 0);
        // An ARGB copy is needed so that pixels can be made transparent, whatever the source image
        // type is.
        BufferedImage newImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = (Graphics2D) newImage.getGraphics();
        g.drawImage(ImageUtils.negative(image), 0, 0, null);

        int thickness = 10;
        int width = newImage.getWidth();
        int height = newImage.getHeight();
        // Each corner bracket arm is a sixth of its side: for a 300x300 code, w and h are 50, and
        // the arms are drawn 10 pixels thick and 13 pixels in from the top and bottom edges.
        int w = (int) (width / 6.0F);
        int h = (int) (height / 6.0F);

        // the image was drawn inverted, so the transparent color is inverted too
        transparentColor = new Color(255 - transparentColor.getRed(), 255 - transparentColor.getGreen(), 255 - transparentColor.getBlue());

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int rgba = newImage.getRGB(x, y);
                Color col = new Color(rgba, true);
                int new_rgba;
                // Color.equals also compares alpha, and transparentColor is opaque, so only opaque
                // pixels of exactly that inverted color become fully transparent.
                if (col.equals(transparentColor)) {
                    new_rgba = newColor.getRGB();
                } else {
                    new_rgba = col.getRGB();
                }
                newImage.setRGB(x, y, new_rgba);
            }
        }

        int gap = 13;
        // The upper brackets fade from secondColor at the top edge to firstColor h pixels down,
        // and the lower ones run the other way, so the two gradients mirror each other.
        g.setPaint(new GradientPaint(0, 0, secondColor, 0, h, firstColor));
        g.fillRect(0, gap, thickness, h);
        g.fillRect(0, gap, w, thickness);
        g.fillRect(width - w, gap, w, thickness);
        g.fillRect(width - thickness, gap, thickness, h);
        g.setPaint(new GradientPaint(0, height - h, firstColor, 0, height, secondColor));
        g.fillRect(width - thickness, height - h - gap, thickness, h);
        g.fillRect(width - w, height - thickness - gap, w, thickness);
        g.fillRect(0, height - thickness - gap, w, thickness);
        g.fillRect(0, height - h - gap, thickness, h);
        g.dispose();

        return newImage;
    }

    /**
     * Each card is added under the name that selects it in the CardLayout. The frame keeps the
     * card object for the typed getters, while the layout holds the card's root component.
     */
    private void $$$setupUI$$$() {
        pnlRoot = new JPanel();
        pnlRoot.setLayout(new BorderLayout(0, 0));
        pnlModes = new JPanel();
        pnlModes.setLayout(new CardLayout(0, 0));
        pnlRoot.add(pnlModes, BorderLayout.CENTER);
        readyForCustomer = new ReadyForCustomer();
        pnlModes.add(readyForCustomer.$$$getRootComponent$$$(), "ReadyForCustomer");
        cardAddPosition = new AddPosition();
        pnlModes.add(cardAddPosition.$$$getRootComponent$$$(), "AddPosition");
        cardWeighting = new Weighting();
        pnlModes.add(cardWeighting.$$$getRootComponent$$$(), "Weighting");
        cardProcessPayment = new ProcessPayment();
        pnlModes.add(cardProcessPayment.$$$getRootComponent$$$(), "ProcessPayment");
        cardPrintPurchase = new PrintPurchase();
        pnlModes.add(cardPrintPurchase.$$$getRootComponent$$$(), "PrintPurchase");
        cardAdvertisement = new Advertisement();
        pnlModes.add(cardAdvertisement.$$$getRootComponent$$$(), "Advertisement");
        cardSubtotal = new Subtotal();
        pnlModes.add(cardSubtotal.$$$getRootComponent$$$(), "Subtotal");
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return pnlRoot;
    }
}
