/*
 * Base window for a customer display: an undecorated 800x480 frame whose modes panel uses a
 * CardLayout with one card per Modes value. A subclass builds its panels and then calls
 * $$$afterConstruct$$$, which picks up that layout, shows the ReadyForCustomer card, attaches a
 * FrameListener for dragging and applies Roboto fonts. switchMode, maximize, moveToOtherDisplay,
 * setVisible and the wrapped onMove callback all share one scheduled advertisement task. Modes
 * that allow it schedule a slideshow after a delay, and each move or visibility change cancels it.
 * Screen moves are reported to callers as a location and size pair.
 */
package ru.cynelin.customerdisplay.swing.forms;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.customerdisplay.swing.forms.mini10.DisplayFrame;

public abstract class AbstractDisplayFrame extends JFrame {

	private static final long serialVersionUID = 2021118098802941919L;

	private static final Logger log = LoggerFactory.getLogger(AbstractDisplayFrame.class);

	public static final Color GRADIENT_FIRST_COLOR = new Color(117,224,213);
	public static final Color GRADIENT_SECOND_COLOR = new Color(203,248,86);

	public static final Color TOTALS_LEFT_COLOR = new Color(76,175,80);
	public static final Color TOTALS_RIGHT_COLOR = new Color(52,150,92,255);

	/**
	 * Set only in $$$afterConstruct$$$, so mode switching before that call fails with a null
	 * layout.
	 */
	protected CardLayout cardLayout;

	/**
	 * One worker thread, so at most one advertisement start runs at a time; advertisement holds
	 * the handle of the latest scheduled start.
	 */
	private final ScheduledExecutorService advertisementScheduler = Executors.newSingleThreadScheduledExecutor();
	private ScheduledFuture<?> advertisement;
	private final Color PARAMS_COLOR = new Color(242, 242, 242);

