/*
 * Tests of the Swing color button: its self test window, stepping through the colors, the modal
 * select dialog with its color chooser, and the update-mode toggle. Modal dialogs are opened with
 * invokeLater and found by polling the open windows.
 */
package jfig.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The select dialogs are modal, so they are opened through invokeLater. The test thread polls for
 * them, which keeps it from blocking.
 */
class JColorButtonTest {
    ColorCache cache = ColorCache.getColorCache();
    JFrame frame;
    JColorButton button;
    int events;

    @BeforeEach
    void setUp() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame("test");
            // A null StatusMessage means entering and leaving the button show no help text.
            button = new JColorButton(frame, "fill help", null, "fill");
            button.addActionListener(ev -> events++);
            frame.getContentPane().add(button);
            frame.pack();
            frame.setVisible(true);
        });
    }

    @AfterEach
    void tearDown() {
        // Disposes every window, including the self-test frame and any dialog left open, so the
        // next test starts with none.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /**
     * The height is fixed at 10; only x, the mouse button and the modifiers vary.
     */
    static void press(JColorButton b, int x, int mouseButton, int modifiers) {
        b.mousePressed(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, modifiers, x, 10, 1, false,
                mouseButton));
    }

    /**
     * Searches depth first and returns the first match in component order, or null if none
     * matches.
     */
    static <T extends Component> T find(Container c, Class<T> type, Predicate<T> p) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && p.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, p);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, for a showing dialog with this exact
     * title. fail throws, so the return only satisfies the compiler.
     */
    static Dialog waitForDialog(String title) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && title.equals(((Dialog) w).getTitle()) && w.isShowing()) {
                    return (Dialog) w;
                }
            }
            Thread.sleep(50);
        }
        return fail("no dialog " + title);
    }

    static void waitHidden(Window w) throws InterruptedException {
        for (int i = 0; i < 100 && w.isShowing(); i++) {
            Thread.sleep(50);
        }
        assertFalse(w.isShowing());
    }

    /**
     * Matches a button by its label or its action command; the dialog's swatches carry their color
     * number only as the command. doClick is queued with invokeLater because the click may open
     * another modal dialog, which would block the caller.
     */
    static void click(Container c, String text) {
        AbstractButton b = find(c, AbstractButton.class,
                x -> text.equals(x.getText()) || text.equals(x.getActionCommand()));
        assertNotNull(b, text);
        SwingUtilities.invokeLater(b::doClick);
    }

    Dialog openSelectDialog() throws InterruptedException {
        SwingUtilities.invokeLater(() -> press(button, 15, MouseEvent.BUTTON1, 0));
        return waitForDialog("Select color:");
    }

    @Test
    void selfTestRegistersColorsThatTheNextPressShows() throws Exception {
        // The loop allows up to 100 clicks, since a random color that is already cached does not
        // grow the list. The right click that follows is expected to rebuild the button's images,
        // one per cached color, new ones included.
        JColorButton.main(null);
        JFrame self = null;
        for (Window w : Window.getWindows()) {
            if (w instanceof JFrame && "JColorButton selftest".equals(((JFrame) w).getTitle())) {
                self = (JFrame) w;
            }
        }
        assertNotNull(self);
        JColorButton colorButton = find(self, JColorButton.class, b -> true);
        AbstractButton random = find(self, AbstractButton.class,
                b -> "new random color".equals(b.getText()));
        int before = cache.numberOfColors();
        for (int i = 0; i < 100 && cache.numberOfColors() == before; i++) {
            random.doClick();
        }
        assertTrue(cache.numberOfColors() > before);
        press(colorButton, 15, MouseEvent.BUTTON3, 0);
        assertEquals(cache.numberOfColors(), colorButton.images.length);
    }

    @Test
    void rightShiftAndMiddleClicksStepWithWrap() {
        int n = cache.numberOfColors();
        // Right click steps 0 to 1, and shift with left click steps 1 to 2. From 0, the middle
        // click wraps to n - 1 and the next right click wraps back to 0. The four presses account
        // for all four events, so selectColor adds none.
        press(button, 15, MouseEvent.BUTTON3, 0);
        press(button, 15, MouseEvent.BUTTON1, InputEvent.SHIFT_DOWN_MASK);
        assertEquals(2, button.getColorIndex());
        button.selectColor(0);
        press(button, 15, MouseEvent.BUTTON2, 0);
        assertEquals(n - 1, button.getColorIndex());
        assertEquals(cache.get(n - 1), button.getColor());
        press(button, 15, MouseEvent.BUTTON3, 0);
        assertEquals(0, button.getColorIndex());
        assertEquals(4, events);
    }

    @Test
    void dialogSwatchSelectsColorAndCancelCloses() throws Exception {
        Dialog dialog = openSelectDialog();
        assertEquals(cache.numberOfColors(), button.selectColorDialog.numberOfColors());
        // Clicks swatch 2, green, which closes the dialog and fires one event. After a new color
        // is registered, the reopened dialog must list it too. Cancel then keeps color 2 and fires
        // nothing.
        click(dialog, "2");
        waitHidden(dialog);
        assertEquals(Color.green, button.getColor());
        assertEquals(1, events);
        cache.registerUserColor(new Color(7, 7, 7));
        dialog = openSelectDialog();
        assertEquals(cache.numberOfColors(), button.selectColorDialog.numberOfColors());
        click(dialog, "Cancel");
        waitHidden(dialog);
        assertEquals(2, button.getColorIndex());
        assertEquals(1, events);
    }

    @Test
    void addNewColorRegistersChosenColorOnlyOnOk() throws Exception {
        Color chosen = new Color(10, 20, 30);
        Dialog dialog = openSelectDialog();
        click(dialog, "Add new color");
        Dialog chooser = waitForDialog("Select new color");
        int before = cache.numberOfColors();
        // The button labels come from UIManager, so the test does not depend on the locale.
        // Cancelling the chooser also closes the select dialog and leaves the cache unchanged.
        // After OK, the chosen color is appended at the old count.
        click(chooser, UIManager.getString("ColorChooser.cancelText"));
        waitHidden(dialog);
        assertEquals(before, cache.numberOfColors());

        dialog = openSelectDialog();
        click(dialog, "Add new color");
        chooser = waitForDialog("Select new color");
        JColorChooser colorChooser = find(chooser, JColorChooser.class, c -> true);
        SwingUtilities.invokeAndWait(() -> colorChooser.setColor(chosen));
        click(chooser, UIManager.getString("ColorChooser.okText"));
        waitHidden(dialog);
        assertEquals(before + 1, cache.numberOfColors());
        assertEquals(chosen, cache.get(before));
    }

    @Test
    void updateModeToggleAtLeftEdgeFiresNoEvent() {
        button.updateMode = true;
        // Both presses near the left edge flip the update marker, on and then off, and neither
        // fires an event.
        press(button, 7, MouseEvent.BUTTON1, 0);
        assertTrue(button.updateStatus);
        press(button, 3, MouseEvent.BUTTON1, 0);
        assertFalse(button.updateStatus);
        assertEquals(0, events);
    }
}
