/*
 * Hands out nine android.graphics.Color constants in a fixed order through one static list.
 */
package com.elnevo.syyq.login;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ToolsColour {
    private static final List<Integer> colours = new ArrayList<>();
    /**
     * Appends the nine colours to the shared static list and returns that same list object rather
     * than a copy.
     */
    public static List Colour(){
        colours.add(Color.GRAY);
        colours.add(Color.RED);
        colours.add(Color.LTGRAY);
        colours.add(Color.BLUE);
        colours.add(Color.CYAN);
        colours.add(Color.DKGRAY);
        colours.add(Color.GREEN);
        colours.add(Color.MAGENTA);
        colours.add(Color.YELLOW);
        return colours;
    }
}
