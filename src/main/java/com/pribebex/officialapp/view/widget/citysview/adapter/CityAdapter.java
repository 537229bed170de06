package com.pribebex.officialapp.view.widget.citysview.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribebex.officialapp.view.widget.citysview.widget.ContactItemComparator;
import com.pribebex.officialapp.view.widget.citysview.widget.ContactItemInterface;
import com.pribebex.officialapp.view.widget.citysview.widget.ContactListViewImpl;

import java.util.Collections;
import java.util.List;

/**
 * City rows sorted by pinyin (the given list is sorted in place, so its positions match the rows). Outside
 * search mode the first row of each initial letter carries a header with that letter. Rows are
 * built in code; the layout id is kept only for the ArrayAdapter base.
 */
public class CityAdapter extends ArrayAdapter<ContactItemInterface> {
    private boolean inSearchMode = false;

    public CityAdapter(Context context, int resource, List<ContactItemInterface> items) {
        super(context, resource, items);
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
            name = new TextView(context);
            name.setGravity(Gravity.CENTER_VERTICAL);
            name.setTextColor(0xFF333333);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setPadding(padding, 0, padding, 0);
            row.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        }
        ContactItemInterface item = getItem(position);
        String letter = ContactListViewImpl.getIndexLetter(item);
        boolean firstOfLetter = position == 0 || !letter.equals(ContactListViewImpl.getIndexLetter(getItem(position - 1)));
        header.setVisibility(!inSearchMode && firstOfLetter ? View.VISIBLE : View.GONE);
        header.setText(letter);
        name.setText(item.getDisplayInfo());
        return row;
    }
}
