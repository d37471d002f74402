/*
 * Creates the off-screen images that the state buttons paint their colors into.
 */
package jfig.gui;

import java.awt.Image;
import java.awt.image.BufferedImage;

public class ImageHelper {
    /**
     * An image whose getGraphics() paints into it, usable before any window is shown.
     */
    public static Image createImage(int width, int height) {
        return new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }
}
