/*
 * Connects the photo book editor to the host's project-provider interface by loading saved books
 * from the table-of-contents file and running the editor's command objects to create, open,
 * delete, import, export, save and close them. Wizard, delete and window-initialisation work is
 * wrapped in a SwingRunnable and run through safeInvokeAndWait; the caller blocks until it
 * finishes and reads the value passed to setResult. Each book reaches the host as the inner
 * BookProjectItem, which holds a summary and a thumbnail file and draws a framed cover preview.
 * Opening a book, directly or after import, initialises the main window if needed, then allocates
 * a host window, then runs the open command.
 */
package com.bridevik.photobook;

import com.cmc.shared.image.LoaderNotifier;
import com.cmc.shared.image.MemoryManager;
import com.cmc.shared.swing.SwingRunnable;
import com.cmc.shared.swing.SwingTools;
import com.cmc.shared.util.Debug;
import com.bridevik.Messages;
import com.bridevik.analytics.GoogleAnalytics;
import com.bridevik.laf.BrideVikLookAndFeel;
import com.bridevik.photobook.command.BookCloseCommand;
import com.bridevik.photobook.command.BookDeleteCommand;
import com.bridevik.photobook.command.BookOpenCommand;
import com.bridevik.photobook.command.BookSaveCommand;
import com.bridevik.photobook.command.InvokeEasyWizardCommand;
import com.bridevik.photobook.command.ProjectExportCommand;
import com.bridevik.photobook.command.ProjectImportCommand;
import com.bridevik.photobook.content.ContentManager;
import com.bridevik.photobook.dao.BookProjectDAO;
import com.bridevik.photobook.dao.BookTypesDAO;
import com.bridevik.photobook.domain.BookProject;
import com.bridevik.photobook.domain.BookProjectSummary;
import com.bridevik.photobook.ui.BookMenuBar;
import com.bridevik.photobook.ui.MainWindow;
import com.bridevik.platform.ApplicationDescriptor;
import com.bridevik.platform.ApplicationHost;
import com.bridevik.platform.ApplicationSupport;
import com.bridevik.spi.AbstractProjectItem;
import com.bridevik.spi.ProjectItem;
import com.bridevik.spi.ProjectProviderSPI;
import com.bridevik.utils.BridevikUtils;
import com.bridevik.utils.HTTPUtils;
import com.bridevik.utils.ImportPackageProcessor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.MenuElement;
import javax.swing.UIManager;

public class PhotoBookMPCPlugin extends HostedPhotoBookApp implements ProjectProviderSPI 
{
	protected static final int thumbSize = 200;
	/**
	 * Every BookProjectDAO in this class is built on the file returned here, so overriding it
	 * redirects listing, opening, importing and TOC rebuilding together.
	 */
	protected File getBooksTOC()
	{
		return PhotoBookApp.getBooksTOC();
	}

	/* (non-Javadoc)
	 * @see com.bridevik.spi.ProjectProviderSPI#getProjectsList()
	 */
	public List<ProjectItem> getProjectsList() {
		List<ProjectItem> result = new ArrayList<ProjectItem>();
		
		// A fresh DAO is made on each call, so the list always reflects the TOC file as it is now,
		// in the order the DAO returns it.
		BookProjectDAO dao = new BookProjectDAO(getBooksTOC());
		List<BookProjectSummary> summaries = dao.retrieveTOC();
		
		for (BookProjectSummary summary : summaries)
		{
			BookProjectItem tocItem = new BookProjectItem();
			tocItem.setThumbnail(dao.retrieveProjectThumbnail(summary));
			tocItem.setBookSummary(summary);
			result.add(tocItem);
		}
		
		return result;
	}
	
	
	
