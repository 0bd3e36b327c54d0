/*
 * Base for the itopic fragments: wires a back button in the fragment's view to finish the hosting
 * activity, and shows short toasts in it.
 */
package com.dq.itopic.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.zalrira.snail.R;

/**
 * Base of the itopic fragments.
 */
public class BaseFragment extends Fragment {

    /** Binds the title bar's back button (R.id.back) of the fragment's view, when it has one. */
    public void initBaseViews() {
        // getView is null until onCreateView has returned a view, so this must run after that; a
        // view without R.id.back is skipped.
        View back = getView().findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
    }

    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
