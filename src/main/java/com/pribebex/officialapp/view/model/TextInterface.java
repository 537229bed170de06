/*
 * Contract pairing styled display text with a backing object for the same item.
 */
package com.pribebex.officialapp.view.model;

import android.text.SpannableStringBuilder;

public abstract class TextInterface {
    public abstract SpannableStringBuilder getText();
    public abstract Object getObject();
}
