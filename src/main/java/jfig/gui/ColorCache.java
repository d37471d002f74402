/*
 * The one list of colors that all color buttons share. It starts with the eight standard colors,
 * numbers 0 to 7, and user colors are appended to it; a color keeps its number once it is in.
 */
package jfig.gui;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  Holds the standard and user colors by number.
 */
public class ColorCache {
    private static final ColorCache colorCache = new ColorCache();

    private final List<Color> colors = new ArrayList<>(Arrays.asList(
            Color.black, Color.blue, Color.green, Color.cyan,
            Color.red, Color.magenta, Color.yellow, Color.white
            ));

    /**
     * The shared instance that every color button selects from.
     */
    public static ColorCache getColorCache() {
        return colorCache;
    }

    /**
     * Appends the color unless the list holds it already.
     */
    public synchronized void registerUserColor(Color color) {
        if (!colors.contains(color)) {
            colors.add(color);
        }
    }

    public synchronized Color get(int colorNumber) {
        return colors.get(colorNumber);
    }

    public synchronized int numberOfColors() {
        return colors.size();
    }

    /**
     * Registers a color that is not in the list yet, so every color gets a number.
     */
    public synchronized int getIndex(Color color) {
        registerUserColor(color);
        return colors.indexOf(color);
    }

    public int getColorNumber(Color color) {
        return getIndex(color);
    }
}
