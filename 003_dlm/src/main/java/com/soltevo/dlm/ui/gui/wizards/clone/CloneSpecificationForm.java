package com.soltevo.dlm.ui.gui.wizards.clone;

import java.awt.BorderLayout;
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

/**
 * A LayoutPanel that shows its main component either inside a JScrollPane or directly,
 * with optional extra components above and below it.
 */ 

public class CloneSpecificationForm extends LayoutPanel{

	private String label;
	private List<Component> aboveComponents = new ArrayList<Component>();
	private List<Component> belowComponents = new ArrayList<Component>();
	private JScrollPane scrollpane;
	
	/**
	 * Creates a new CloneSpecificationForm. If showScroll is true, then a JScrollPane will
	 * be used to host the main component.
	 * @param unitIncrement The desired unit increment (in pixels) for scrolling.
	 */
	
	public CloneSpecificationForm(int unitIncrement, boolean showScroll) {
		// unitIncrement takes effect only when showScroll is true; without a scroll pane it is
		// ignored.
		super();
		setOpaque(false);
		if(showScroll){
			scrollpane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
													JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollpane.getVerticalScrollBar().setUnitIncrement(unitIncrement);
		}
	}

	public void setLabel(String label){
		this.label = label;
	}
	
	/**
	 * Appends a component to be displayed above the normal content of this form.
	 * 
	 * @param c The JComponent to be displayed on top of the rest
	 */
	public void addExtraUpperComponent(JComponent c){
		aboveComponents.add(c);
	}
	
	/**
	 * Appends a component to be displayed below the normal content of this form.
	 * @param c The JComponent to be displayed below the rest
	 */
	public void addExtraLowerComponent(JComponent c){
		belowComponents.add(c);
	}
	
	/**
	 * Sets the main content component.
	 */
	
	public void setLargeComponent(JComponent c){
		addComponent(c);
	}
	
	/**
	 * Lays out the extra components and the main content once the panel has content.
	 */
	protected final void layoutComponents() {
		// Does nothing until setLargeComponent has added content. Only the first added component
		// is shown as the main content.
		if (_components.size() > 0) {
			// Extra components go NORTH and SOUTH, and the main content goes CENTER.
			setLayout(new BorderLayout());
			
			if(aboveComponents.size() > 0){
				addExtraComponents(true, aboveComponents);
			}
			
			if(belowComponents.size() > 0){
				addExtraComponents(false, belowComponents);
			}
			// The normal content (i.e. not the extra components)
			
			JComponent first = (JComponent) _components.firstElement();

			// Do we need a scrollpane?
			if(scrollpane != null){
				scrollpane.setViewportView(first);
				scrollpane.getViewport().setBackground(LookAndFeel.getPropertyBackgroundColor());
				scrollpane.setBackground(Wizard.WIZARD_BEIGE);
				// With a scroll pane the title border goes on the pane and is skipped when label
				// is null.
				if(label != null){
					scrollpane.setBorder(BorderFactory.createTitledBorder(label));
				}
				add(scrollpane, "Center");
			}else{
				first.setBorder(BorderFactory.createTitledBorder(label));
				add(first, "Center");
			}
		}
	}

	public JScrollPane getScrollpane() {
		return scrollpane;
	}

	/**
	 * Stacks the components in one column of equal-height rows, in the order they were added.
	 * Every element must be a JComponent for the cast.
	 */
	private void addExtraComponents(boolean above, List components){

		JPanel extraPanel = new JPanel();
		extraPanel.setBackground(Wizard.WIZARD_BEIGE);

		int nRows = components.size();		
		extraPanel.setLayout(new GridLayout(nRows, 1));
		
		for(int i = 0; i<nRows; i++){
			extraPanel.add((JComponent)components.get(i));
		}
		
		if(above){
			add(extraPanel, BorderLayout.NORTH);
		}else{
			add(extraPanel, BorderLayout.SOUTH);
		}
		
	}

}
