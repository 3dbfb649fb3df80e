/*
 * Runnable base that keeps its result in a volatile field, so another thread can read the value
 * once run has set it.
 */
package com.cmc.shared.swing;

public abstract class SwingRunnable implements Runnable 
{
	private volatile Object result = null;

	public void setResult(Object result) {
		this.result = result;
	}

	public Object getResult() {
		return result;
	}
}
