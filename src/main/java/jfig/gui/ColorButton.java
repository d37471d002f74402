/*
 * Draws a strip of eight color swatches taken from a shared ColorCache between two black arrow
 * triangles, and lets the mouse pick a color or scroll through the colors. The visible window
 * starts at offset and wraps around the cache with modulo arithmetic. cur_color_index and
 * currentColor hold the selected color independently of that window. Each press inside the
 * component changes the window, the selection or the update status, then repaints and fires one
 * ActionEvent to the single registered listener. Entering and leaving the component pushes and
 * pops a help message on the StatusMessage and switches the raised border on and off.
 */
package jfig.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import jfig.utils.MouseMapper;

/**
 *  Is a customized button to select colors: a row of 8 color fields shows
 *  part of the color list. The color list may be rotated or selected by
 *  clicking on one of the color buttons. <p>
 *
 *  Implemented like: |[] ............. | </br>
 */
public class ColorButton extends Canvas implements MouseListener {
    /**
     * Side length in pixels of one swatch and the width of each arrow slot; the whole layout,
     * including hit testing in mousePressed, is measured in these units.
     */
    public final static int FSIZE = 10;
    /**
     * With FSIZE this gives a width of FSIZE*(1+N_VISIBLE+1)+2 = 102 pixels: one slot per arrow,
     * eight swatches and a one pixel margin on each side.
     */
    public final static int N_VISIBLE = 8;
    public static boolean debug = false;
    /**
     * Size of the update-mode marker square in the top left corner; in the leftmost slot, presses
     * with y at or below this value toggle updateStatus instead of scrolling.
     */
    public final static int UPDATE_RECT_SIZE = 5;
    Component parent;
    /**
     * Fixed in the constructor to 102 by 22 pixels and reported as both the preferred and the
     * minimum size.
     */
    int width, height;
    ColorCache colorCache;
    StatusMessage helper;
    String helpMessage;
    ActionListener actionListener = null;
    Color backgroundColor = Color.lightGray;

    /**
     *  Triangles (=color rotation buttons) left and right.
     */
    Polygon tri_left, tri_right;
    /**
     * Cache index of the selected color; it may lie outside the visible window, and then no swatch
     * is drawn highlighted.
     */
    int cur_color_index = 0;
    /**
     * Cache index shown in the leftmost swatch; swatch i shows color (i + offset) modulo the cache
     * size.
     */
    int offset = 0;
    /**
     * Updated together with cur_color_index on every selection, so getColor needs no cache lookup.
     */
    Color currentColor;

    protected boolean updateMode = false;
    protected boolean updateStatus = false;
    protected boolean mouseInside = false;

    /**
     * Stores a single listener; a second call replaces the first instead of adding to it.
     */
    public void addActionListener(ActionListener al) {
        actionListener = al;
    }

    /**
     * The event carries no color, so the receiver has to query getColor or getColorIndex.
     */
    public void createActionEvent() {
        if (actionListener != null) {
            ActionEvent ev = new ActionEvent(
                    this,
                    ActionEvent.ACTION_PERFORMED,
                    "ColorButton"
                       );
            actionListener.actionPerformed(ev);
        }
    }

