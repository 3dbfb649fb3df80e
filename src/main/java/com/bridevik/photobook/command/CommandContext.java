package com.bridevik.photobook.command;

import com.bridevik.Messages;
import com.bridevik.photobook.ui.MainWindow;

/**
 * Makes and holds the editor's commands.
 */
public class CommandContext 
{
	private final BookOpenCommand bookOpenCommand = new BookOpenCommand();
	private final BookSaveCommand bookSaveCommand = new BookSaveCommand();
	private final BookSaveAsCommand bookSaveAsCommand = new BookSaveAsCommand();
	private final BookChangeCommand bookChangeCommand = new BookChangeCommand();
	private final PageCommand pageInsertCommand = new PageCommand(Messages.getString("MENU_PAGE_INSERT"), PageCommand.INSERT);
	private final PageCommand pageAppendCommand = new PageCommand(Messages.getString("MENU_PAGE_APPEND"), PageCommand.APPEND);
	private final PageCommand pageDeleteCommand = new PageCommand(Messages.getString("MENU_PAGE_DELETE"), PageCommand.DELETE);
	private final BookCloseCommand bookCloseCommand = new BookCloseCommand();
	private final BookDeleteCommand bookDeleteCommand = new BookDeleteCommand();
	private final ProjectExportCommand projectExportCommand = new ProjectExportCommand();
	private final ProjectImportCommand projectImportCommand = new ProjectImportCommand();

	public CommandContext(MainWindow window) {
		for( BookCommand command : new BookCommand[] { bookOpenCommand, bookSaveCommand, bookSaveAsCommand, bookChangeCommand, pageInsertCommand,
				pageAppendCommand, pageDeleteCommand, bookCloseCommand, bookDeleteCommand, projectExportCommand, projectImportCommand } ) {
			command.setWindow(window);
		}
	}

	public BookOpenCommand getBookOpenCommand() { return bookOpenCommand; }
	public BookSaveCommand getBookSaveCommand() { return bookSaveCommand; }
	public BookSaveAsCommand getBookSaveAsCommand() { return bookSaveAsCommand; }
	public BookChangeCommand getBookChangeCommand() { return bookChangeCommand; }
	public PageCommand getPageInsertCommand() { return pageInsertCommand; }
	public PageCommand getPageAppendCommand() { return pageAppendCommand; }
	public PageCommand getPageDeleteCommand() { return pageDeleteCommand; }
	public BookCloseCommand getBookCloseCommand() { return bookCloseCommand; }
	public BookDeleteCommand getBookDeleteCommand() { return bookDeleteCommand; }
	public ProjectExportCommand getProjectExportCommand() { return projectExportCommand; }
	public ProjectImportCommand getProjectImportCommand() { return projectImportCommand; }
}