	/**
	 * The cast throws ClassCastException for any other item type. Names match ignoring case, and
	 * the loop does not stop at a match, so if several summaries match, the last one wins. With no
	 * match the item comes back unchanged.
	 */
	public ProjectItem retrieveProjectItem (ProjectItem item)
	{
		BookProjectItem result = (BookProjectItem)item;
		
		BookProjectDAO dao = new BookProjectDAO(getBooksTOC());
		List<BookProjectSummary> summaries = dao.retrieveTOC();
		
		for (BookProjectSummary summary : summaries)
		{
			if (summary.getName().equalsIgnoreCase(item.getName()))
			{
				result.setThumbnail(dao.retrieveProjectThumbnail(summary));
				result.setBookSummary(summary);
			}
		}					
		
		return result;
	}
	public ProjectItem retrieveProjectItem (String projectName)
	{
		// The constructor gives this placeholder the default name, and setName then overwrites it,
		// so only the name takes part in the lookup.
		AbstractProjectItem item = new BookProjectItem();
		item.setName(projectName);
		return retrieveProjectItem(item);
	}
	
	public boolean hasSupportedProjects ()
	{
		BookTypesDAO dao = new BookTypesDAO();
		
		// If the content manager's booktypes file is missing, the DAO reads booktypes.xml from the
		// installed shared folder instead.
		if (!ContentManager.getInstance().getBookTypesFile().exists())
		{
			dao.setFile(new File(ApplicationSupport.getInstalledSharedFolder().toString()+File.separator+"booktypes"+File.separator+"booktypes.xml"));
		}
		
		// True when at least one product exists for getProjectType().
		return !dao.retrieveProducts(getProjectType(), false).isEmpty();
	}

	/* (non-Javadoc)
	 * @see com.bridevik.spi.ProjectProviderSPI#newProjectItem()
	 */
	public ProjectItem newProjectItem() {
		// Stays null when the wizard hands back no project, or when anything thrown below is
		// caught, logged and reported in a dialog.
		BookProjectItem result = null; 
		
		try
		{
			GoogleAnalytics.GATrack("New project: " + getProjectTypeName());
			
			// The wizard runs on the Swing event thread while this thread waits; its project comes
			// back through setResult.
			SwingRunnable runnable = new SwingRunnable ()
			{
				public void run ()
				{
					InvokeEasyWizardCommand command = getInvokeWizardCommand();
					command.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
					setResult(command.getProject());
				}
			};
			
			SwingTools.safeInvokeAndWait(runnable);
				
			BookProject book = (BookProject)runnable.getResult();
			
			if (book != null)
			{
				result = new BookProjectItem ();			
				result.setBookSummary(book);
				// A new book has no stored thumbnail yet, so it points at the default cover image
				// in the resource folder.
				result.setThumbnail(new File(ApplicationSupport.getResourceFolder (), "book_def_cover.png"));
				
				// A host window is allocated only when the wizard produced a book.
				ApplicationHost.getInstance().allocateApplicationWindow(getDescriptor().getID());
			}
			
		}
		catch (Throwable t)
		{
			Debug.debug(t);
			SwingTools.showMessageDialog(getUI(), "Failed to create new project.\n\n"+ t.getMessage());
		}
		
		return result;
	}
	
	/**
	 * Protected so a subclass can supply a different wizard command; it is parented to the main
	 * window.
	 */
	protected InvokeEasyWizardCommand getInvokeWizardCommand() {
		return new InvokeEasyWizardCommand("", app.getMainWindow());
	}