    /**
     * Concatenates the hex RGB components without zero padding, so (255, 0, 16) gives
     * "Colorff010".
     */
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

    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }

    public Dimension getMinimumSize() {
        return new Dimension(width, height);
    }

    public void paint(Graphics g) {
        if (g == null) {
            return;
        }
        g.setColor(Color.lightGray);
        if (mouseInside) {
            g.draw3DRect(0, 0, width - 1, height - 1, true);
        }
        else {
            g.drawRect(0, 0, width - 1, height - 1);
        }
        g.setColor(backgroundColor);
        g.fillRect(1, 1, width - 2, height - 2);
        // Swatch positions wrap with modulo, so a cache with fewer than N_VISIBLE colors repeats
        // colors across the strip.
        int numberOfColors = colorCache.numberOfColors();
        for (int i = 0; i < N_VISIBLE; i++) {
            g.setColor(colorCache.get((i + offset) % numberOfColors));
            // Swatch i starts one FSIZE in from the left edge to leave room for the left arrow,
            // e.g. i = 2 gives x = 31.
            int x = FSIZE + i * FSIZE + 1;
            int y = 6;
            g.fillRect(x, y, FSIZE, FSIZE);
            // The selected swatch is stretched to nearly the full height, starting at y = 1, so it
            // stands out from the others.
            if (((i + offset) % numberOfColors) == cur_color_index) {
                g.fillRect(x, y - 5, FSIZE, height - 2);
            }
        }
        g.setColor(Color.black);
        g.fillPolygon(tri_left);
        g.fillPolygon(tri_right);
        paintUpdateModeMarker(g);
    }

    /**
     *  Paint a filled or empty square in the upper left (will be visible when
     *  'updateMode' is true.
     */
    private void paintUpdateModeMarker(Graphics g) {
        int h = UPDATE_RECT_SIZE;
        if (updateMode) {
            if (updateStatus) {
                g.setColor(Color.black);
                // The filled square is one pixel larger than the outline because drawRect covers
                // width + 1 pixels, so both forms cover the same area.
                g.fillRect(1, 1, h + 1, h + 1);
            }
            else {
                g.setColor(Color.black);
                g.drawRect(1, 1, h, h);
            }
        }
    }

    public void setUpdateMode(boolean status) {
        updateMode = status;
        repaint();
    }

    public boolean getUpdateMode() {
        return updateMode;
    }

    public void setUpdateStatus(boolean status) {
        updateStatus = status;
        repaint();
    }

    public boolean getUpdateStatus() {
        return updateStatus;
    }

    public Color getColor() {
        return currentColor;
    }

    public int getColorIndex() {
        return colorCache.getColorNumber(currentColor);
    }

    /**
     * Also moves offset to the same index, so the chosen color becomes the leftmost visible swatch
     * and is highlighted there.
     */
    public void selectColor(int colorIndex) {
        cur_color_index = colorIndex;
        offset = colorIndex;
        currentColor = colorCache.get(cur_color_index);
        repaint();
    }

    public void selectColor(Color c) {
        selectColor(
                colorCache.getIndex(
                        c
                )
        );
    }

    /**
     * mouseExited pops what is pushed here, so the two must stay paired to keep the status message
     * stack balanced.
     */
    public void mouseEntered(MouseEvent ev) {
        if (helper != null) {
            helper.pushStatusMessage(helpMessage);
        }
        mouseInside = true;
        repaint();
    }

    public void mouseExited(MouseEvent ev) {
        if (helper != null) {
            helper.popStatusMessage();
        }
        mouseInside = false;
        repaint();
    }

    public void mouseClicked(MouseEvent event) {
    }

    public void mousePressed(MouseEvent event) {
        int mx = event.getX();
        int my = event.getY();
        // Presses reported outside the bounds are logged and dropped, with no repaint and no
        // action event.
        if (mx < 0 || mx >= width || my < 0 || my >= height) {
            System.out.println("-#- Silly 'outside' code in ColorButton, ignored...");
            return;
        }

        int numberOfColors = colorCache.numberOfColors();
        // Right click moves the window and the selection forward together, so the highlight stays
        // at the same screen position; with 20 colors, offset 19 and selection 19 both wrap to 0.
        if (MouseMapper.isRightClick(event)) {
            offset = (offset + 1) % numberOfColors;
            cur_color_index = (cur_color_index + 1) % numberOfColors;
            if (cur_color_index < 0) {
                cur_color_index += numberOfColors;
            }
            currentColor = colorCache.get(cur_color_index);
        }
        else if (MouseMapper.isMiddleClick(event)) {
            // Java's % keeps the sign of the left operand, so offset 0 becomes -1 here and is
            // corrected to numberOfColors - 1.
            offset = (offset - 1) % numberOfColors;
            if (offset < 0) {
                offset += numberOfColors;
            }
            cur_color_index = (cur_color_index - 1) % numberOfColors;
            if (cur_color_index < 0) {
                cur_color_index += numberOfColors;
            }
            currentColor = colorCache.get(cur_color_index);
        }
        else {
            // Slot 0 is the left arrow, slots 1 to 8 are the swatches, and slots 9 and 10 (x from
            // 90 to 101) are the right arrow.
            int index = mx / FSIZE;
            if (index > N_VISIBLE) {
                offset = (offset + 1) % numberOfColors;
            }
            else if (index < 1) {
                // In update mode the top strip of the left arrow slot toggles the marker; anywhere
                // else in that slot the window scrolls back.
                if (updateMode && my <= UPDATE_RECT_SIZE) {
                    updateStatus = !updateStatus;
                }
                else {
                    offset = (offset - 1) % numberOfColors;
                    if (offset < 0) {
                        offset += numberOfColors;
                    }
                }
            }
            else {
                // Slot index maps to cache index offset + index - 1; e.g. offset 5 and x = 35 give
                // index 3 and select color 7, modulo the cache size.
                cur_color_index = (offset + index - 1) % numberOfColors;
                if (cur_color_index < 0) {
                    cur_color_index += numberOfColors;
                }
                currentColor = colorCache.get(cur_color_index);
            }
            if (debug && helper != null) {
                helper.setStatusMessage("ColorButton:mousePressed(), index=" + index);
            }
        }
        // The action event fires after every press inside the bounds, including pure scrolling and
        // marker toggles, not only when the selection changes.
        repaint();
        createActionEvent();
    }

    public void mouseReleased(MouseEvent event) {
        repaint();
    }

    public String toString() {
        return "ColorButton" + this.helpMessage;
    }

    public ColorButton(Component parent, ColorCache cache, StatusMessage helper, String helpMessage) {
        int margin = 1;
        this.parent = parent;
        this.colorCache = cache;
        this.helpMessage = helpMessage;
        this.helper = helper;
        this.width = FSIZE * (1 + N_VISIBLE + 1) + margin * 2;
        this.height = 2 * FSIZE + 2 * margin;
        setSize(new Dimension(this.width, this.height));
        this.currentColor = cache.get(cur_color_index);
        this.mouseInside = false;
        // The left triangle points left, with its tip at (11, 11) and its base from (1, 6) to (1,
        // 16); the right one mirrors it starting at x = 91.
        int x = 1;
        int y = FSIZE - 4;
        int y2 = y + FSIZE;
        tri_left = new Polygon();
        tri_left.addPoint(x + FSIZE, y + 5);
        tri_left.addPoint(x, y);
        tri_left.addPoint(x, y2);
        x += FSIZE + FSIZE * N_VISIBLE;
        tri_right = new Polygon();
        tri_right.addPoint(x, y + 5);
        tri_right.addPoint(x + FSIZE, y);
        tri_right.addPoint(x + FSIZE, y2);
        // The button handles its own mouse events, which drive all selection and scrolling.
        addMouseListener(this);
    }
}
