/*
 * The contract a project type meets so the host can list, create, open, save, close, delete,
 * export and import its items, price them, and show the type's screen, main menus and tools menus.
 */
package com.bridevik.spi;

import com.bridevik.platform.*;
import com.bridevik.utils.*;

import java.util.*;

import javax.swing.*;

/**
 * A project type: the host loads each with java.util.ServiceLoader and calls init() once.
 */
public interface ProjectProviderSPI 
{
	void init();

	ApplicationDescriptor getDescriptor();

	String getProjectTypeName();

	boolean hasSupportedProjects();

	boolean allowsMultipleProjects();

	List<ProjectItem> getProjectsList();

	ProjectItem retrieveProjectItem(ProjectItem item);

	ProjectItem retrieveProjectItem(String projectName);

	ProjectItem newProjectItem();

	boolean openProjectItem(ProjectItem item);

	void saveProjectItem(ProjectItem item);

	boolean closeProjectItem(ProjectItem item);

	boolean deleteProjectItem(ProjectItem item);

	boolean exportProjectItem(ProjectItem item);

	ProjectItem importProjectItem();

	void addProject(ImportPackageProcessor importer);

	void rebuildToc();

	String getProjectPrice(ProjectItem item);

	void addProjectItemListener(ProjectItem item);

	/**
	 * AbstractProjectItem.cleanUp calls this with the item itself to stop it listening.
	 */
	void removeProjectItemListener(ProjectItem item);

	JComponent getUI();

	List<MenuElement> getMainMenus();

	List<MenuElement> getToolsMenus();
}
