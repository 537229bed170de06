/*
 * Checked exception type that carries an optional message.
 */
package com.pribebex.officialapp.view.widget.citysview.widget;

/**
 * The Class ContactItemException.
 */
public class ContactItemException extends Exception {

    public ContactItemException(String msg) {
		super(msg);
	}

	/**
	 * Leaves the message null.
	 */
	public ContactItemException() {
		
	}
}
