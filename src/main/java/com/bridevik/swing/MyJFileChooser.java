package com.bridevik.swing;

import com.bridevik.Messages;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class MyJFileChooser extends JFileChooser 
{
	public MyJFileChooser() {
		super(getDefautDirectory());
	}

	public static File getDefautDirectory() {
		return new File(System.getProperty("user.home"));
	}

	public static File choosePackage(Component parent, boolean save, String projectName) {
		MyJFileChooser chooser = new MyJFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter(Messages.getString("PACKAGE_FILES"), "zip"));
		if( save ) {
			chooser.setSelectedFile(new File(getDefautDirectory(), projectName + ".zip"));
		}
		int answer = save ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
		return answer == APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}
}
