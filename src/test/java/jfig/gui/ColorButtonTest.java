/*
 * Tests of the AWT color strip: picking, scrolling and stepping, the update-mode marker, the help
 * text, selecting by number or color, color names and presses outside the bounds. The shared
 * ColorCache may hold user colors from other tests, so counts are read at run time.
 */
package jfig.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Every test here shares the one ColorCache instance, so the tests never assume how many user
 * colors other tests have appended. They only rely on the eight standard colors keeping numbers 0
 * to 7.
 */
class ColorButtonTest {
    ColorCache cache = ColorCache.getColorCache();
    StatusMessage status = new StatusMessage("Ready");
    ColorButton button;
    int events;

    @BeforeEach
    void setUp() {
        // The parent is null and the button is never shown. Presses are fed straight to
        // mousePressed, so no window is needed.
        button = new ColorButton(null, cache, status, "line help");
        // Counts every action event the button fires; a new button and counter are made before
        // each test.
        button.addActionListener(ev -> events++);
    }

    /**
     * Builds a single-click MOUSE_PRESSED event and calls the handler directly, skipping the AWT
     * event queue.
     */
    static void press(ColorButton b, int x, int y, int mouseButton, int modifiers) {
        b.mousePressed(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, modifiers, x, y, 1, false,
                mouseButton));
    }

    @Test
    void pressOnSwatchSelectsItAndFiresOneEvent() {
        button.selectColor(5);
        // With color 5 leftmost, x = 35 is expected to hit the swatch two slots to the right, so 5
        // + 2 gives color 7, white.
        press(button, 35, 10, MouseEvent.BUTTON1, 0);
        assertEquals(7, button.getColorIndex());
        assertEquals(Color.white, button.getColor());
        assertEquals(1, events);
    }

    @Test
    void arrowsScrollAndRightMiddleClicksStepWithWrap() {
        int n = cache.numberOfColors();
        // The left arrow scrolls the strip from offset 0 back around to n - 1, then the right
        // arrow scrolls to 0 again. Neither scroll changes the selected color.
        press(button, 5, 15, MouseEvent.BUTTON1, 0);
        assertEquals(n - 1, button.offset);
        press(button, 95, 15, MouseEvent.BUTTON1, 0);
        assertEquals(0, button.offset);
        assertEquals(0, button.getColorIndex());
        // The middle click steps from 0 back to n - 1 and moves the strip so the new color is
        // leftmost. The right click then steps forward around to 0. The count of 4 means each
        // press fired one event, scroll presses included.
        press(button, 50, 10, MouseEvent.BUTTON2, 0);
        assertEquals(n - 1, button.getColorIndex());
        assertEquals(n - 1, button.offset);
        press(button, 50, 10, MouseEvent.BUTTON3, 0);
        assertEquals(0, button.getColorIndex());
        assertEquals(Color.black, button.getColor());
        assertEquals(4, events);
    }

    @Test
    void updateModeMarkerToggledAtTopOfLeftSlot() {
        button.setUpdateMode(true);
        // In update mode, a press this close to the top of the left slot flips the marker instead
        // of scrolling, so the offset stays 0.
        press(button, 5, 3, MouseEvent.BUTTON1, 0);
        assertTrue(button.getUpdateStatus());
        assertEquals(0, button.offset);
        press(button, 5, 3, MouseEvent.BUTTON1, 0);
        assertFalse(button.getUpdateStatus());
    }

    @Test
    void enteringShowsHelpAndLeavingRestoresText() {
        button.mouseEntered(null);
        assertEquals("line help", status.getText());
        button.mouseExited(null);
        assertEquals("Ready", status.getText());
        // A second exit with nothing pushed leaves the text as it is.
        button.mouseExited(null);
        assertEquals("Ready", status.getText());
    }

    @Test
    void selectColorByNumberOrColorMakesItLeftmost() {
        button.selectColor(3);
        assertEquals(Color.cyan, button.getColor());
        assertEquals(3, button.offset);
        button.selectColor(Color.red);
        assertEquals(4, button.getColorIndex());
        Color fresh = new Color(1, 2, 3);
        int before = cache.numberOfColors();
        // An unknown color is appended to the cache, so its number is the old count and it becomes
        // the leftmost slot. Selecting it again finds it and does not grow the cache.
        button.selectColor(fresh);
        assertEquals(before + 1, cache.numberOfColors());
        assertEquals(fresh, button.getColor());
        assertEquals(before, button.offset);
        button.selectColor(fresh);
        assertEquals(before + 1, cache.numberOfColors());
    }

    @Test
    void colorNameUsesUnpaddedHex() {
        // Each channel is written in hex without padding: red 255 gives ff, green 0 gives 0, blue
        // 16 gives 10, so the name is ff010.
        button.selectColor(new Color(255, 0, 16));
        assertEquals("Colorff010", button.getColorName(button.getColorIndex()));
    }

    @Test
    void pressOutsideBoundsChangesNothing() {
        // Both presses fall outside the button, one to the right with a shifted right click and
        // one above the top. The test expects no change and no event.
        press(button, 102, 10, MouseEvent.BUTTON3, InputEvent.SHIFT_DOWN_MASK);
        press(button, 35, -1, MouseEvent.BUTTON1, 0);
        assertEquals(0, button.getColorIndex());
        assertEquals(0, button.offset);
        assertEquals(0, events);
    }
}
