/*
 * Asks the user for a registration key and shows the outcome of registering it.
 */
package com.bridevik.keys;

import com.bridevik.*;
import com.bridevik.utils.*;

import javax.swing.*;

public class SoftwareRegistration 
{
	public static void handleRegistration(JFrame frame) {
		String key = JOptionPane.showInputDialog(frame, Messages.getString("REGISTER_ENTER_KEY"));
		if( key == null ) {
			return;
		}
		// A blank key reports an empty key without calling the service; a null answer from
		// register is reported as the service being unavailable.
		String answer = key.trim().length() == 0 ? Messages.getString("REGISTER_EMPTY_KEY") : new HTTPUtils().register(key.trim());
		JOptionPane.showMessageDialog(frame, answer != null ? answer : Messages.getString("REGISTER_NO_SERVICE"));
	}
}
