package com.pribebex.officialapp.view.widget.citysview;

/**
 * Abstract selectable item with a display name and a value.
 */
public abstract class SelectListItem<T> { 
	/**
	 * Get the item name
	 * @return the text shown for this item
	 */
	public abstract String getName();
	
	/**
	 * Get the item value.
	 * @return the value of this item
	 */
	public abstract T getValue();
	
}
