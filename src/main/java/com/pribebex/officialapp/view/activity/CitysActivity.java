/*
 * Shows a fast-scroll city list and returns the chosen city to the caller through setResult as the
 * cityName and cityId extras. Each edit of the search box cancels any unfinished SearchListTask
 * and starts a new one. That task filters contactList off the main thread, then on the main thread
 * installs a fresh CityAdapter over either the matches or the full list. contactList, filterList
 * and inSearchMode are fields shared between the background task and the UI.
 */
package com.pribebex.officialapp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.view.base.BaseActivity;
import com.pribebex.officialapp.view.widget.citysview.adapter.CityAdapter;
import com.pribebex.officialapp.view.widget.citysview.data.CityData;
import com.pribebex.officialapp.view.widget.citysview.data.CityItem;
import com.pribebex.officialapp.view.widget.citysview.widget.ContactItemInterface;
import com.pribebex.officialapp.view.widget.citysview.widget.ContactListViewImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择城市界面
 */
public class CitysActivity extends BaseActivity implements TextWatcher
{
    /**
     * Full city list from CityData, not reassigned after initData. Every search scans it, and it
     * is shown again when the query is empty.
     */
    List<ContactItemInterface> contactList;
    /**
     * Matches of the latest search. Each task run replaces it with a new list.
     */
    List<ContactItemInterface> filterList;

    private ContactListViewImpl listview;
    private Context context_ = this;

    private String searchString;
    private Object searchLock = new Object();
    /**
     * Written by the background task and read in onPostExecute to choose which list to show.
     */
    boolean inSearchMode = false;
    private EditText searchBox;

    private SearchListTask curSearchTask = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        haveFragment = false;
        setContentView(R.layout.activity_citylist);

        // initView must run first because initData uses listview, which initView looks up.
        initView();
        initData();
    }
    protected void initData()
    {
        filterList = new ArrayList<ContactItemInterface>();
        contactList = CityData.getSampleContactList();

        CityAdapter adapter = new CityAdapter(this, R.layout.item_city, contactList);
        listview.setFastScrollEnabled(true);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // The row is taken from the adapter the list shows, so a search still running
                // cannot change which city a position means.
                ContactItemInterface item = (ContactItemInterface) parent.getItemAtPosition(position);
                String cityName =  item.getDisplayInfo();
                int cityId = item.getCityId();
                Intent it = new Intent();
                it.putExtra("cityName", cityName);
                it.putExtra("cityId", cityId);
                setResult(RESULT_OK, it);
                finish();
            }

        });
        searchBox = findViewById(R.id.input_search_query);
        searchBox.addTextChangedListener(this);
    }
    @Override
    public void onResume()
    {
        super.onResume();
        searchBox.clearFocus();
    }

    protected  void initView(){
        ImageView backBtn = findViewById(R.id.bar_back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title =  findViewById(R.id.bar_title_tv);
        title.setText(R.string.city_list);
        listview = findViewById(R.id.listview);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {}
    @Override
    public void afterTextChanged(Editable s)
    {
        // Trimmed and upper-cased so matching against upper-cased full names ignores case. For
        // example, typing " bei" searches for "BEI".
        searchString = searchBox.getText().toString().trim().toUpperCase();

        // cancel(true) interrupts the running task, and a cancelled AsyncTask skips onPostExecute,
        // so only the newest query repaints the list.
        if (curSearchTask != null && curSearchTask.getStatus() != AsyncTask.Status.FINISHED)
        {
            try
            {
                curSearchTask.cancel(true);
            }
            catch (Exception e)
            {
                Log.i("City", "Fail to cancel running search task");
            }
        }
        // A new task is made for every edit because an AsyncTask instance can be executed only
        // once.
        curSearchTask = new SearchListTask();
        curSearchTask.execute(searchString);
    }

    private class SearchListTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... params)
        {
            // Builds a new filterList for every query, so the list the shown adapter holds is
            // never changed from this thread.
            filterList = new ArrayList<ContactItemInterface>();
            String keyword = params[0];
            // An empty keyword, for example after clearing the box, turns search mode off and
            // leaves filterList empty, so onPostExecute restores the full list.
            inSearchMode = (keyword.length() > 0);
            if (inSearchMode)
            {
                Iterator<ContactItemInterface> iterator = contactList.iterator();
                while (iterator.hasNext())
                {
                    ContactItemInterface item = iterator.next();
                    // Every entry of contactList must be a CityItem, or this cast throws
                    // ClassCastException.
                    CityItem contact = (CityItem) item;
                    // Matches substrings anywhere in the name. For example, the keyword "JING"
                    // hits a full name "BEIJING". The nickname is compared without case folding.
                    boolean isPinyin = (contact.getFullName().toUpperCase().indexOf(keyword) > -1);
                    boolean nickMatch = (contact.getNickName().indexOf(keyword) > -1);

                    if (isPinyin || nickMatch)
                        filterList.add(item);
                }
            }
            // The return value is unused, because the outcome travels through filterList and
            // inSearchMode.
            return null;
        }
        @Override
        protected void onPostExecute(String result)
        {
            synchronized (searchLock)
            {
                // 确认是否搜索
                if (inSearchMode)
                {
                    // A new adapter is installed rather than the old one being updated, and both
                    // the adapter and the list view are told the current mode.
                    CityAdapter adapter = new CityAdapter(context_, R.layout.item_city, filterList);
                    adapter.setInSearchMode(true);
                    listview.setInSearchMode(true);
                    listview.setAdapter(adapter);
                }
                else
                {
                    CityAdapter adapter = new CityAdapter(context_, R.layout.item_city, contactList);
                    adapter.setInSearchMode(false);
                    listview.setInSearchMode(false);
                    listview.setAdapter(adapter);
                }
            }
        }
    }
}
