/*
 * Tells the colour buttons which mouse button a press came from: button 3 is the right click,
 * button 2 the middle click, and the shift modifier is read from the event.
 */
package jfig.utils;

import java.awt.event.MouseEvent;

/**
 *  Maps mouse events to the right, middle and shift clicks that the
 *  buttons react to.
 */
public class MouseMapper {
    public static boolean isRightClick(MouseEvent event) {
        return event.getButton() == MouseEvent.BUTTON3;
    }

    public static boolean isMiddleClick(MouseEvent event) {
        return event.getButton() == MouseEvent.BUTTON2;
    }

    public static boolean isShiftDown(MouseEvent event) {
        return event.isShiftDown();
    }
}
