package com.bridevik.swing.multifilechooser;

import com.bridevik.Messages;
import com.bridevik.swing.MyJFileChooser;

import java.awt.Window;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class JMultiFileChooser 
{
	public static File[] selectFiles(Window parent, String title, File directory) {
		MyJFileChooser chooser = new MyJFileChooser();
		chooser.setCurrentDirectory(directory);
		chooser.setDialogTitle(title);
		chooser.setMultiSelectionEnabled(true);
		chooser.setFileFilter(new FileNameExtensionFilter(Messages.getString("IMAGE_FILES"), ImageIO.getReaderFileSuffixes()));
		return chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFiles() : null;
	}
}