	/* (non-Javadoc)
	 * @see com.bridevik.spi.ProjectProviderSPI#openProjectItem(com.bridevik.spi.ProjectItem)
	 */
	public boolean openProjectItem(final ProjectItem item) {
		
		GoogleAnalytics.GATrack("Opened: " + getProjectTypeName());
		// The analytics call has already run before this type check can throw.
		if (!(item instanceof BookProjectItem))
			throw new RuntimeException ("PhotoBookMPCPlugin expects instance of BookProjectItem to be passed.");
		
		// The open command below uses the main window, so it must be initialised first; init runs
		// synchronously on the Swing thread.
		if (! ((MainWindow)getUI()).isReady())
		{
			SwingRunnable runnable = new SwingRunnable ()
			{
				public void run ()
				{
					((MainWindow)getUI()).init();
				}
			};
			
			SwingTools.safeInvokeAndWait(runnable);
		}
		ApplicationHost.getInstance().allocateApplicationWindow(getDescriptor().getID());
		BookOpenCommand open = app.getMainWindow().getCommandContext().getBookOpenCommand();
		open.setWindow((MainWindow)getUI());
		BookProjectDAO bookDao = new BookProjectDAO(getBooksTOC());
		open.setDao(bookDao);
		// The item's summary is replaced by the full project loaded from disk, so later
		// getBookSummary calls on this item see the loaded BookProject.
		BookProject project = bookDao.retrieveProject(((BookProjectItem)item).getBookSummary());
		((BookProjectItem)item).setBookSummary(project);
		open.setProject(project);
		open.openBook(true);
		
		return true;
	}

	/* (non-Javadoc)
	 * @see com.bridevik.spi.ProjectProviderSPI#deleteProjectItem(com.bridevik.spi.ProjectItem)
	 */
	public boolean deleteProjectItem(ProjectItem item)
	{
		return deleteProjectItem(item, false);
	}
		
	/**
	 * The delete command runs on the Swing thread; silent is passed to doIt, and the returned
	 * value is the command's completion flag, unboxed.
	 */
	public boolean deleteProjectItem(final ProjectItem item, final boolean silent) {
		
		if (!(item instanceof BookProjectItem))
			throw new RuntimeException ("PhotoBookMPCPlugin expects instance of BookProjectItem to be passed.");
		
		SwingRunnable runnable = new SwingRunnable ()
		{
			public void run ()
			{
				BookDeleteCommand delete = app.getMainWindow().getCommandContext().getBookDeleteCommand();
				delete.setWindow((MainWindow)getUI());
				delete.setProjectSummary(((BookProjectItem)item).getBookSummary());
				delete.doIt(silent);
				setResult(delete.isCompletionSuccess());
			}
		};
		
		SwingTools.safeInvokeAndWait(runnable);
		return (Boolean)runnable.getResult();
	}

	/* (non-Javadoc)
	 * @see com.bridevik.spi.ProjectProviderSPI#addProjectItemListener(com.bridevik.spi.ProjectItem)
	 */
	public void addProjectItemListener(ProjectItem item) {
		// Registers the item with seven commands so it receives property changes from save, save
		// as, book change, page insert, append, delete and open. removeProjectItemListener must
		// name the same seven commands.
		app.getMainWindow().getCommandContext().getBookSaveCommand().addPropertyChangeListener(item);
		app.getMainWindow().getCommandContext().getBookSaveAsCommand().addPropertyChangeListener(item);
		app.getMainWindow().getCommandContext().getBookChangeCommand().addPropertyChangeListener(item);
		app.getMainWindow().getCommandContext().getPageInsertCommand().addPropertyChangeListener(item);
		app.getMainWindow().getCommandContext().getPageAppendCommand().addPropertyChangeListener(item);
		app.getMainWindow().getCommandContext().getPageDeleteCommand().addPropertyChangeListener(item);
		app.getMainWindow().getCommandContext().getBookOpenCommand().addPropertyChangeListener(item);
	}

	/* (non-Javadoc)
	 * @see com.bridevik.spi.ProjectProviderSPI#removeProjectItemListener(com.bridevik.spi.ProjectItem)
	 */
	public void removeProjectItemListener(ProjectItem item) {
		app.getMainWindow().getCommandContext().getBookSaveCommand().removePropertyChangeListener(item);
		app.getMainWindow().getCommandContext().getBookSaveAsCommand().removePropertyChangeListener(item);
		app.getMainWindow().getCommandContext().getBookChangeCommand().removePropertyChangeListener(item);
		app.getMainWindow().getCommandContext().getPageInsertCommand().removePropertyChangeListener(item);
		app.getMainWindow().getCommandContext().getPageAppendCommand().removePropertyChangeListener(item);
		app.getMainWindow().getCommandContext().getPageDeleteCommand().removePropertyChangeListener(item);
		app.getMainWindow().getCommandContext().getBookOpenCommand().removePropertyChangeListener(item);
	}

