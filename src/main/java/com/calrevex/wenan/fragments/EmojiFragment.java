package com.calrevex.wenan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrevex.wenan.R;
import com.calrevex.wenan.activitys.ShowEmojiPreView;
import com.calrevex.wenan.bean.EmojiBean;

import java.util.ArrayList;

import unnamed.CommonAdapter;
import unnamed.CommonViewHolder;

public class EmojiFragment extends Fragment {

    public int type = 0;
    public ArrayList<EmojiBean> emojiList;
    public CommonAdapter<EmojiBean> adapter;
    public GridView gridView;
    /**
     * Must run after the adapter is built, since the grid takes the adapter as it is at this
     * point.
     */
    public final void initViews(View view){
        gridView = view.findViewById(R.id.emo_view);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The preview gets the whole list plus the tapped position, so the position must
                // index emojiList in the same order the grid shows it.
                Intent intent = new Intent(getActivity(), ShowEmojiPreView.class);
                intent.putExtra("index",position);
                intent.putParcelableArrayListExtra("data",emojiList);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set through newInstance; without them getArguments() is null and this
        // throws.
        type = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the container for layout params but not attached, since the fragment
        // manager attaches the returned view.
        View view = inflater.inflate(2131361833,container,false);
        // A new list per view creation, so returning to this fragment does not add the same emojis
        // twice.
        emojiList = new ArrayList<>();
        // Relies on type already being read in onCreate, which runs before onCreateView.
        loadEmojis();
        // The adapter is handed the list filled just above; each cell only sets its image from the
        // bean's resource id.
        adapter = new CommonAdapter<EmojiBean>(emojiList, getActivity(), 2131361826) {
            @Override
            public void convert(CommonViewHolder helper, EmojiBean item) {

                helper.setImageResource(R.id.emoji, item.getResId());

            }
        };
        // Called last because it binds the adapter created just above to the grid.
        initViews(view);
        return view;
    }

