/*
 * The editor's one-line status display. Buttons push their help text when the mouse enters them
 * and pop it when the mouse leaves, which shows the text from before again.
 */
package jfig.gui;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.swing.JLabel;

/**
 *  A label that shows one status text and keeps the texts that pushed ones
 *  replaced.
 */
public class StatusMessage extends JLabel {
    private final Deque<String> stack = new ArrayDeque<>();

    public StatusMessage(String text) {
        super(text);
    }

    public void setStatusMessage(String text) {
        setText(text);
    }

    public void pushStatusMessage(String text) {
        stack.push(getText());
        setText(text);
    }

    /**
     * Shows the text that the last push replaced; with nothing pushed the text stays.
     */
    public void popStatusMessage() {
        if (!stack.isEmpty()) {
            setText(stack.pop());
        }
    }
}
