/*
 * Asks the user for one or more image files, starting in the given folder, and gives them back, or
 * null when the user cancels.
 */
package com.bridevik.swing.multifilechooser;

import com.bridevik.*;
import com.bridevik.swing.*;

import java.awt.*;
import java.io.*;

import javax.imageio.*;
import javax.swing.*;
import javax.swing.filechooser.*;

public class JMultiFileChooser 
{
	public static File[] selectFiles(Window parent, String title, File directory) {
		MyJFileChooser chooser = new MyJFileChooser();
		chooser.setCurrentDirectory(directory);
		chooser.setDialogTitle(title);
		chooser.setMultiSelectionEnabled(true);
		// The filter lists every suffix that ImageIO has a reader for, so the files offered match
		// the formats ImageIO.read can decode.
		chooser.setFileFilter(new FileNameExtensionFilter(Messages.getString("IMAGE_FILES"), ImageIO.getReaderFileSuffixes()));
		return chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFiles() : null;
	}
}
