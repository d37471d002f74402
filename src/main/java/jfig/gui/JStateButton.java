/*
 * The Swing base of the state buttons: shows images[state] inside a raised border and, in update
 * mode, the marker square in its top left corner. It handles its own mouse events; entering and
 * leaving push and pop the help message on the StatusMessage, and subclasses write mousePressed
 * to change the state. A single listener gets one ActionEvent per createActionEvent call.
 */
package jfig.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

/**
 *  Is a button that shows one of its images, selected by its state.
 */
public abstract class JStateButton extends JComponent implements MouseListener {
    /**
     * Pixels between the image and the edge of the button on each side.
     */
    public final static int BORDER = 4;
    public static boolean debug = false;
    Component parent;
    Image images[];
    int state = 0;
    StatusMessage helper;
    String helpMessage;
    ActionListener actionListener = null;

    protected boolean updateMode = false;
    protected boolean updateStatus = false;

    /**
     * Stores a single listener; a second call replaces the first instead of adding to it.
     */
    public void addActionListener(ActionListener al) {
        actionListener = al;
    }

    /**
     * The event carries the button's name as its command and no state, so the receiver has to
     * query the button.
     */
    public void createActionEvent() {
        if (actionListener != null) {
            actionListener.actionPerformed(
                    new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getName()));
        }
    }

    public void setState(int state) {
        this.state = state;
        repaint();
    }

    /**
     * Preferred and minimum size: the first image plus BORDER on each side.
     */
    public void calculateSize() {
        Dimension d = new Dimension(images[0].getWidth(null) + 2 * BORDER,
                images[0].getHeight(null) + 2 * BORDER);
        setPreferredSize(d);
        setMinimumSize(d);
    }

    /**
     * The Frame that holds this button, or null while it is in none.
     */
    public Frame findParentFrame() {
        Component c = this;
        while (c != null && !(c instanceof Frame)) {
            c = c.getParent();
        }
        return (Frame) c;
    }

    protected void paintComponent(Graphics g) {
        g.setColor(Color.lightGray);
        g.fill3DRect(0, 0, getWidth(), getHeight(), true);
        Image image = images[state];
        g.drawImage(image, (getWidth() - image.getWidth(null)) / 2,
                (getHeight() - image.getHeight(null)) / 2, null);
        // The same marker as ColorButton's: filled while updateStatus is set, else an outline.
        if (updateMode) {
            int h = ColorButton.UPDATE_RECT_SIZE;
            g.setColor(Color.black);
            if (updateStatus) {
                g.fillRect(1, 1, h + 1, h + 1);
            }
            else {
                g.drawRect(1, 1, h, h);
            }
        }
    }

    public void mouseEntered(MouseEvent ev) {
        if (helper != null) {
            helper.pushStatusMessage(helpMessage);
        }
    }

    public void mouseExited(MouseEvent ev) {
        if (helper != null) {
            helper.popStatusMessage();
        }
    }

    public void mouseClicked(MouseEvent ev) {
    }

    public void mouseReleased(MouseEvent ev) {
    }

    /**
     * The images may be passed as null and set by the subclass afterwards, which then calls
     * calculateSize; name is the command of the action events.
     */
    public JStateButton(Component parent, String helpMessage, Image images[],
                        ActionListener listener, StatusMessage helper, String name) {
        this.parent = parent;
        this.helpMessage = helpMessage;
        this.images = images;
        this.helper = helper;
        setName(name);
        addActionListener(listener);
        addMouseListener(this);
    }
}
