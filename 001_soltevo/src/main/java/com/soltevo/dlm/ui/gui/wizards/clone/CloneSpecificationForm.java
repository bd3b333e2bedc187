/*
 * Panel that lays out one large component in the center of a BorderLayout, optionally wrapped in a
 * scroll pane with both scrollbars shown as needed. Extra components are stacked in single-column
 * grids above and below it. Callers register the components and the label first; layoutComponents
 * then builds the final arrangement from them.
 */
package com.soltevo.dlm.ui.gui.wizards.clone;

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

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.form.LayoutPanel;
import netapp.sumo.toolkit.gui.wizard.Wizard;

public class CloneSpecificationForm extends LayoutPanel
{
	private String label;
	private List<Component> aboveComponents = new ArrayList<Component>();
	private List<Component> belowComponents = new ArrayList<Component>();
	private JScrollPane scrollpane;
	private boolean showScroll;
	private int unitIncrement;

	/**
	 * unitIncrement sets how far one step on the vertical scrollbar moves; showScroll chooses
	 * between a scroll pane and placing the component directly.
	 */
	public CloneSpecificationForm(int unitIncrement, boolean showScroll)
	{
		this.setOpaque(false);
		this.unitIncrement = unitIncrement;
		this.showScroll = showScroll;
	}

	public void setLabel(String label)
	{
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

	public void setLargeComponent(JComponent c)
	{
		addComponent(c);
	}

	protected final void layoutComponents()
	{
		// With no main component registered nothing is laid out, and the extra components are
		// ignored too.
		if (this._components.size() > 0)
		{
			setLayout(new BorderLayout());

			if (aboveComponents.size() > 0)
			{
				addExtraComponents(true, aboveComponents);
			}
			if (belowComponents.size() > 0)
			{
				addExtraComponents(false, belowComponents);
			}
			// Only the first entry of the component list is placed in the center.
			JComponent first = (JComponent) this._components.firstElement();
			if (showScroll)
			{
				scrollpane = new JScrollPane(first,
				                                      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				                                      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				scrollpane.getVerticalScrollBar().setUnitIncrement(unitIncrement);
				scrollpane.getViewport().setBackground(LookAndFeel.getPropertyBackgroundColor());
				scrollpane.setBackground(Wizard.WIZARD_BEIGE);

				if (label != null)
				{
					scrollpane.setBorder(BorderFactory.createTitledBorder(label));
				}
				else
				{
					scrollpane.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
				}
				add(scrollpane,BorderLayout.CENTER);
			}
			else
			{
				// Without scrolling, the label titles the component itself, and no border is set
				// when label is null.
				if (label != null)
				{
					first.setBorder(BorderFactory.createTitledBorder(label));
				}
				add(first, BorderLayout.CENTER);
			}
		}
	}

	/**
	 * Null until layoutComponents has run with showScroll true.
	 */
	public JScrollPane getScrollpane()
	{
		return scrollpane;
	}

	private void addExtraComponents(boolean above, List components)
	{
		JPanel extraPanel = new JPanel();
		extraPanel.setBackground(Wizard.WIZARD_BEIGE);
		// One row per component; for example, three extra components give a 3x1 grid of
		// equal-height rows.
		int nRows = components.size();
		extraPanel.setLayout(new GridLayout(nRows, 1));
		for (int i = 0; i < nRows; i++)
		{
			extraPanel.add((JComponent) components.get(i));
		}
		if (above)
		{
			add(extraPanel, BorderLayout.NORTH);
		}
		else
		{
			add(extraPanel, BorderLayout.SOUTH);
		}
	}
}
