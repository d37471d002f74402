/*
 * Tests of the editor's start: its window with both color buttons and the status line, the color
 * names and help texts shown there, and the quit when the window closes.
 */
package jfig.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Starts the real editor through main and checks its window, the status line texts and the quit on
 * close.
 */
class FigSwingEditorTest {
    FigSwingEditor editor;

    @BeforeEach
    void setUp() throws Exception {
        // main only queues the constructor with invokeLater. The invokeAndWait below runs after it
        // on the same event thread, so the window exists by then. The isShowing check skips editor
        // frames that earlier tests disposed but Frame.getFrames still lists.
        FigSwingEditor.main(null);
        SwingUtilities.invokeAndWait(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f instanceof FigSwingEditor && f.isShowing()) {
                    editor = (FigSwingEditor) f;
                }
            }
        });
        assertNotNull(editor);
    }

    @AfterEach
    void tearDown() {
        editor.dispose();
    }

    @Test
    void windowShowsBothButtonsAndStatusLine() {
        assertTrue(editor.lineColorButton.isShowing());
        assertTrue(editor.fillColorButton.isShowing());
        assertTrue(editor.statusMessage.isShowing());
        assertEquals("Ready", editor.statusMessage.getText());
    }

    @Test
    void pickedColorNamesAndHelpTextsShowInStatusLine() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Runs on the event thread because it touches Swing components. Index 0 is black; x =
            // 35 picks green (0, ff, 0), named Color0ff0. The fill button's right click steps from
            // 0 to 1, blue, named Color00ff.
            ColorButtonTest.press(editor.lineColorButton, 35, 10, MouseEvent.BUTTON1, 0);
            assertEquals("line color: Color0ff0", editor.statusMessage.getText());
            JColorButtonTest.press(editor.fillColorButton, 15, MouseEvent.BUTTON3, 0);
            assertEquals("fill color: Color00ff", editor.statusMessage.getText());
            // Entering pushes the fill help text over the color name, and leaving pops back to it.
            editor.fillColorButton.mouseEntered(null);
            assertEquals(editor.fillColorButton.helpMessage, editor.statusMessage.getText());
            editor.fillColorButton.mouseExited(null);
            assertEquals("fill color: Color00ff", editor.statusMessage.getText());
        });
    }

    @Test
    void closingTheWindowQuitsTheEditor() throws Exception {
        // The window ignores the close request by itself. The test expects the window listener to
        // dispose it, so the frame is no longer displayable.
        SwingUtilities.invokeAndWait(() -> editor.dispatchEvent(
                new WindowEvent(editor, WindowEvent.WINDOW_CLOSING)));
        assertFalse(editor.isDisplayable());
    }
}
