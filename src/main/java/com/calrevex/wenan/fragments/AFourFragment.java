/*
 * Lets the user pick one of a fixed set of emoji images, type a caption, and save the two together
 * as a PNG. onCreateView builds the emoji list before initViews, which shows the first entry and
 * so needs the list. Tapping the preview starts ShowEmojiPreView for a result with request code
 * 66, passing the list and the current index; a result code of 88 brings back a new index that
 * updates selectedIndex and the preview. The save button copies the typed text into the preview
 * text, then renders captureLayout to a timestamped file under the external storage images folder.
 */
package com.calrevex.wenan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrevex.wenan.R;
import com.calrevex.wenan.activitys.ShowEmojiPreView;
import com.calrevex.wenan.bean.EmojiBean;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.ViewImageSaver;

public class AFourFragment extends Fragment {

    /**
     * Index into emojis of the image shown in the preview; starts at 0 to match the entry
     * initViews shows first, and is sent to the picker as its starting position.
     */
    public int selectedIndex = 0;
    public ImageView emojiPreview;
    public TextView previewText;
    public EditText inputText;
    public Button saveButton;
    public LinearLayout captureLayout;

    /**
     * Filled in onCreateView with 23 entries whose text is empty; only resId is read in this
     * class.
     */
    public ArrayList<EmojiBean> emojis;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 66 together with result code 88 is handled; any other result leaves
        // the selection unchanged. A result with code 88 is expected to carry an Intent, since
        // data is read directly.
        if (requestCode == 66 && resultCode == 88) {
            // A missing "index" extra falls back to 0, the first emoji; the value must lie in
            // 0..22, or emojis.get throws.
            int index = data.getIntExtra("index", 0);
            selectedIndex = index;
            emojiPreview.setBackgroundResource(emojis.get(index).getResId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_a_four, container, false);
        // Must be built before initViews runs, because initViews reads emojis.get(0) for the
        // initial preview.
        emojis = new ArrayList<>();
        emojis.add(new EmojiBean("", R.drawable.emoji_023));
        emojis.add(new EmojiBean("", R.drawable.emoji_072));
        emojis.add(new EmojiBean("", R.drawable.emoji_073));
        emojis.add(new EmojiBean("", R.drawable.emoji_075));
        emojis.add(new EmojiBean("", R.drawable.emoji_077));
        emojis.add(new EmojiBean("", R.drawable.emoji_036));
        emojis.add(new EmojiBean("", R.drawable.emoji_062));
        emojis.add(new EmojiBean("", R.drawable.emoji_063));
        emojis.add(new EmojiBean("", R.drawable.emoji_070));
        emojis.add(new EmojiBean("", R.drawable.emoji_071));
        emojis.add(new EmojiBean("", R.drawable.emoji_080));
        emojis.add(new EmojiBean("", R.drawable.emoji_095));
        emojis.add(new EmojiBean("", R.drawable.emoji_096));
        emojis.add(new EmojiBean("", R.drawable.emoji_097));
        emojis.add(new EmojiBean("", R.drawable.emoji_098));
        emojis.add(new EmojiBean("", R.drawable.emoji_099));
        emojis.add(new EmojiBean("", R.drawable.emoji_100));
        emojis.add(new EmojiBean("", R.drawable.emoji_081));
        emojis.add(new EmojiBean("", R.drawable.emoji_082));
        emojis.add(new EmojiBean("", R.drawable.emoji_083));
        emojis.add(new EmojiBean("", R.drawable.emoji_090));
        emojis.add(new EmojiBean("", R.drawable.emoji_092));
        emojis.add(new EmojiBean("", R.drawable.emoji_094));
        initViews(root);
        return root;
    }

    public final void initViews(View v) {
        emojiPreview = v.findViewById(R.id.emoji_preview);
        previewText = v.findViewById(R.id.acf_preview_tv);
        inputText = v.findViewById(R.id.acf_et);
        saveButton = v.findViewById(R.id.acf_save_btn);
        captureLayout = v.findViewById(R.id.capture_ll);

        emojiPreview.setBackgroundResource(emojis.get(0).getResId());
        emojiPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ShowEmojiPreView.class);
                intent.putExtra("index", selectedIndex);
                intent.putExtra("isdiy", true);
                // Sending the list as a Parcelable ArrayList works because EmojiBean is
                // Parcelable; each entry is written as its text and resId.
                intent.putParcelableArrayListExtra("data", emojis);
                startActivityForResult(intent, 66);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The name is the current time in milliseconds plus .png, so two saves in
                    // different milliseconds get different files.
                    String fname = Environment.getExternalStorageDirectory() + "/images/" + System.currentTimeMillis() + ".png";
                    // The typed text is copied into the preview first, so the captured image shows
                    // the caption.
                    previewText.setText(inputText.getText().toString());
                    ViewImageSaver.saveViewToFile(captureLayout, fname);
                    // The message names only the folder, not the generated file name.
                    Toast.makeText(getActivity(), "图片已保存至" + Environment.getExternalStorageDirectory() + "/images下", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
