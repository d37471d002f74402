/*
 * Shows the selected ColorCache color as the image of a JStateButton, using the state as the color
 * index. Each cache color gets one filled 20 by 20 image. Both these images and the popup dialog
 * are rebuilt when mousePressed finds that the cache size has changed, for instance after a user
 * color was registered. Right click or shift steps to the next color and middle click to the
 * previous one. A plain click opens a modal SelectColorDialog, whose grid of image buttons sets
 * the state and whose color chooser adds a new color.
 */
package jfig.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import jfig.utils.MouseMapper;

/**
 *  Is a customized button to select colors (based on a JStateButton widget).
 *  It provides rotation of states when mouse2 or mouse3 are pressed, and
 *  opens a color selection dialog on mouse1.
 */
public class JColorButton extends JStateButton
    implements MouseListener {
    /**
     * The shared cache from ColorCache.getColorCache, the same one the dialog and the self test
     * register new colors with.
     */
    ColorCache colorCache = ColorCache.getColorCache();
    /**
     * Created on the first plain click and replaced whenever its button count no longer matches
     * the cache.
     */
    SelectColorDialog selectColorDialog;

    /**
     * Builds one image per cache color, index for index, so state i shows color i.
     */
    public void createColorImages() {
        try {
            // fill images with colors:
            this.images = new Image[colorCache.numberOfColors()];
            for (int i = 0; i < images.length; i++) {
                images[i] = ImageHelper.createImage(20, 20);
                Graphics g = images[i].getGraphics();
                g.setColor(colorCache.get(i));
                // The 21 by 21 rectangle is larger than the image, so the whole image gets
                // painted.
                g.fillRect(0, 0, 21, 21);
                g.dispose();
            }
        } catch (Exception ex) {
            System.err.println("-#- internal error: " + ex);
            ex.printStackTrace();
        }
    }

    public String getColorName(int colorIndex) {
        Color color = colorCache.get(colorIndex);
        return "Color" + Integer.toString(
                color.getRed(),
                16
                ) +
                Integer.toString(
                        color.getGreen(),
                        16
                ) +
                Integer.toString(
                        color.getBlue(),
                        16
                );
    }

    /**
     * The state itself is the cache index, so no separate selected color is stored.
     */
    public Color getColor() {
        return colorCache.get(state);
    }

    public int getColorIndex() {
        return state;
    }

    public void selectColor(int colorIndex) {
        this.setState(colorIndex);
        repaint();
    }

    public void selectColor(Color c) {
        selectColor(
                colorCache.getIndex(
                        c
                )
        );
    }

    public void mousePressed(MouseEvent ev) {
        if (debug) {
            helper.setStatusMessage("StateButton:mousePressed()" +
                    "state[" + state + "]");
        }
        // Rebuilds the images first when colors were added since the last build, so the wrap
        // limits below use the current count.
        if (colorCache.numberOfColors() != images.length) {
            createColorImages();
        }
        // Shift with a left click acts like a right click; stepping past the last image wraps to
        // state 0.
        if (MouseMapper.isRightClick(ev) || MouseMapper.isShiftDown(ev)) {
            state++;
            if (state >= images.length) {
                setState(0);
            }
            createActionEvent();
            repaint();
        } else if (MouseMapper.isMiddleClick(ev)) {
            // Stepping below 0 wraps to the last color, e.g. state 0 with 12 colors becomes 11.
            state--;
            if (state < 0) {
                setState(images.length - 1);
            }
            createActionEvent();
            repaint();
        } else if (updateMode && ev.getX() <= 7) {
            // changes only the status, but no action...
            updateStatus = !updateStatus;
            repaint();
        } else {
            // The dialog holds one button per image, so it is rebuilt whenever the cache size
            // differs from its button count.
            if (selectColorDialog == null ||
                    colorCache.numberOfColors() != selectColorDialog.numberOfColors()) {
                selectColorDialog = new SelectColorDialog(this, findParentFrame());
            }
            // Because the dialog is modal, setVisible below blocks until one of the dialog's
            // buttons hides it.
            selectColorDialog.setModal(true);
            // Places the dialog 50 pixels left of the button and just above it, clamped at 0 so it
            // does not start past the top or left screen edge.
            selectColorDialog.setLocation(
                    Math.max(
                            0,
                            this.getLocationOnScreen().x - 50
                    ),
                    Math.max(
                            0,
                            this.getLocationOnScreen().y - selectColorDialog.getBounds().height
                    )
            );
            selectColorDialog.setVisible(true);
        }
    }

    public String toString() {
        return "JColorButton" + this.helpMessage;
    }

    /**
     * Self test: the lower button registers random colors whose components are multiples of 32
     * from 0 to 224, and the color button picks them up on its next press.
     */
    public static void main(String[] args) {
        final JFrame f = new JFrame("JColorButton selftest");
        f.setSize(300, 100);
        f.show();
        JColorButton bg1 = new JColorButton(f, "Select fill color", null, null);
        bg1.setToolTipText("Select color");
        f.getContentPane().add("Center", bg1);
        JButton newB = new JButton("new random color");
        newB.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        ColorCache.getColorCache().registerUserColor(
                                new Color(
                                        32 * (int) (Math.random() * 8),
                                        32 * (int) (Math.random() * 8),
                                        32 * (int) (Math.random() * 8)
                                )
                        );
                    }
                }
        );
        f.getContentPane().add("South", newB);
        f.pack();
    }

    public JColorButton(Component parent, String hText, StatusMessage sMessage, String nMessage) {
        super(parent, hText, null, null, sMessage, nMessage);
        // The color images are built before calculateSize runs, and setState(0) starts at the
        // first cache color.
        createColorImages();
        calculateSize();
        setState(0);
    }

    /**
     * Modal grid of single-color buttons, eight per row, plus buttons to cancel or to add a new
     * color; all of them report to actionPerformed.
     */
    static class SelectColorDialog extends JDialog
        implements ActionListener {
        private JButton cancelButton, newColorButton;
        private JPanel ibuttonPanel, cancelPanel;
        private JImageButton iButtons[];
        private JColorChooser colorChooser;
        private final JColorButton colorButton;

        /**
         * Compared with the cache size in JColorButton.mousePressed to decide whether this dialog
         * is out of date.
         */
        public int numberOfColors() {
            return iButtons.length;
        }

        public void actionPerformed(ActionEvent ev) {
            String arg = ev.getActionCommand();
            if ("Cancel".equals(arg)) {
                setVisible(false);
                colorButton.repaint();
            } else if ("Add new color".equals(arg)) {
                if (colorChooser == null) {
                    colorChooser = new JColorChooser();
                }
                // showDialog returns null when the chooser is cancelled, and then nothing is
                // registered; a new color only appears after the next press rebuilds the images
                // and the dialog.
                Color newColor = JColorChooser.showDialog(
                        this,
                        "Select new color",
                        Color.red
                );
                if (newColor != null) {
                    ColorCache.getColorCache().registerUserColor(newColor);
                }
                setVisible(false);
                colorButton.repaint();
            } else {
                try {
                    // Any other command is read as a swatch index; it sets the state, fires the
                    // color button's action event and closes the dialog, while a non-numeric
                    // command is only reported and leaves the dialog open.
                    int i = Integer.parseInt(arg);
                    colorButton.setState(i);
                    colorButton.createActionEvent();
                    setVisible(false);
                    colorButton.repaint();
                } catch (Exception e) {
                    System.err.println("-E- SelectDialog: unknown button " +
                            "arg: " + arg);
                }
            }
        }

        /**
         *  Make a dialog from colorButton with a grid of single colored
         *  buttons.
         */
        public SelectColorDialog(JColorButton colorButton, Frame parentFrame) {
            super(parentFrame, "Select color:");

            this.colorButton = colorButton;
            cancelButton = new JButton("Cancel");
            cancelButton.addActionListener(this);
            newColorButton = new JButton("Add new color");
            newColorButton.addActionListener(this);
            cancelPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            cancelPanel.add(newColorButton);
            cancelPanel.add(cancelButton);

            // Zero rows with 8 columns lets the grid add rows as needed, e.g. 20 colors give 3
            // rows.
            ibuttonPanel = new JPanel(new GridLayout(0, 8, 0, 0)); // 8 columns
            this.iButtons = new JImageButton[colorButton.images.length];
            for (int ii = 0; ii < colorButton.images.length; ii++) {
                // Each button is labelled with its index as text, which actionPerformed parses
                // back into the state.
                iButtons[ii] = new JImageButton("" + ii, null, "no help", colorButton.images[ii]);
                iButtons[ii].addActionListener(this);
                ibuttonPanel.add(iButtons[ii]);
            }
            getContentPane().setLayout(new BorderLayout());
            getContentPane().add("Center", ibuttonPanel);
            getContentPane().add("South", cancelPanel);
            pack();
        }
    }
}
