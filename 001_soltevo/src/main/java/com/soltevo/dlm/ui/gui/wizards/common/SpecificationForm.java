/*
 * Builds a wizard panel that shows one main component in the centre, optionally inside a titled or
 * bordered scroll pane, with extra components stacked above and below it. Callers register
 * components and an optional label first; layoutComponents then places everything in a
 * BorderLayout, and the scroll pane it makes is exposed afterwards.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.form.LayoutPanel;
import netapp.sumo.toolkit.gui.wizard.Wizard;

/**
 * 
 * PRE and POST panel. It uses a form to be shown
 */

public class SpecificationForm extends LayoutPanel
{
    /**
     * The below/above component
     */
    private List<Component> aboveComponents = new ArrayList<Component>();
    /**
     * Both lists keep insertion order, which becomes the top-to-bottom order of rows in their
     * grid.
     */
    private List<Component> belowComponents = new ArrayList<Component>();

    /** The scrollble part */
    private JScrollPane scrollpane;

    /**
     * When false, the main component is added directly with no scroll pane.
     */
    private boolean showScroll;

    /**
     * Pixels per vertical scroll step; used only when a scroll pane is built.
     */
    private int unitIncrement;

    /**
     * A null label gives a light gray line border with scrolling, and leaves the component's own
     * border without scrolling.
     */
    private String label;

    public SpecificationForm(int unitIncrement, boolean showScroll)
    {
        super();
        setOpaque(false);
        this.unitIncrement = unitIncrement;
        this.showScroll = showScroll;
    }

    public void setLabel(String label){
        this.label = label;
    }
    
    public void addExtraUpperComponent(JComponent c)
    {
        aboveComponents.add(c);
    }

    public void addExtraLowerComponent(JComponent c)
    {
        belowComponents.add(c);
    }

    /**
     * Only the first component added this way is placed by layoutComponents.
     */
    public void setLargeComponent(JComponent c)
    {
        addComponent(c);
    }

    /**
     * Puts the large component given with setLargeComponent in the center, inside a scrollpane
     * when scrolling is shown.
     */
    protected final void layoutComponents()
    {
        // With no main component, nothing is laid out, so any extra components are dropped too.
        if (_components.size() > 0) {
            setLayout(new BorderLayout());
            if (aboveComponents.size() > 0) {
                addExtraComponents(true, aboveComponents);
            }
            if (belowComponents.size() > 0) {
                addExtraComponents(false, belowComponents);
            }
            // The cast requires the first added component to be a JComponent.
            JComponent first = (JComponent)_components.firstElement();

            if(showScroll){
                
                scrollpane = new JScrollPane(first, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                scrollpane.getVerticalScrollBar().setUnitIncrement(unitIncrement);
                scrollpane.getViewport().setBackground(LookAndFeel.getPropertyBackgroundColor());
                scrollpane.setBackground(Wizard.WIZARD_BEIGE);
                if (label!=null)
                    scrollpane.setBorder(BorderFactory.createTitledBorder(label));
                else 
                	scrollpane.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
                add(scrollpane, BorderLayout.CENTER);
            }
            else {
            	if(label!=null){
            		first.setBorder(BorderFactory.createTitledBorder(label));
            	}	
            	add(first, BorderLayout.CENTER);
            }
        }
    }

    /**
     * Stays null until layoutComponents runs with scrolling on.
     */
    public JScrollPane getScrollpane()
    {
        return scrollpane;
    }

    private void addExtraComponents(boolean above, List components)
    {
        JPanel extraPanel = new JPanel();
        extraPanel.setBackground(Wizard.WIZARD_BEIGE);
        int nRows = components.size();
        // One column with a row per component, so rows get equal height: three components make
        // three rows. Callers pass only non-empty lists.
        extraPanel.setLayout(new GridLayout(nRows, 1));
        for (int i = 0; i < nRows; i++) {
            extraPanel.add((JComponent)components.get(i));
        }

        if (above)
            add(extraPanel, BorderLayout.NORTH);
        else
            add(extraPanel, BorderLayout.SOUTH);
    }

}