    // Fills emojiList with the drawables of the category selected by type.
    public final void loadEmojis(){
        switch (type){
            case 0:
                emojiList.add(new EmojiBean("",2131099745));
                emojiList.add(new EmojiBean("",2131099755));
                emojiList.add(new EmojiBean("",2131099756));
                emojiList.add(new EmojiBean("",2131099757));
                emojiList.add(new EmojiBean("",2131099758));
                emojiList.add(new EmojiBean("",2131099759));
                emojiList.add(new EmojiBean("",2131099760));
                emojiList.add(new EmojiBean("",2131099761));
                emojiList.add(new EmojiBean("",2131099762));
                emojiList.add(new EmojiBean("",2131099746));
                emojiList.add(new EmojiBean("",2131099747));
                emojiList.add(new EmojiBean("",2131099748));
                emojiList.add(new EmojiBean("",2131099749));
                emojiList.add(new EmojiBean("",2131099750));
                emojiList.add(new EmojiBean("",2131099751));
                emojiList.add(new EmojiBean("",2131099752));
                emojiList.add(new EmojiBean("",2131099753));
                emojiList.add(new EmojiBean("",2131099754));
                break;
            case 1:
                emojiList.add(new EmojiBean("",2131099763));
                emojiList.add(new EmojiBean("",2131099774));
                emojiList.add(new EmojiBean("",2131099782));
                emojiList.add(new EmojiBean("",2131099783));
                emojiList.add(new EmojiBean("",2131099784));
                emojiList.add(new EmojiBean("",2131099785));
                emojiList.add(new EmojiBean("",2131099786));
                emojiList.add(new EmojiBean("",2131099787));
                emojiList.add(new EmojiBean("",2131099788));
                emojiList.add(new EmojiBean("",2131099764));
                emojiList.add(new EmojiBean("",2131099765));
                emojiList.add(new EmojiBean("",2131099766));
                emojiList.add(new EmojiBean("",2131099767));
                emojiList.add(new EmojiBean("",2131099768));
                emojiList.add(new EmojiBean("",2131099769));
                emojiList.add(new EmojiBean("",2131099770));
                emojiList.add(new EmojiBean("",2131099771));
                emojiList.add(new EmojiBean("",2131099772));
                emojiList.add(new EmojiBean("",2131099773));
                break;
            case 2:
                emojiList.add(new EmojiBean("", 2131099789));
                emojiList.add(new EmojiBean("", 2131099800));
                emojiList.add(new EmojiBean("", 2131099805));
                emojiList.add(new EmojiBean("", 2131099806));
                emojiList.add(new EmojiBean("", 2131099807));
                emojiList.add(new EmojiBean("", 2131099808));
                emojiList.add(new EmojiBean("", 2131099809));
                emojiList.add(new EmojiBean("", 2131099810));
                emojiList.add(new EmojiBean("", 2131099811));
                emojiList.add(new EmojiBean("", 2131099790));
                emojiList.add(new EmojiBean("", 2131099791));
                emojiList.add(new EmojiBean("", 2131099792));
                emojiList.add(new EmojiBean("", 2131099793));
                emojiList.add(new EmojiBean("", 2131099794));
                emojiList.add(new EmojiBean("", 2131099795));
                emojiList.add(new EmojiBean("", 2131099796));
                emojiList.add(new EmojiBean("", 2131099797));
                emojiList.add(new EmojiBean("", 2131099798));
                emojiList.add(new EmojiBean("", 2131099799));
                emojiList.add(new EmojiBean("", 2131099801));
                emojiList.add(new EmojiBean("", 2131099802));
                emojiList.add(new EmojiBean("", 2131099803));
                emojiList.add(new EmojiBean("", 2131099804));
                break;
            case 3:
                emojiList.add(new EmojiBean("", 2131099812));
                emojiList.add(new EmojiBean("", 2131099823));
                emojiList.add(new EmojiBean("", 2131099824));
                emojiList.add(new EmojiBean("", 2131099825));
                emojiList.add(new EmojiBean("", 2131099826));
                emojiList.add(new EmojiBean("", 2131099827));
                emojiList.add(new EmojiBean("", 2131099828));
                emojiList.add(new EmojiBean("", 2131099829));
                emojiList.add(new EmojiBean("", 2131099830));
                emojiList.add(new EmojiBean("", 2131099813));
                emojiList.add(new EmojiBean("", 2131099814));
                emojiList.add(new EmojiBean("", 2131099815));
                emojiList.add(new EmojiBean("", 2131099816));
                emojiList.add(new EmojiBean("", 2131099817));
                emojiList.add(new EmojiBean("", 2131099818));
                emojiList.add(new EmojiBean("", 2131099819));
                emojiList.add(new EmojiBean("", 2131099820));
                emojiList.add(new EmojiBean("", 2131099821));
                emojiList.add(new EmojiBean("", 2131099822));
                break;
            case 4:
                emojiList.add(new EmojiBean("", 2131099831));
                emojiList.add(new EmojiBean("", 2131099842));
                emojiList.add(new EmojiBean("", 2131099846));
                emojiList.add(new EmojiBean("", 2131099847));
                emojiList.add(new EmojiBean("", 2131099848));
                emojiList.add(new EmojiBean("", 2131099849));
                emojiList.add(new EmojiBean("", 2131099850));
                emojiList.add(new EmojiBean("", 2131099851));
                emojiList.add(new EmojiBean("", 2131099852));
                emojiList.add(new EmojiBean("", 2131099832));
                emojiList.add(new EmojiBean("", 2131099833));
                emojiList.add(new EmojiBean("", 2131099834));
                emojiList.add(new EmojiBean("", 2131099835));
                emojiList.add(new EmojiBean("", 2131099836));
                emojiList.add(new EmojiBean("", 2131099837));
                emojiList.add(new EmojiBean("", 2131099838));
                emojiList.add(new EmojiBean("", 2131099839));
                emojiList.add(new EmojiBean("", 2131099840));
                emojiList.add(new EmojiBean("", 2131099841));
                emojiList.add(new EmojiBean("", 2131099843));
                emojiList.add(new EmojiBean("", 2131099844));
                emojiList.add(new EmojiBean("", 2131099845));
                break;
            case 5:
                emojiList.add(new EmojiBean("", 2131099853));
                emojiList.add(new EmojiBean("", 2131099864));
                emojiList.add(new EmojiBean("", 2131099867));
                emojiList.add(new EmojiBean("", 2131099868));
                emojiList.add(new EmojiBean("", 2131099869));
                emojiList.add(new EmojiBean("", 2131099870));
                emojiList.add(new EmojiBean("", 2131099871));
                emojiList.add(new EmojiBean("", 2131099872));
                emojiList.add(new EmojiBean("", 2131099873));
                emojiList.add(new EmojiBean("", 2131099854));
                emojiList.add(new EmojiBean("", 2131099855));
                emojiList.add(new EmojiBean("", 2131099856));
                emojiList.add(new EmojiBean("", 2131099857));
                emojiList.add(new EmojiBean("", 2131099858));
                emojiList.add(new EmojiBean("", 2131099859));
                emojiList.add(new EmojiBean("", 2131099860));
                emojiList.add(new EmojiBean("", 2131099861));
                emojiList.add(new EmojiBean("", 2131099862));
                emojiList.add(new EmojiBean("", 2131099863));
                emojiList.add(new EmojiBean("", 2131099865));
                break;
        }
    }


    /**
     * The only path that sets the "type" argument that onCreate reads. Arguments survive fragment
     * recreation, so the category is kept after a configuration change.
     */
    public static final EmojiFragment newInstance(int type) {

        EmojiFragment emojiFragment = new EmojiFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("type", type);
        emojiFragment.setArguments(bundle);
        return emojiFragment;
    }

}
