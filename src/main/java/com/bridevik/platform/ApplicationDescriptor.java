/*
 * An immutable pair: an application's ID, which ApplicationHost matches providers by, and its
 * display name.
 */
package com.bridevik.platform;

public class ApplicationDescriptor 
{
	private final String id;
	private final String name;

	public ApplicationDescriptor(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getID() {
		return id;
	}

	public String getName() {
		return name;
	}
}
