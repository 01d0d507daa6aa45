/*
 * Mouse handler on the frame's root pane that moves, resizes and full-screens the window while it
 * is movable. mouseMoved sets the cursor; mouseDragged then moves the frame when the cursor is the
 * hand and otherwise resizes it toward direction. pressed keeps the press point as the drag
 * anchor. bounds keeps the last geometry, so a double-click toggles between it and the whole
 * screen. Every change is reported through the frame's onMove callback.
 */
package ru.cynelin.customerdisplay.swing.forms;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.swing.event.MouseInputAdapter;

public class FrameListener extends MouseInputAdapter {

	/**
	 * Reused by moveFrame as the target Point for getLocation, so no new Point is allocated on
	 * each drag event.
	 */
	Point location;
	MouseEvent pressed;
	private final AbstractDisplayFrame frame;
	private BorderType direction;
	/**
	 * Last non-full-screen geometry: updated after each drag and before going full screen.
	 */
	private Rectangle bounds;

	public FrameListener(AbstractDisplayFrame frame) {
		this.frame = frame;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Not gated by isMovable. A frame covering exactly its device bounds is restored to the
		// remembered bounds; any other frame is remembered and then expanded.
		if (e.getClickCount() == 2) {
			Rectangle fullScreenBounds = frame.getGraphicsConfiguration().getDevice().getDefaultConfiguration().getBounds();
			if (Objects.equals(frame.getBounds(), fullScreenBounds))
				frame.setBounds(bounds);
			else {
				bounds = frame.getBounds();
				frame.setBounds(fullScreenBounds);
			}
			frame.getOnMove().accept(frame.getLocation(), frame.getSize());
		}
	}

	@Override
	public void mousePressed(MouseEvent me) {
		// Only presses in movable mode set the anchor that moveFrame subtracts.
		if (!frame.isMovable())
			return;
		pressed = me;
	}

