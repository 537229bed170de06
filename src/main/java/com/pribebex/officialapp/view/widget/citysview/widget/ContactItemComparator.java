package com.pribebex.officialapp.view.widget.citysview.widget;

import java.util.Comparator;

/**
 * The Class ContactItemComparator.
 */
public class ContactItemComparator implements Comparator<ContactItemInterface> {

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(ContactItemInterface lhs, ContactItemInterface rhs) {

		// Orders by index string, a null index before every other and equal to another null.
		if (lhs.getItemForIndex() == null || rhs.getItemForIndex() == null)
			return (lhs.getItemForIndex() == null ? 0 : 1) - (rhs.getItemForIndex() == null ? 0 : 1);
		return lhs.getItemForIndex().compareTo(rhs.getItemForIndex());

	}
}
