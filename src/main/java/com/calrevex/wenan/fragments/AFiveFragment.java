/*
 * Inflates a screen with two buttons: one opens a help web page in whatever app handles
 * ACTION_VIEW, the other opens ShowWenAnDetail with a drawable id under "img" and a fixed quote
 * under "str".
 */
package com.calrevex.wenan.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrevex.wenan.R;
import com.calrevex.wenan.activitys.ShowWenAnDetail;

public class AFiveFragment extends Fragment {

    public TextView docButton;
    public TextView detailButton;



    public AFiveFragment() {
    }

    /**
     * Runs on the freshly inflated root from onCreateView; both ids must exist in fragment_a_five,
     * or findViewById returns null and setting the listener throws.
     */
    public final void initViews(View view) {
        detailButton = view.findViewById(R.id.a5_detail_btn);
        docButton = view.findViewById(R.id.doc_btn);
        docButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the fragment's startActivity, so the fragment must still be
                // attached to an activity when the button is tapped.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/doc/help")));
            }
        });
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ShowWenAnDetail.class);
                intent.putExtra("img", R.mipmap.a5_detail);
                intent.putExtra("str", "喜欢一个人，就是先脸红在眼红");
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_a_five, container, false);
        initViews(root);
        return root;
    }

}