	@Override
	public void mouseDragged(MouseEvent mouseEvent) {
		if (!frame.isMovable())
			return;
		// The cursor chosen by mouseMoved decides the action: the hand means move, and any resize
		// cursor means resize.
		if (frame.getCursor().getType() == Cursor.HAND_CURSOR) {
			moveFrame(mouseEvent);
		} else {
			resizeFrame(mouseEvent);
		}
		bounds = frame.getBounds();
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		if (!frame.isMovable())
			return;
		Map<Boolean, BorderType> mousePoint = new HashMap<>();
		mousePoint.put(e.getY() < 5, BorderType.NORTH);
		mousePoint.put(e.getX() > frame.getWidth() - 5, BorderType.EAST);
		mousePoint.put(e.getY() > frame.getHeight() - 5, BorderType.SOUTH);
		mousePoint.put(e.getX() < 5, BorderType.WEST);

		mousePoint.put(e.getY() < 5 && e.getX() > frame.getWidth() - 5, BorderType.NORTH_EAST);
		mousePoint.put(e.getY() > frame.getHeight() - 5 && e.getX() > frame.getWidth() - 5, BorderType.SOUTH_EAST);
		mousePoint.put(e.getY() > frame.getHeight() - 5 && e.getX() <= 5, BorderType.SOUTH_WEST);
		mousePoint.put(e.getY() < 5 && e.getX() < 5, BorderType.NORTH_WEST);

		for (Map.Entry<Boolean, BorderType> item : mousePoint.entrySet()) {
			if (item.getKey()) {
				direction = item.getValue();
				switch (direction) {
					case NORTH:
						frame.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
						break;
					case EAST:
						frame.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
						break;
					case SOUTH:
						frame.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
						break;
					case WEST:
						frame.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
						break;
					case NORTH_EAST:
						frame.setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
						break;
					case SOUTH_EAST:
						frame.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
						break;
					case SOUTH_WEST:
						frame.setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
						break;
					case NORTH_WEST:
						frame.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
						break;
				}
			} else {
				frame.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
		}
	}

	/**
	 * Rebuilds the frame rectangle for the stored direction, then enforces a minimum size of
	 * 800x480 and a top edge at or below 0. The opposite edge stays where it was.
	 */
	private void resizeFrame(MouseEvent e) {
		if (direction == null)
			return;
		// Local copy shadows the field, so resizing leaves the remembered bounds to mouseDragged.
		Rectangle bounds = frame.getBounds();
		switch (direction) {
			case NORTH:
				if (e.getYOnScreen() > bounds.y) {
					// The top edge goes to the pointer's screen y and the height changes by the
					// same amount, so the bottom edge does not move.
					bounds = new Rectangle(bounds.x, e.getYOnScreen(), bounds.width, bounds.height - (e.getYOnScreen() - bounds.y));
				} else {
					bounds = new Rectangle(bounds.x, e.getYOnScreen(), bounds.width, bounds.height + (bounds.y - e.getYOnScreen()));
				}
				break;
			case EAST:
				// Event coordinates are relative to the root pane, so the pointer's x is the new
				// width directly; SOUTH uses y the same way.
				bounds = new Rectangle(bounds.x, bounds.y, e.getX(), bounds.height);
				break;
			case SOUTH:
				bounds = new Rectangle(bounds.x, bounds.y, bounds.width, e.getY());
				break;
			case WEST:
				if (e.getXOnScreen() > bounds.x) {
					bounds = new Rectangle(e.getXOnScreen(), bounds.y, bounds.width - (e.getXOnScreen() - bounds.x), bounds.height);
				} else {
					bounds = new Rectangle(e.getXOnScreen(), bounds.y, bounds.width + (bounds.x - e.getXOnScreen()), bounds.height);
				}
				break;
			case NORTH_EAST:
				bounds = new Rectangle(bounds.x, bounds.y, e.getX(), bounds.height);
				if (e.getYOnScreen() > bounds.y) {
					bounds = new Rectangle(bounds.x, e.getYOnScreen(), bounds.width, bounds.height - (e.getYOnScreen() - bounds.y));
				} else {
					bounds = new Rectangle(bounds.x, e.getYOnScreen(), bounds.width, bounds.height + (bounds.y - e.getYOnScreen()));
				}
				break;
			case SOUTH_EAST:
				bounds = new Rectangle(bounds.x, bounds.y, e.getX(), e.getY());
				break;
			case SOUTH_WEST:
				bounds = new Rectangle(bounds.x, bounds.y, bounds.width, e.getY());
				if (e.getXOnScreen() > bounds.x) {
					bounds = new Rectangle(e.getXOnScreen(), bounds.y, bounds.width - (e.getXOnScreen() - bounds.x), bounds.height);
				} else {
					bounds = new Rectangle(e.getXOnScreen(), bounds.y, bounds.width + (bounds.x - e.getXOnScreen()), bounds.height);
				}
				break;
			case NORTH_WEST:
				if (e.getYOnScreen() > bounds.y) {
					bounds = new Rectangle(bounds.x, e.getYOnScreen(), bounds.width, bounds.height - (e.getYOnScreen() - bounds.y));
				} else {
					bounds = new Rectangle(bounds.x, e.getYOnScreen(), bounds.width, bounds.height + (bounds.y - e.getYOnScreen()));
				}
				if (e.getXOnScreen() > bounds.x) {
					bounds = new Rectangle(e.getXOnScreen(), bounds.y, bounds.width - (e.getXOnScreen() - bounds.x), bounds.height);
				} else {
					bounds = new Rectangle(e.getXOnScreen(), bounds.y, bounds.width + (bounds.x - e.getXOnScreen()), bounds.height);
				}
				break;
		}

		// Clamping can undo the edge placement for west and north drags, so the following steps
		// recompute those edges from the current frame.
		bounds.width = Math.max(800, bounds.width);
		bounds.height = Math.max(480, bounds.height);
		bounds.y = Math.max(0, bounds.y);
		Rectangle current = frame.getBounds();
		// Keeps the right edge fixed. Example: with x 100 and width 900, dragging to screen x 300
		// gives width 700, clamped to 800, so x becomes 100 + 900 - 800 = 200.
		if (direction == BorderType.WEST || direction == BorderType.SOUTH_WEST || direction == BorderType.NORTH_WEST)
			bounds.x = current.x + current.width - bounds.width;
		// Keeps the bottom edge fixed. Example: with y 50 and height 600, dragging to screen y 200
		// gives height 450, clamped to 480, so y becomes 650 - 480 = 170 and height stays 480.
		if (direction == BorderType.NORTH || direction == BorderType.NORTH_EAST || direction == BorderType.NORTH_WEST) {
			bounds.y = Math.max(0, current.y + current.height - bounds.height);
			bounds.height = Math.max(480, current.y + current.height - bounds.y);
		}
		frame.setBounds(bounds);
		frame.getOnMove().accept(frame.getLocation(), frame.getSize());
	}

	private void moveFrame(MouseEvent mouseEvent) {
		location = frame.getLocation(location);
		// Moves the frame by the pointer's offset from the press point. Both are relative to the
		// root pane, which travels with the frame, so the grab point stays under the pointer.
		int x = location.x - pressed.getX() + mouseEvent.getX();
		// The top edge is never placed above screen y 0.
		int y = Math.max(0, location.y - pressed.getY() + mouseEvent.getY());
		frame.setLocation(x, y);
		frame.getOnMove().accept(frame.getLocation(), frame.getSize());
	}
}
