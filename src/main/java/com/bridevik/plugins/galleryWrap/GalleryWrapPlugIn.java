/*
 * Plug-in for the gallery wrap product type. It hands the base product plug-in a type id, a
 * table-of-contents XML file, a default cover image and a thumbnail folder, all under the user's
 * "wraps" app folder. New projects start from a multi-file image chooser. Both new and opened
 * projects get a one-shot Swing timer that fires half a second after the call returns, to refresh
 * the preview or relayout the window. Each project keeps an XML file named after it plus a PNG
 * thumbnail, and cleanup deletes both.
 */
package com.bridevik.plugins.galleryWrap;

import com.cmc.shared.storage.MySettings;
import com.cmc.shared.util.Debug;
import com.cmc.shared.util.MyFileSystem;
import com.bridevik.Messages;
import com.bridevik.framework.utils.RotatedFile;
import com.bridevik.platform.ApplicationDescriptor;
import com.bridevik.platform.ApplicationHost;
import com.bridevik.plugins.BaseProductApplicationUI;
import com.bridevik.plugins.BaseProductPlugIn;
import com.bridevik.plugins.BaseProductProjectItem;
import com.bridevik.plugins.uTocItem;
import com.bridevik.spi.ProjectItem;
import com.bridevik.swing.MyJFileChooser;
import com.bridevik.swing.multifilechooser.JMultiFileChooser;
import com.bridevik.utils.BaseExportProject;
import com.bridevik.utils.BaseImportProject;
import com.bridevik.utils.BridevikUtils;
import com.bridevik.utils.ExportImportPackage;
import com.bridevik.utils.HTTPUtils;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Timer;

public class GalleryWrapPlugIn extends BaseProductPlugIn {
	
	public static final int galleryWrapType = 2;
	public GalleryWrapPlugIn(){
		// The thumbnail base is a "wraps" folder nested inside the wraps folder, so a thumbnail
		// sits at wraps/wraps/<name>.png.
		super(galleryWrapType, new File(BridevikUtils.getUserAppFolder("wraps"), "wraptoc.xml"), new RotatedFile(BridevikUtils.getResourceDir(),"gallerywrap_def_cover.png"), getWrapThumbnailsBase());
	}
	public void init(){
		// Registered before super.init(), so the translator is already added when base
		// initialisation runs.
		MySettings.addTranslator(ExportImportPackage.TRANSLATOR);
		super.init();
	}

	@Override
	public boolean hasSupportedProjects() {
		return WrapUtils.wrapsSupported();
	}
	@Override
	public void initProducts() {
	}

	@Override
	public BaseProductApplicationUI getApplicationUI(ProjectItem projectItem) {
		return new WrapApplicationUI();
	}

	@Override
	public ApplicationDescriptor getDescriptor() {
		return new GalleryWrapApplicationDescriptor();
	}

	@Override
	public boolean validateEntry(uTocItem entry) {
		// An entry named "beach" counts as valid only while wraps/beach.xml exists.
		return getWrapFile(entry.getName()).exists();
		
	}
	
	@Override
	public String getProjectPrice(ProjectItem toc) {
		// Assumes the item is a BaseProductProjectItem whose UI is a WrapApplicationUI; any other
		// item fails with a ClassCastException.
		int pid=((WrapApplicationUI)((BaseProductProjectItem)toc).getUI()).getProductID();
		
		return (new HTTPUtils().getProductPrice(pid,1));
	}
	
	@Override
	public ProjectItem newProjectItem() {	
		BaseProductProjectItem projectItem = null;
		File[] files = JMultiFileChooser.selectFiles(ApplicationHost.getInstance().getFirstWindow(), Messages.getString("WRAPS_SELECT_IMAGES_TITLE"), MyJFileChooser.getDefaultDirectory());
		// A cancelled chooser or an empty selection leaves projectItem null, so no project is
		// created.
		if(files != null && files.length > 0){	
			projectItem = (BaseProductProjectItem) super.newProjectItem();
			if (projectItem == null)
				return null;
			final WrapApplicationUI wrapUi = (WrapApplicationUI) projectItem.getUI();
			wrapUi.setImagePanel(files);
			// Every chosen file goes to the image panel, but only a single selection also becomes
			// the wrap image.
			if (files.length==1)
				wrapUi.setImage(files[0]);
			// refresh the wrap preview once the UI has been laid out
			ActionListener taskPerformer = new ActionListener() {
		          public void actionPerformed(ActionEvent evt) {			            
			          wrapUi.getMainUIPanel().updateWrap();	
		          }
		      };			
		      // Fires once, 500 ms later on the Swing event thread, after this method has already
		      // returned the new item.
		      Timer timer = new Timer(500,taskPerformer);
		      timer.setRepeats(false);
		      timer.start();

		}

		return projectItem;
	}
	@Override
	public boolean openProjectItem(ProjectItem projectItem) {
		boolean result = super.openProjectItem(projectItem);
		 
		// The timer is scheduled whenever an item was passed, even if super reported failure; that
		// result is returned unchanged.
		if (projectItem!=null) {
			final WrapApplicationUI wrapUi = (WrapApplicationUI) ((BaseProductProjectItem)projectItem).getUI();
			// nudge the window size to force a relayout
			ActionListener taskPerformer = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {			            
					Container c=wrapUi.getMainUIPanel().getTopLevelAncestor();
					Dimension size=c.getSize();
					// Each open widens the window by one pixel, e.g. 800x600 becomes 801x600,
					// which triggers a relayout.
					c.setSize(size.width+1, size.height);
				}
			};			
			Timer timer = new Timer(500,taskPerformer);
			timer.setRepeats(false);
			timer.start();
			
		}
		return result;
	}
	public static File getWrapFile(String name){
		return new File(getWrapBase(),name+".xml");
	}
	
	public static File getWrapBase(){
		return BridevikUtils.getUserAppFolder("wraps");
	}
	
	public static File getWrapThumbnailsBase(){
		return new File(getWrapBase(),"wraps");
	}
	
	@Override
	protected void cleanUpProject(ProjectItem project) {
		File file = getWrapFile(project.getName());
		MyFileSystem mfs=new MyFileSystem();
		mfs.delete(file);
		// The thumbnail path must match the one the project wrote under the nested thumbnail
		// folder, or the PNG stays behind.
		file = new File(getWrapThumbnailsBase(),project.getName()+".png");
		mfs.delete(file);
	}
	@Override
	protected BaseExportProject getExporter(ProjectItem projectItem) {
		return new ExportWrap(projectItem, ApplicationHost.getInstance().getApplication().getUI() );
	}
	@Override
	protected BaseImportProject getImporter() {
		return new ImportWrap(ApplicationHost.getInstance().getApplication().getUI());
	}
	@Override
	public void removeProjectItemListener(final ProjectItem toc) {
	}
	@Override
	public void rebuildToc() {
		Debug.debug("Perform rebuild TOC wraps - not yet implemented");		
	}

}
