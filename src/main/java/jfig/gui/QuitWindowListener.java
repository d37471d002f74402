/*
 * Closing the window sends the editor a doQuit(null) call through windowClosing, the same quit
 * path the editor uses elsewhere.
 */
package jfig.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 *  Calls doQuit() on the editor when its window is closing.
 */
class QuitWindowListener extends WindowAdapter {
    /**
     *  The editor that should get the exit-notification
     */
    private final FigSwingEditor editor;

    public void windowClosing(WindowEvent ev) {
        editor.doQuit(null);
    }

    QuitWindowListener(FigSwingEditor editor) {
        this.editor = editor;
    }
}
