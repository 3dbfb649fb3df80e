package com.bridevik.plugins;

/**
 * An entry of a product plug-in's table of contents.
 */
public class uTocItem 
{
	private String name = null;
	private long creationTime = 0;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(long creationTime) {
		this.creationTime = creationTime;
	}
}