	/* (non-Javadoc)
	 * @see com.bridevik.spi.ProjectProviderSPI#saveProjectItem(com.bridevik.spi.ProjectItem)
	 */
	public void saveProjectItem(ProjectItem item) {
		// The item argument is not used; the command saves whatever book it targets in the main
		// window.
		BookSaveCommand command = app.getMainWindow().getCommandContext().getBookSaveCommand();
		command.execute();
	}



	/* (non-Javadoc)
	 * @see com.bridevik.spi.ProjectProviderSPI#addProject(com.bridevik.utils.ImportPackageProcessor)
	 */
	public void addProject(ImportPackageProcessor importer) {
	}
	
	/**
	 * Closes the open book through the close command.
	 * 
	 * false = cancel 
	 * 
	 */
	public boolean closeProjectItem(com.bridevik.spi.ProjectItem item)
	{
		// The item argument is not used. The result is the command's own; as the method comment
		// says, false means the close was cancelled.
		BookCloseCommand close = app.getMainWindow().getCommandContext().getBookCloseCommand();
		
		return close.execute();
	}

	/**
	 * Export is driven only by the item's name and this plugin's project type; the method returns
	 * true once doIt returns.
	 */
	public boolean exportProjectItem(ProjectItem item) 
	{
		if (!(item instanceof BookProjectItem))
			throw new RuntimeException ("PhotoBookMPCPlugin expects instance of BookProjectItem to be passed.");
		
		ProjectExportCommand export = app.getMainWindow().getCommandContext().getProjectExportCommand();
		export.setWindow((MainWindow)getUI());
		export.setProjectName(item.getName());
		export.setProjectType(getProjectType());
		export.doIt();
		
		return true;
	}

	/**
	 * Subclasses override this; the value selects products in hasSupportedProjects and is passed
	 * to import, export and menu building.
	 */
	protected int getProjectType ()
	{
		return 0;
	}
	
	public ProjectItem importProjectItem ()
	{
		BookProjectItem result = new BookProjectItem();
		
		 ProjectImportCommand importer = app.getMainWindow().getCommandContext().getProjectImportCommand();
		 importer.setProjectType(getProjectType());
		 importer.doIt();
		 
		 BookProject project = importer.getProject();
		 
		 BookProjectDAO dao = new BookProjectDAO(getBooksTOC());
		 // The thumbnail comes from the same DAO that is later handed to the open command.
		 result.setThumbnail(dao.retrieveProjectThumbnail(project));
		 result.setBookSummary(project);
		 
		 
		 // The book is opened only when the importer's open-after-import flag is set, using the
		 // same init, allocate, open order as openProjectItem.
		 if (importer.isOpenAfterImport())
		 {
			 if (! ((MainWindow)getUI()).isReady())
			 {
				 SwingRunnable runnable = new SwingRunnable ()
					{
						public void run ()
						{
							((MainWindow)getUI()).init();
						}
					};
					
					SwingTools.safeInvokeAndWait(runnable);
			 }
			 ApplicationHost.getInstance().allocateApplicationWindow(getDescriptor().getID());
			 BookOpenCommand open = app.getMainWindow().getCommandContext().getBookOpenCommand();
			 open.setWindow((MainWindow)getUI());
			 open.setDao(dao);
			 open.setProject(project);
			 
			 
			 open.openBook(true);
			 // Marks the item as open so the host knows the import also opened the book.
			 result.setIsOpen(true);
		 }
		 
		
		 
		return result;
		
	}

	/* (non-Javadoc)
	 * @see com.bridevik.spi.ProjectProviderSPI#rebuildToc()
	 */
	public void rebuildToc()
	{
		Debug.debug("Perform rebuild TOC books: " +getBooksTOC().getPath());
		BookProjectDAO dao = new BookProjectDAO(getBooksTOC());
		dao.rebuildToc();
	}
	
