package com.bridevik.photobook.command;

import com.bridevik.Messages;
import com.bridevik.swing.MyJFileChooser;
import com.bridevik.swing.multifilechooser.JMultiFileChooser;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

/**
 * Insert puts photos before the selected page (after the front cover), Append before the back
 * cover; Delete removes the selected inner page.
 */
public class PageCommand extends BookCommand 
{
	public static final int INSERT = 0;
	public static final int APPEND = 1;
	public static final int DELETE = 2;

	private final int mode;

	public PageCommand(String name, int mode) {
		super(name);
		this.mode = mode;
	}

	public void actionPerformed(ActionEvent e) {
		List<String> pages = window.getBook().getPages();
		int selected = window.getUIContext().getBookEditor().getSelectedPage();
		if( mode == DELETE ) {
			if( selected <= 0 || selected >= pages.size() - 1 ) {
				return;
			}
			pages.remove(selected);
		} else {
			File[] photos = JMultiFileChooser.selectFiles(parent(), Messages.getString("SELECT_PHOTOS"), MyJFileChooser.getDefautDirectory());
			if( photos == null ) {
				return;
			}
			int at = mode == APPEND ? pages.size() - 1 : Math.max(1, selected);
			for( File photo : photos ) {
				pages.add(at++, photo.getPath());
			}
		}
		edited();
	}
}