	protected AbstractDisplayFrame() {
		setTitle("Дисплей покупателя");
		setIconImage(Toolkit.getDefaultToolkit().getImage(AbstractDisplayFrame.class.getResource("Icon.png")));
		// No window decorations, so moving, resizing and full screen come from FrameListener, and
		// closing the window does nothing.
		setUndecorated(true);
		setSize(800, 480);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	/**
	 * Must run after the subclass has built getModesPanel, which has to use a CardLayout or the
	 * cast throws ClassCastException.
	 */
	protected void $$$afterConstruct$$$() {
		cardLayout = (CardLayout)getModesPanel().getLayout();
		cardLayout.show(getModesPanel(), Modes.ReadyForCustomer.getName());

		FrameListener drag = new FrameListener(this);
		getRootPane().addMouseListener(drag);
		getRootPane().addMouseMotionListener(drag);

		// A missing or broken font is only logged, and the components keep their existing fonts.
		try {
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			assignFont(getModesPanel(),
					registerFont("Roboto-Regular", ge),
					registerFont("Roboto-Bold", ge));
		} catch (Exception e) {
			log.error("Can't assign Fonts. {}.message is {}", e.getClass().getSimpleName(), e.getMessage());
		}
	}

	private Font registerFont(String fontName, GraphicsEnvironment ge) throws Exception {
		// The leading slash makes the path absolute on the classpath, so it resolves the same
		// whatever class loads it.
		try (InputStream fontStream = DisplayFrame.class.getResourceAsStream("/fonts/" + fontName + ".ttf")) {
			if(fontStream == null)
				throw new Exception("Font '" + fontName +"' not found in resources");
			Font font = Font.createFont(Font.TRUETYPE_FONT, fontStream);
			ge.registerFont(font);
			return font;
		}
	}

	/**
	 * Walks the tree depth first and keeps each component's size. A bold component gets the bold
	 * face derived as PLAIN, so the weight comes from the face. Any other style, such as italic,
	 * is applied to the regular face. Only JComponent children are visited, and the container
	 * passed in keeps its own font.
	 */
	private void assignFont(JComponent container, Font regular, Font bold) {
		for(Component component : container.getComponents()) {
			if(component instanceof JComponent) {
				Font componentFont = component.getFont();
				component.setFont(componentFont.getStyle() == Font.BOLD
								? bold.deriveFont(Font.PLAIN, componentFont.getSize())
								: regular.deriveFont(componentFont.getStyle(), componentFont.getSize()));
				assignFont((JComponent)component, regular, bold);
			}
		}
	}

	/**
	 * Hides the frame, stretches it over its current screen device, shows it again, reports the
	 * new geometry and cancels any advertisement.
	 */
	public void maximize(BiConsumer<Point, Dimension> onMove) {
		setVisible(false);
		setBounds(getGraphicsConfiguration().getDevice().getDefaultConfiguration().getBounds());
		setVisible(true);
		onMove.accept(getLocation(), getSize());
		stopAdvertisement();
	}

	@Override
	public void setBounds(Rectangle r) {
		// refreshResolution runs after the new bounds take effect, so subclasses lay out against
		// the final size.
		super.setBounds(r);
		refreshResolution();
	}

	@Override
	public void setSize(Dimension d) {
		super.setSize(d);
		refreshResolution();
	}

	public void moveToOtherDisplay(BiConsumer<Point, Dimension> onMove) {
		// Uses the first screen device other than the current one and moves the frame to that
		// device's origin, keeping its size. With a single screen nothing happens.
		Stream.of(GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices())
				.filter(gd -> gd != getGraphicsConfiguration().getDevice())
				.findFirst()
				.ifPresent(gd -> {
					setVisible(false);
					Rectangle bounds = gd.getDefaultConfiguration().getBounds();
					setBounds(bounds.x, bounds.y, getWidth(), getHeight());
					setVisible(true);
					onMove.accept(getLocation(), getSize());
					stopAdvertisement();
				});
	}

	private boolean movable = false;
	private BiConsumer<Point, Dimension> onMove;

	/**
	 * Switches edit mode. Entering it shows the frame on the ready card with a light grey
	 * background. The stored callback wraps the given one so that every reported move also stops
	 * the advertisement.
	 */
	public void setMovable(boolean movable, BiConsumer<Point, Dimension> onMove) {
		setCursor(Cursor.getPredefinedCursor(DEFAULT_CURSOR));
		this.movable = movable;
		getRootPane().setBackground(this.movable ? PARAMS_COLOR : Color.WHITE);
		if(this.movable) {
			setVisible(true);
			cardLayout.show(getModesPanel(), Modes.ReadyForCustomer.getName());
		}
		this.onMove = (position, size) -> {
			onMove.accept(position, size);
			stopAdvertisement();
		};
	}

	public boolean isMovable() {
		return movable;
	}

	public BiConsumer<Point, Dimension> getOnMove() {
		return onMove;
	}

	@Override
	public void setVisible(boolean visible) {
		// Any show or hide cancels a pending or running slideshow, including the ones made by
		// next, previous and maximize.
		super.setVisible(visible);
		stopAdvertisement();
	}


	/**
	 * Shows the mode's card, then either restarts the advertisement countdown or cancels it,
	 * depending on the mode.
	 */
	public void switchMode(Modes mode) {
		cardLayout.show(getModesPanel(), mode.getName());
		if (mode.isCanShowAdvertisement())
			scheduleAdvertisement();
		else
			stopAdvertisement();
	}

	protected void stopAdvertisement() {
		// Acts only when a start was scheduled and is not yet done: it stops the slideshow and
		// cancels the start, interrupting it if it is running.
		if (advertisement != null && !advertisement.isDone()) {
			getAdvertisement().stopShow();
			advertisement.cancel(true);
		}
	}

	/**
	 * Runs on the scheduler thread. interval is in milliseconds, and the callback switches to the
	 * Advertisement card.
	 */
	private void showAdvertisement(long interval) {
		getAdvertisement().startShow(advertisementPath, getSize(), interval,
				() -> cardLayout.show(getModesPanel(), Modes.Advertisement.getName()));
	}

	public void scheduleAdvertisement() {
		scheduleAdvertisement(advertisementDelay);
	}

	/**
	 * delay is in seconds. A delay of 0 reloads the images at the current frame size first.
	 * Nothing is scheduled unless the path is set and exists. The interval setting is in seconds,
	 * so 5 becomes 5000 ms.
	 */
	public void scheduleAdvertisement(int delay) {
		if (delay == 0)
			getAdvertisement().initImages(advertisementPath, getSize(), true);
		stopAdvertisement();
		if(advertisementPath != null && Files.exists(advertisementPath))
			advertisement = advertisementScheduler.schedule(() -> showAdvertisement(advertisementInterval * 1000L), delay, TimeUnit.SECONDS);
	}

	private Path advertisementPath;
	private int advertisementDelay, advertisementInterval;

	public Path getAdvertisementPath() {
		return advertisementPath;
	}

	public void setAdvertisementPath(Path advertisementPath) {
		this.advertisementPath = advertisementPath;
		// Images are reloaded at once at the current frame size.
		getAdvertisement().initImages(this.advertisementPath, getSize(), true);
	}

	public void setAdvertisementDelay(int advertisementDelay) {
		this.advertisementDelay = advertisementDelay;
	}

	public int getAdvertisementDelay() {
		return advertisementDelay;
	}

	public void setAdvertisementInterval(int advertisementInterval) {
		this.advertisementInterval = advertisementInterval;
	}

	public int getAdvertisementInterval() {
		return advertisementInterval;
	}

	public void next() {
		cardLayout.next(getModesPanel());
		setVisible(true);
	}

	public void previous() {
		cardLayout.previous(getModesPanel());
		setVisible(true);
	}

	/**
	 * Hook called after every setBounds(Rectangle) and setSize(Dimension); empty here.
	 */
	protected void refreshResolution() {
	}

	/**
	 * The base version returns the image unchanged and ignores the colours.
	 */
	public BufferedImage prepareQRCode(BufferedImage image, Color transparentColor, Color firstColor, Color secondColor) {
		return image;
	}

	public abstract IAddPosition getAddPosition();

	public abstract IWeighting getWeighting();

	public abstract IProcessPayment getSubtotal();

	public abstract IProcessPayment getProcessPayment();

	public abstract IPrintPurchase getPrintPurchase();

	protected abstract Advertisement getAdvertisement();

	/**
	 * Must return the panel whose CardLayout holds cards named by each Modes value's getName.
	 */
	protected abstract JPanel getModesPanel();

}
