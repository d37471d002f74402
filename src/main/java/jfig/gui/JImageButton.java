/*
 * A Swing button that shows one image and sends its name as the action command, as the swatches
 * of the color dialog do.
 */
package jfig.gui;

import java.awt.Image;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class JImageButton extends JButton {
    public JImageButton(String name, ActionListener listener, String helpMessage, Image image) {
        super(new ImageIcon(image));
        setActionCommand(name);
        addActionListener(listener);
    }
}
