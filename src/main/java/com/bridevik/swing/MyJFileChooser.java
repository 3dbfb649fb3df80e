/*
 * File chooser that opens in the user's home folder. choosePackage uses it to ask for a zip
 * package to open or save and gives back the chosen file, or null when the user cancels.
 */
package com.bridevik.swing;

import com.bridevik.*;

import java.awt.*;
import java.io.*;

import javax.swing.*;
import javax.swing.filechooser.*;

public class MyJFileChooser extends JFileChooser 
{
	public MyJFileChooser() {
		super(getDefaultDirectory());
	}

	public static File getDefaultDirectory() {
		return new File(System.getProperty("user.home"));
	}

	public static File choosePackage(Component parent, boolean save, String projectName) {
		MyJFileChooser chooser = new MyJFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter(Messages.getString("PACKAGE_FILES"), "zip"));
		if( save ) {
			// When saving, the file name is filled in as the project name plus .zip in the home
			// folder, so a project named gift gives gift.zip there.
			chooser.setSelectedFile(new File(getDefaultDirectory(), projectName + ".zip"));
		}
		int answer = save ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
		return answer == APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}
}
