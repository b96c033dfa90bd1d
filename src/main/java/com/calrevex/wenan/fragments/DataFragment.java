/*
 * Shows one category of texts as a list and opens the tapped text in ShowWenAnDetail. newInstance
 * stores the category index in the arguments and onCreate reads it back. onCreateView then loads
 * the matching string array from CATEGORIES before initViews binds it to the list, so texts is set
 * before any click can read it.
 */
package com.calrevex.wenan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrevex.wenan.R;
import com.calrevex.wenan.activitys.ShowWenAnDetail;

/**
 * Lists the texts of one category; tapping a text opens it in ShowWenAnDetail.
 */
public class DataFragment extends Fragment {

    // One string array per category, in ATwoFragment's tab order.
    public static final int[] CATEGORIES = {R.array.wenan_healing, R.array.wenan_cool, R.array.wenan_regret,
            R.array.wenan_inspire, R.array.wenan_breakup, R.array.wenan_love, R.array.wenan_lonely, R.array.wenan_warm};

    /**
     * Index into CATEGORIES, which holds eight entries, so it must be 0 to 7 or the lookup in
     * onCreateView throws.
     */
    public int type = 0;
    public String[] texts;
    public ListView listView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when no arguments were set, so a fragment built without
        // newInstance fails here.
        type = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data, container, false);
        texts = getResources().getStringArray(CATEGORIES[type]);
        initViews(view);
        return view;
    }

    public final void initViews(View view) {
        listView = view.findViewById(R.id.data_list);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, texts));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ShowWenAnDetail.class);
                // position matches the index into texts because the adapter wraps the same array
                // in the same order.
                intent.putExtra("str", texts[position]);
                startActivity(intent);
            }
        });
    }

    public static DataFragment newInstance(int type) {
        DataFragment dataFragment = new DataFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("type", type);
        dataFragment.setArguments(bundle);
        return dataFragment;
    }
}
