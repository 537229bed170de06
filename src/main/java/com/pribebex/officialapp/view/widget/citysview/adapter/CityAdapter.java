package com.pribebex.officialapp.view.widget.citysview.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribebex.officialapp.view.widget.citysview.widget.ContactItemComparator;
import com.pribebex.officialapp.view.widget.citysview.widget.ContactItemInterface;

import java.util.Collections;
import java.util.List;

/**
 * City rows sorted by pinyin (the given list is sorted in place, so its positions match the rows). Outside
 * search mode the first row of each initial letter carries a header with that letter above the
 * name, which is shown in the given TextView layout.
 */
public class CityAdapter extends ArrayAdapter<ContactItemInterface> {
    private final int resource;
    private boolean inSearchMode = false;

    public CityAdapter(Context context, int resource, List<ContactItemInterface> items) {
        super(context, resource, items);
        this.resource = resource;
        // Sorted only when out of order: a search task may still be reading the same list.
        ContactItemComparator comparator = new ContactItemComparator();
        for (int i = 1; i < items.size(); i++) {
            if (comparator.compare(items.get(i - 1), items.get(i)) > 0) {
                Collections.sort(items, comparator);
                break;
            }
        }
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = getContext();
        LinearLayout row;
        TextView header;
        TextView name;
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2) {
            row = (LinearLayout) convertView;
            header = (TextView) row.getChildAt(0);
            name = (TextView) row.getChildAt(1);
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (16 * density);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            header = new TextView(context);
            header.setBackgroundColor(0xFFF2F2F2);
            header.setTextColor(0xFF999999);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            header.setPadding(padding, (int) (4 * density), padding, (int) (4 * density));
            row.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            name = (TextView) LayoutInflater.from(context).inflate(resource, row, false);
            row.addView(name);
        }
        ContactItemInterface item = getItem(position);
        String letter = indexLetter(item);
        boolean firstOfLetter = position == 0 || !letter.equals(indexLetter(getItem(position - 1)));
        header.setVisibility(!inSearchMode && firstOfLetter ? View.VISIBLE : View.GONE);
        header.setText(letter);
        name.setText(item.getDisplayInfo());
        return row;
    }

    /**
     * The upper-cased first character of getItemForIndex if it is A-Z, otherwise "#".
     */
    private static String indexLetter(ContactItemInterface item) {
        String index = item.getItemForIndex();
        if (index != null && index.length() > 0) {
            char c = Character.toUpperCase(index.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }
}
