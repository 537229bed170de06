package com.pribebex.officialapp.view.widget.citysview;

import android.content.Context;

import java.util.List;

/**
 * The simple Array wheel adapter
 */
public class ArrayWheelAdapter<T extends SelectListItem> extends AbstractWheelTextAdapter {
	
	// items
	private List<T> items;
    
    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, List<T> items) {
    	super(context);
    	
        this.items = items;
    }
    @Override
    public CharSequence getItemText(int index) {
    	String text=null;
        if (index >= 0 && index < items.size()) {
            SelectListItem item = items.get(index);
            text=item.getName();
        }
        return text;
    }
    
    @Override
    public int getItemsCount() {
        return items!=null?items.size():0;
    }
}
