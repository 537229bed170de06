/*
 * Contract for a view that can be shown, hidden, queried and given a type.
 */
package com.pribebex.officialapp.view.widget.citysview;

public interface CanShow {
    void hide();

    boolean isShow();

    void show();

    void setType(int type);
}
