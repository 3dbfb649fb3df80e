package com.cmc.shared.swing;

/**
 * A Runnable that hands a result back to the thread that scheduled it.
 */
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
