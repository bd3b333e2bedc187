package com.soltevo.dlm.ui.gui.wizards.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A line border drawn only on the selected sides, given as a sum of TOP, LEFT, BOTTOM and RIGHT,
 * for example BOTTOM (4) under a row of buttons or RIGHT (8) beside a list.
 */
@SuppressWarnings("serial")
public class SelectedLineBorder extends AbstractBorder {

    public static final int TOP = 1;
    public static final int LEFT = 2;
    public static final int BOTTOM = 4;
    public static final int RIGHT = 8;

    private final Color color;
    private final int thickness;
    private final int sides;

    public SelectedLineBorder(Color color, int thickness, int sides) {
        this.color = color;
        this.thickness = thickness;
        this.sides = sides;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color old = g.getColor();
        g.setColor(color);
        if ((sides & TOP) != 0) {
            g.fillRect(x, y, width, thickness);
        }
        if ((sides & LEFT) != 0) {
            g.fillRect(x, y, thickness, height);
        }
        if ((sides & BOTTOM) != 0) {
            g.fillRect(x, y + height - thickness, width, thickness);
        }
        if ((sides & RIGHT) != 0) {
            g.fillRect(x + width - thickness, y, thickness, height);
        }
        g.setColor(old);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets((sides & TOP) != 0 ? thickness : 0, (sides & LEFT) != 0 ? thickness : 0,
                (sides & BOTTOM) != 0 ? thickness : 0, (sides & RIGHT) != 0 ? thickness : 0);
    }
}
