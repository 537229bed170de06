package com.pribebex.officialapp.view.widget.citysview.widget;

/**
 * The Interface ContactItemInterface.
 */
public interface ContactItemInterface {

    /**
     * Gets data field to show when index is selected.
     *
     * @return String of data.
     */
    public String getDisplayInfo();


    /**
     * Gets data field to be used for indexing onView
     *
     * @return String of data.
     */
    public String getItemForIndex();


    /**
     * Gets data cityid
     *
     * @return int of data.
     */
    public int getCityId();
}
