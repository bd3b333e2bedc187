/*
 * Marks an UpdateState as both updated and same whenever an action fires or a key is typed, and
 * reset clears both flags. Key pressed and released events are ignored. A null state is allowed,
 * and every event is then ignored.
 */
package com.soltevo.dlm.ui.gui.profile.multiple;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UpdateListener implements KeyListener, ActionListener
{
	private MPUSettings.UpdateState updateState;
	
	public UpdateListener(MPUSettings.UpdateState updateState)
	{
		this.updateState = updateState;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		update();
	}

	public void keyPressed(KeyEvent e)
	{
	}

	public void keyReleased(KeyEvent e)
	{
	}

	/**
	 * Tell the tab that I've changed!
	 */
	public void keyTyped(KeyEvent e)
	{
		update();
	}
	
	/**
	 * Setting same together with update records that the value entered now applies to every
	 * profile rather than varying.
	 */
	protected void update()
	{
		if (updateState != null)
		{
			updateState.setUpdate(true);
			updateState.setSame(true);
		}
	}
	
	/**
	 * Returns the state to not updated and not same.
	 */
	public void reset()
	{
		if (updateState != null)
		{
			updateState.setUpdate(false);
			updateState.setSame(false);
		}
	}

	public static void main(String[] args)
	{
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		JPanel panel = new JPanel();
		
		JTextField textField = new JTextField(10);
		
		panel.add(textField);

		JButton button = new JButton("Test Button");
		panel.add(button);
		
		// A null state makes every event a no-op, so the frame only exercises the listener wiring.
		UpdateListener updateListener = new UpdateListener(null);
		
		textField.addKeyListener(updateListener);
		button.addActionListener(updateListener);
		
		frame.setContentPane(panel);
		frame.pack();
		frame.setVisible(true);
	}
}
