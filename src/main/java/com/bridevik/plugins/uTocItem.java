/*
 * Holds a name and a creation time, which stay null and zero until their setters are called.
 */
package com.bridevik.plugins;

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
