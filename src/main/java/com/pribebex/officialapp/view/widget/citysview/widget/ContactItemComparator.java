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

		// Orders by index string. If either side's is null, this returns -1 whichever way round
		// the pair is given.
		return (lhs.getItemForIndex() != null && rhs.getItemForIndex() != null?lhs.getItemForIndex().compareTo(rhs.getItemForIndex()):-1);

	}
}
