/*
 * Shows a borderless, always-on-top splash window holding the brand's splash image with a
 * localized caption beneath it. showSplash builds and shows it only in normal, non-standalone
 * mode, and hideSplash hides and disposes it. The single shown frame is kept in a static field so
 * the two static methods act on the same window. The icon and splash image come from classpath
 * resources named by the current brand, and each is skipped if its resource is absent.
 */
package ru.vallera.viki.gwt.launcher;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.util.Optional;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.gwt.launcher.browser.embedded.BrowserCef;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.BrandType;
import ru.cynelin.start.StartProductInfo;

public class LoaderFrame extends JFrame {

    private static final long serialVersionUID = -942081376392503803L;
    protected static final Logger log = LoggerFactory.getLogger(LoaderFrame.class);

    /**
     * Holds the most recently created frame; it is not cleared after hideSplash disposes it.
     */
    private static LoaderFrame instance;

    public static void showSplash(LauncherUIInfo uiInfo) {
        // The splash is skipped in develop mode, in test mode and in standalone mode.
        if (!uiInfo.isDevelopMode() && !uiInfo.isTestMode()) {

            if (!uiInfo.isStandalone()) {
                try {
                    // Disposes any earlier splash first, so at most one frame created here stays
                    // visible.
                    hideSplash();
                    instance = new LoaderFrame(uiInfo);
                    instance.showSplash();
                } catch (Throwable e) {
                    // Any failure, including AWT errors such as running headless, is logged and
                    // ignored so startup continues without a splash.
                    log.warn("Can't show Loader Frame", e);
                }
            }
        }
    }

    public static void hideSplash() {
        if (instance != null) {
            instance.setVisible(false);
            instance.dispose();
        }
    }

    private LoaderFrame(LauncherUIInfo uiInfo) {
        setAlwaysOnTop(true);
        setAutoRequestFocus(true);
        setUndecorated(true);
        // Closing this window exits the whole JVM, not just the splash.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setBackground(Color.BLACK);

        JPanel contentPane = new JPanel();
        contentPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        // The transparent panel lets the black frame background show around the image and caption.
        contentPane.setOpaque(false);
        GridBagLayout gbl_contentPane = new GridBagLayout();
        // One column at least 600 px wide that takes all extra width, a 48 px minimum for the
        // image row and none for the caption row.
        gbl_contentPane.columnWidths = new int[]{600, 0};
        gbl_contentPane.rowHeights = new int[]{48, 0};
        gbl_contentPane.columnWeights = new double[]{1.0, Double.MIN_VALUE};
        gbl_contentPane.rowWeights = new double[]{0.0, 0.0};
        contentPane.setLayout(gbl_contentPane);
        setContentPane(contentPane);

        BrandType brandType = StartProductInfo.getInstance().getBrandType();
        // The icon is looked up relative to BrowserCef's class; if the resource is absent nothing
        // is set, and a read failure is only logged.
        Optional.ofNullable(BrowserCef.class.getResource(brandType.getIconFileName())).ifPresent(iconUrl -> {
            try {
                setIconImage(ImageIO.read(iconUrl));
            } catch (Exception e) {
                log.warn("Can't load icon", e);
            }
        });

        // If the brand's splash resource exists, the label is sized to the image's own pixel size;
        // otherwise an empty label fills the image row.
        JLabel label = Optional.ofNullable(getClass().getResource(brandType.getSplashFileName()))
                .map(iconUrl -> {
                    ImageIcon icon = new ImageIcon(iconUrl);
                    Dimension size = new Dimension(icon.getIconWidth(), icon.getIconHeight());
                    JLabel result = new JLabel(icon);
                    result.setMinimumSize(size);
                    result.setPreferredSize(size);
                    return result;
                })
                .orElse(new JLabel());
        GridBagConstraints gbc_label = new GridBagConstraints();
        gbc_label.insets = new Insets(0, 0, 0, 0);
        gbc_label.gridx = 0;
        gbc_label.gridy = 0;
        contentPane.add(label, gbc_label);

        // Antialiasing hints are set before the normal paint, so the white caption text is drawn
        // smoothly on the black background.
        JLabel description = new JLabel(V.L("SplashScreen.Description")) {
            private static final long serialVersionUID = -582647329886160482L;

            @Override
            public void paint(Graphics g) {
                Graphics2D g2d = (Graphics2D) g;
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                super.paint(g2d);
            }
        };
        description.setForeground(Color.WHITE);
        // If the Roboto font is not installed, AWT substitutes a default font.
        description.setFont(new Font("Roboto", Font.PLAIN, 18));
        GridBagConstraints gbc_description = new GridBagConstraints();
        gbc_description.gridx = 0;
        gbc_description.gridy = 1;
        contentPane.add(description, gbc_description);

        // This is the restored size; showSplash then asks for the maximized state.
        setSize(uiInfo.getWidth(), uiInfo.getHeight());

        showSplash();
    }

    private void showSplash() {
        // OR-ing keeps any state bits already set while adding maximized in both directions.
        setExtendedState(getExtendedState() | Frame.MAXIMIZED_BOTH);
        setVisible(true);
    }
}
