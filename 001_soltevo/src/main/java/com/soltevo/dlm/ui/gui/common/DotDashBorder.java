/*
 * Paints a rectangular outline in a chosen dash style, thickness and color, and reports that
 * thickness as the inset on every side so the component lays its content out inside the line.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;

import javax.swing.border.AbstractBorder;

/**
 * A rectangle drawn with a dotted, dashed or dash-dot line, used to show which component has the
 * keyboard focus.
 */
@SuppressWarnings("serial")
public class DotDashBorder extends AbstractBorder {

    public static final int DOT = 0;
    public static final int DASH = 1;
    public static final int DOT_DASH = 2;

    private final int style;
    private final int thickness;
    private final Color color;

    public DotDashBorder(int style, int thickness, Color color) {
        this.style = style;
        this.thickness = thickness;
        this.color = color;
    }

    public int getThickness() {
        return thickness;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g;
        Stroke oldStroke = g2.getStroke();
        Color oldColor = g2.getColor();
        // Patterns are on/off lengths: DOT gives 1 on, 2 off, DASH 4 on, 2 off, and any other
        // style value, DOT_DASH included, the dash-dot cycle 4, 2, 1, 2.
        float[] pattern = style == DOT ? new float[] { 1f, 2f }
                : style == DASH ? new float[] { 4f, 2f } : new float[] { 4f, 2f, 1f, 2f };
        g2.setStroke(new BasicStroke(thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, pattern, 0f));
        g2.setColor(color);
        // The stroke straddles its path, so insetting by half the thickness and shrinking by the
        // whole keeps it within the bounds; thickness 3 on 100x40 draws 97x37 at offset 1.
        int half = thickness / 2;
        g2.drawRect(x + half, y + half, width - thickness, height - thickness);
        g2.setStroke(oldStroke);
        g2.setColor(oldColor);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(thickness, thickness, thickness, thickness);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.set(thickness, thickness, thickness, thickness);
        return insets;
    }
}
