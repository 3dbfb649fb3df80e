/*
 * Toggle button that calls the subclass's performButtonSelected on each action event, so every
 * click runs it, both when the button is selected and when it is deselected.
 */
package com.bridevik.swing;

import java.awt.event.*;

import javax.swing.*;

public abstract class AbstractMinimizingButton extends JToggleButton 
{
	public AbstractMinimizingButton(String text) {
		super(text);
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				performButtonSelected();
			}});
	}

	public abstract void performButtonSelected();
}