	/* (non-Javadoc)
	 * @see com.bridevik.spi.ProjectProviderSPI#getProjectPrice(com.bridevik.spi.ProjectItem)
	 */
	public String getProjectPrice(ProjectItem item)
	{
		// The price is for the book currently in the main window, not for the item passed in.
		String result = "";
		
		
		try
		{
			int pid = app.getMainWindow().getBook().getProduct().getProductID();
			// Two is subtracted from the editor's page count; for example, 22 editor pages are
			// priced as 20.
			int pages = app.getMainWindow().getUIContext().getBookEditor().getPageCount()-2;
			
			result = new HTTPUtils().getProductPrice(pid, pages);
			
			// Gives, for example, "<price> | 20 <localized header>"; a null price is returned as
			// null.
			if (result != null)
				result += " | "+pages+" "+Messages.getString("WIZARD_PAGE_HEADER");
		}
		catch (Exception e)
		{
			// Any failure, such as no book being open, yields a single space.
			result = " ";
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see com.bridevik.spi.ProjectProviderSPI#getProjectTypeName()
	 */
	public String getProjectTypeName() {
		return getDescriptor().getName();
	}

	/**
	 * The summary supplies name, dates and description, and setName and setDescription write
	 * through to it. A new item starts with a fresh summary named by getDefaultProjectName().
	 */
	class BookProjectItem extends AbstractProjectItem
	{
		/**
		 * Only checked for non-null by getThumbnailImage, which loads its images from the
		 * summary's location instead.
		 */
		private File tnFile = null;
		private BookProjectSummary summary = null;
		
		public BookProjectItem ()
		{
			summary = new BookProjectSummary();
			summary.setName(getDefaultProjectName());
		}
		
		
		public String getDate() {
			return summary.getCreationDate();
		}
		
		public long getLongDate() {
			return summary.getLongCreationDate();
		}		
		
		public String getName() {
			return summary.getName();
		}
		
		/**
		 * Returns null when no thumbnail file is set, when <location>/<name>_tn/1.jpg is missing,
		 * or when any exception occurs while loading or drawing.
		 */
		public java.awt.image.BufferedImage getThumbnailImage(LoaderNotifier notifier) {
			BufferedImage result = null;
			try 
			{
				if (getThumbnail() != null)
				{
					File tnFile =  new File (new File(getBookSummary().getLocation(), getBookSummary().getName()+"_tn"), "1.jpg");
					if (tnFile.exists())
					{
						// When the summary's flag is set and 2.jpg exists, 1.jpg is drawn on the
						// left half and 2.jpg on the right half; otherwise 1.jpg alone fills the
						// right half.
						boolean booksDrawasOnInnerCovers = getBookSummary().isBooksDrawasOnInnerCovers();
						File innerCoverFile = null;
						if( booksDrawasOnInnerCovers ){
							innerCoverFile = new File (new File(getBookSummary().getLocation(), getBookSummary().getName()+"_tn"), "2.jpg");
							innerCoverFile = innerCoverFile.exists() ? innerCoverFile : null;
						}

						BufferedImage tn = MemoryManager.getImageLoader().loadImage(tnFile, null, notifier);
						BufferedImage tnInner = null;
						if(innerCoverFile != null){
							tnInner = MemoryManager.getImageLoader().loadImage(innerCoverFile, null, notifier);
						}
						// The frame is picked by the cover's shape: wider gives book_l.png, taller
						// gives book_p.png, equal gives book_s.png; for example, 300x200 uses
						// book_l.png.
						BufferedImage frame = MemoryManager.getImageLoader().loadImage(new File(BridevikUtils.getResourceDir(), tn.getWidth() > tn.getHeight() ? "book_l.png" : (tn.getWidth() < tn.getHeight() ? "book_p.png" : "book_s.png")));
						// The canvas is exactly the frame's size, so r starts at the origin and
						// r.width - frame.getWidth() is 0 in every expression below.
						result = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_ARGB);
						Graphics2D g = result.createGraphics();
						g.setBackground(Color.white);
						Rectangle r = new Rectangle (result.getWidth(), result.getHeight());
						int margin = 3;
						
						// Fills the frame area inset by the 3-pixel margin; for a 200x150 frame
						// that is x 3..197 and y 3..147.
						g.fillRect(r.x+(r.width - frame.getWidth ()) + margin, r.y+(r.height - frame.getHeight())+margin, frame.getWidth ()-2*margin, frame.getHeight()-2*margin);
						if( tnInner != null){
							// The left page is scaled into x from margin to half the width; for a
							// 200x150 frame that is (3,3) to (100,147).
							g.drawImage(tn, 
									r.x+r.width-frame.getWidth()+margin, r.y+r.height-frame.getHeight()+margin, 
									r.x+r.width/2, r.y+r.height-margin,
									0,0, tn.getWidth(), tn.getHeight(), null);
							
							tn = tnInner;
						}
						// The right page is scaled from half the width to width minus margin, for
						// example (100,3) to (197,147).
						g.drawImage(tn, 
									r.x+r.width-frame.getWidth()/2, r.y+r.height-frame.getHeight()+margin, 
									r.x+r.width - margin, r.y+r.height-margin,
									0,0, tn.getWidth(), tn.getHeight(), null);
						

						
						
						
						// The frame is drawn last so it lies on top of both pages.
						g.drawImage(frame, r.x+r.width-frame.getWidth(), r.y+r.height-frame.getHeight(), r.x+r.width, r.y+r.height, 0, 0, frame.getWidth(), frame.getHeight(), null);
						g.dispose();
				
						// The cast needs the current look and feel to be BrideVikLookAndFeel;
						// otherwise the exception is caught and null is returned.
						result = ((BrideVikLookAndFeel)UIManager.getLookAndFeel()).getShadowedImage(0, result, -1, -1, 5, 0.5f);
					}				
				}
			}
			catch (Exception e)
			{
				result = null;
			}
			return result;
		}

		public File getThumbnail() {
			return tnFile;
		}
		
		public void setThumbnail (File tnFile) {
			this.tnFile = tnFile;
		}
		
		public void setBookSummary (BookProjectSummary summary)
		{
			this.summary = summary;
		}
		public BookProjectSummary getBookSummary()
		{
			return summary;
		}


		public String getDescription() {
			return summary.getDescription();
		}
		
		public void setDescription(String description) {
			summary.setDescription(description);
		}
		
		public void setName (String name)
		{
			summary.setName(name);
		}


		public void setupItem(AbstractProjectItem item) {
		}
				
	}

	/**
	 * Is multiple projects of type are allowed?
	 */
	public boolean allowsMultipleProjects ()
	{
		// Returns false for this provider.
		return false;
	}
	
	public List<MenuElement> getMainMenus ()
	{
		final List<MenuElement> result = new Vector<MenuElement>();
		final boolean fullMenuSet = false;
		
		// Uses the reduced menu bar (fullMenuSet false) for this project type.
		MenuElement [] menus = app.getMenuBar(fullMenuSet, getProjectType()).getSubElements();
		
		for (int i=0;i<menus.length;i++)
		{
			// Each top-level element is cast to JMenu, so any other element type would throw
			// ClassCastException.
			result.add((JMenu)menus[i]);
		}
		
		return result;
	}
	
	public List<MenuElement> getToolsMenus()
	{
		// Assumes the bar built by app is a BookMenuBar, which provides the tools menus.
		return ((BookMenuBar)app.getMenuBar(false, getProjectType())).getToolsMenus();
	}
	
	public ApplicationDescriptor getDescriptor()
	{
		// A new descriptor is made on each call; its ID is what allocateApplicationWindow
		// receives.
		return new PhotoBookAppDescriptor();
	}

	protected String getDefaultProjectName()
	{
		// Localised name given to every newly constructed BookProjectItem.
		return Messages.getString("WIZARD_DEFAULT_PROJECT_NAME"); //$NON-NLS-1$
	}



}
