/*
 * The editor's start: one window with a ColorButton for the line color, a JColorButton for the
 * fill color, both on the shared ColorCache, and the status line below them. Every action event
 * of the two buttons shows the chosen color's name in the status line. Closing the window calls
 * doQuit through a QuitWindowListener, which disposes the window and so ends the program.
 */
package jfig.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 *  The editor window with its color buttons and status line.
 */
public class FigSwingEditor extends JFrame implements ActionListener {
    StatusMessage statusMessage = new StatusMessage("Ready");
    ColorButton lineColorButton;
    JColorButton fillColorButton;

    public void actionPerformed(ActionEvent ev) {
        if (ev.getSource() == lineColorButton) {
            statusMessage.setStatusMessage("line color: " +
                    lineColorButton.getColorName(lineColorButton.getColorIndex()));
        }
        else if (ev.getSource() == fillColorButton) {
            statusMessage.setStatusMessage("fill color: " +
                    fillColorButton.getColorName(fillColorButton.getColorIndex()));
        }
    }

    /**
     *  Ends the editor: disposing its only window lets the program exit.
     */
    public void doQuit(Object arg) {
        dispose();
    }

    public FigSwingEditor() {
        super("FigSwingEditor");
        lineColorButton = new ColorButton(this, ColorCache.getColorCache(), statusMessage,
                "Line color: click a color, arrows scroll, right/middle click step");
        lineColorButton.addActionListener(this);
        fillColorButton = new JColorButton(this,
                "Fill color: click for the color dialog, right/shift/middle click step",
                statusMessage, "fill color");
        fillColorButton.addActionListener(this);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttonPanel.add(lineColorButton);
        buttonPanel.add(fillColorButton);
        getContentPane().add("Center", buttonPanel);
        getContentPane().add("South", statusMessage);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new QuitWindowListener(this));
        pack();
        // Wide enough for the help texts in the status line.
        setSize(440, getHeight());
        setVisible(true);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(FigSwingEditor::new);
    }
}
