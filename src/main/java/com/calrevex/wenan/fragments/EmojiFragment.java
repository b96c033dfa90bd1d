/*
 * Shows one category of emoji images in a grid and opens a preview screen when an image is tapped.
 * newInstance stores the category number in the fragment arguments, onCreate reads it into type,
 * and onCreateView fills emojiList for that category, wraps it in an adapter and hands both to the
 * grid through initViews. The adapter and the click handler use the same list, so a grid position
 * is also the index into the list that is sent to the preview activity.
 */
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

    /**
     * Category number read from the arguments in onCreate; only 0 to 5 produce images, and any
     * other value leaves the grid empty because loadEmojis has no default branch.
     */
    public int type = 0;
    /**
     * Rebuilt in each onCreateView call, so recreating the view does not append a second copy of
     * the category; the adapter displays it and the click handler sends it whole to the preview.
     */
    public ArrayList<EmojiBean> emojiList;
    /**
     * initViews passes whatever this field holds to the grid, so it must already be built when
     * initViews runs.
     */
    public CommonAdapter<EmojiBean> adapter;
    public GridView gridView;
    /**
     * Binds the grid inside the inflated layout; expects adapter and emojiList to be set already,
     * as onCreateView arranges.
     */
    public final void initViews(View view){
        gridView = view.findViewById(R.id.emo_view);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The grid position works as an index into the list because the adapter shows
                // emojiList in order; tapping the third cell sends index 2.
                Intent intent = new Intent(getActivity(), ShowEmojiPreView.class);
                intent.putExtra("index",position);
                // The whole list goes along as "data" so the preview can start at "index" and
                // still reach every other image of the category; EmojiBean must therefore be
                // Parcelable.
                intent.putParcelableArrayListExtra("data",emojiList);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects an arguments bundle, as newInstance provides; a bundle without the "type" key
        // reads as 0, the first category.
        type = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_emoji,container,false);
        // The list is created and filled before the adapter is built and before initViews sets it
        // on the grid; in a different order the grid would get a null adapter or an empty list.
        emojiList = new ArrayList<>();
        loadEmojis();
        // Called for each visible cell; item is the entry of emojiList at that cell's position.
        adapter = new CommonAdapter<EmojiBean>(emojiList, getActivity(), R.layout.item_emoji) {
            @Override
            public void convert(CommonViewHolder helper, EmojiBean item) {

                // Cells show only the drawable; the other EmojiBean value is not used for display
                // here.
                helper.setImageResource(R.id.emoji, item.getResId());

            }
        };
        initViews(view);
        return view;
    }

    // Fills emojiList with the drawables of the category selected by type.
    public final void loadEmojis(){
        // Items appear in the order they are added, which is not numeric order: in category 0,
        // position 0 is emoji_001, position 1 is emoji_011 and position 9 is emoji_002.
        switch (type){
            // 18 images.
            case 0:
                emojiList.add(new EmojiBean("",R.drawable.emoji_001));
                emojiList.add(new EmojiBean("",R.drawable.emoji_011));
                emojiList.add(new EmojiBean("",R.drawable.emoji_012));
                emojiList.add(new EmojiBean("",R.drawable.emoji_013));
                emojiList.add(new EmojiBean("",R.drawable.emoji_014));
                emojiList.add(new EmojiBean("",R.drawable.emoji_015));
                emojiList.add(new EmojiBean("",R.drawable.emoji_016));
                emojiList.add(new EmojiBean("",R.drawable.emoji_017));
                emojiList.add(new EmojiBean("",R.drawable.emoji_018));
                emojiList.add(new EmojiBean("",R.drawable.emoji_002));
                emojiList.add(new EmojiBean("",R.drawable.emoji_003));
                emojiList.add(new EmojiBean("",R.drawable.emoji_004));
                emojiList.add(new EmojiBean("",R.drawable.emoji_005));
                emojiList.add(new EmojiBean("",R.drawable.emoji_006));
                emojiList.add(new EmojiBean("",R.drawable.emoji_007));
                emojiList.add(new EmojiBean("",R.drawable.emoji_008));
                emojiList.add(new EmojiBean("",R.drawable.emoji_009));
                emojiList.add(new EmojiBean("",R.drawable.emoji_010));
                break;
            // 19 images, emoji_019 to emoji_037.
            case 1:
                emojiList.add(new EmojiBean("",R.drawable.emoji_019));
                emojiList.add(new EmojiBean("",R.drawable.emoji_030));
                emojiList.add(new EmojiBean("",R.drawable.emoji_031));
                emojiList.add(new EmojiBean("",R.drawable.emoji_032));
                emojiList.add(new EmojiBean("",R.drawable.emoji_033));
                emojiList.add(new EmojiBean("",R.drawable.emoji_034));
                emojiList.add(new EmojiBean("",R.drawable.emoji_035));
                emojiList.add(new EmojiBean("",R.drawable.emoji_036));
                emojiList.add(new EmojiBean("",R.drawable.emoji_037));
                emojiList.add(new EmojiBean("",R.drawable.emoji_020));
                emojiList.add(new EmojiBean("",R.drawable.emoji_021));
                emojiList.add(new EmojiBean("",R.drawable.emoji_022));
                emojiList.add(new EmojiBean("",R.drawable.emoji_023));
                emojiList.add(new EmojiBean("",R.drawable.emoji_024));
                emojiList.add(new EmojiBean("",R.drawable.emoji_025));
                emojiList.add(new EmojiBean("",R.drawable.emoji_026));
                emojiList.add(new EmojiBean("",R.drawable.emoji_027));
                emojiList.add(new EmojiBean("",R.drawable.emoji_028));
                emojiList.add(new EmojiBean("",R.drawable.emoji_029));
                break;
            // 23 images, emoji_038 to emoji_060.
            case 2:
                emojiList.add(new EmojiBean("", R.drawable.emoji_038));
                emojiList.add(new EmojiBean("", R.drawable.emoji_049));
                emojiList.add(new EmojiBean("", R.drawable.emoji_054));
                emojiList.add(new EmojiBean("", R.drawable.emoji_055));
                emojiList.add(new EmojiBean("", R.drawable.emoji_056));
                emojiList.add(new EmojiBean("", R.drawable.emoji_057));
                emojiList.add(new EmojiBean("", R.drawable.emoji_058));
                emojiList.add(new EmojiBean("", R.drawable.emoji_059));
                emojiList.add(new EmojiBean("", R.drawable.emoji_060));
                emojiList.add(new EmojiBean("", R.drawable.emoji_039));
                emojiList.add(new EmojiBean("", R.drawable.emoji_040));
                emojiList.add(new EmojiBean("", R.drawable.emoji_041));
                emojiList.add(new EmojiBean("", R.drawable.emoji_042));
                emojiList.add(new EmojiBean("", R.drawable.emoji_043));
                emojiList.add(new EmojiBean("", R.drawable.emoji_044));
                emojiList.add(new EmojiBean("", R.drawable.emoji_045));
                emojiList.add(new EmojiBean("", R.drawable.emoji_046));
                emojiList.add(new EmojiBean("", R.drawable.emoji_047));
                emojiList.add(new EmojiBean("", R.drawable.emoji_048));
                emojiList.add(new EmojiBean("", R.drawable.emoji_050));
                emojiList.add(new EmojiBean("", R.drawable.emoji_051));
                emojiList.add(new EmojiBean("", R.drawable.emoji_052));
                emojiList.add(new EmojiBean("", R.drawable.emoji_053));
                break;
            // 19 images, emoji_061 to emoji_079.
            case 3:
                emojiList.add(new EmojiBean("", R.drawable.emoji_061));
                emojiList.add(new EmojiBean("", R.drawable.emoji_072));
                emojiList.add(new EmojiBean("", R.drawable.emoji_073));
                emojiList.add(new EmojiBean("", R.drawable.emoji_074));
                emojiList.add(new EmojiBean("", R.drawable.emoji_075));
                emojiList.add(new EmojiBean("", R.drawable.emoji_076));
                emojiList.add(new EmojiBean("", R.drawable.emoji_077));
                emojiList.add(new EmojiBean("", R.drawable.emoji_078));
                emojiList.add(new EmojiBean("", R.drawable.emoji_079));
                emojiList.add(new EmojiBean("", R.drawable.emoji_062));
                emojiList.add(new EmojiBean("", R.drawable.emoji_063));
                emojiList.add(new EmojiBean("", R.drawable.emoji_064));
                emojiList.add(new EmojiBean("", R.drawable.emoji_065));
                emojiList.add(new EmojiBean("", R.drawable.emoji_066));
                emojiList.add(new EmojiBean("", R.drawable.emoji_067));
                emojiList.add(new EmojiBean("", R.drawable.emoji_068));
                emojiList.add(new EmojiBean("", R.drawable.emoji_069));
                emojiList.add(new EmojiBean("", R.drawable.emoji_070));
                emojiList.add(new EmojiBean("", R.drawable.emoji_071));
                break;
            // 22 images, emoji_080 to emoji_101.
            case 4:
                emojiList.add(new EmojiBean("", R.drawable.emoji_080));
                emojiList.add(new EmojiBean("", R.drawable.emoji_091));
                emojiList.add(new EmojiBean("", R.drawable.emoji_095));
                emojiList.add(new EmojiBean("", R.drawable.emoji_096));
                emojiList.add(new EmojiBean("", R.drawable.emoji_097));
                emojiList.add(new EmojiBean("", R.drawable.emoji_098));
                emojiList.add(new EmojiBean("", R.drawable.emoji_099));
                emojiList.add(new EmojiBean("", R.drawable.emoji_100));
                emojiList.add(new EmojiBean("", R.drawable.emoji_101));
                emojiList.add(new EmojiBean("", R.drawable.emoji_081));
                emojiList.add(new EmojiBean("", R.drawable.emoji_082));
                emojiList.add(new EmojiBean("", R.drawable.emoji_083));
                emojiList.add(new EmojiBean("", R.drawable.emoji_084));
                emojiList.add(new EmojiBean("", R.drawable.emoji_085));
                emojiList.add(new EmojiBean("", R.drawable.emoji_086));
                emojiList.add(new EmojiBean("", R.drawable.emoji_087));
                emojiList.add(new EmojiBean("", R.drawable.emoji_088));
                emojiList.add(new EmojiBean("", R.drawable.emoji_089));
                emojiList.add(new EmojiBean("", R.drawable.emoji_090));
                emojiList.add(new EmojiBean("", R.drawable.emoji_092));
                emojiList.add(new EmojiBean("", R.drawable.emoji_093));
                emojiList.add(new EmojiBean("", R.drawable.emoji_094));
                break;
            // 20 images, emoji_102 to emoji_121.
            case 5:
                emojiList.add(new EmojiBean("", R.drawable.emoji_102));
                emojiList.add(new EmojiBean("", R.drawable.emoji_113));
                emojiList.add(new EmojiBean("", R.drawable.emoji_115));
                emojiList.add(new EmojiBean("", R.drawable.emoji_116));
                emojiList.add(new EmojiBean("", R.drawable.emoji_117));
                emojiList.add(new EmojiBean("", R.drawable.emoji_118));
                emojiList.add(new EmojiBean("", R.drawable.emoji_119));
                emojiList.add(new EmojiBean("", R.drawable.emoji_120));
                emojiList.add(new EmojiBean("", R.drawable.emoji_121));
                emojiList.add(new EmojiBean("", R.drawable.emoji_103));
                emojiList.add(new EmojiBean("", R.drawable.emoji_104));
                emojiList.add(new EmojiBean("", R.drawable.emoji_105));
                emojiList.add(new EmojiBean("", R.drawable.emoji_106));
                emojiList.add(new EmojiBean("", R.drawable.emoji_107));
                emojiList.add(new EmojiBean("", R.drawable.emoji_108));
                emojiList.add(new EmojiBean("", R.drawable.emoji_109));
                emojiList.add(new EmojiBean("", R.drawable.emoji_110));
                emojiList.add(new EmojiBean("", R.drawable.emoji_111));
                emojiList.add(new EmojiBean("", R.drawable.emoji_112));
                emojiList.add(new EmojiBean("", R.drawable.emoji_114));
                break;
        }
    }


    /**
     * Puts the category into the arguments bundle, which the system keeps when it recreates the
     * fragment, so onCreate can read it back each time.
     */
    public static final EmojiFragment newInstance(int type) {

        EmojiFragment emojiFragment = new EmojiFragment();
        // Capacity 1 matches the single entry stored.
        Bundle bundle = new Bundle(1);
        bundle.putInt("type", type);
        emojiFragment.setArguments(bundle);
        return emojiFragment;
    }

}
