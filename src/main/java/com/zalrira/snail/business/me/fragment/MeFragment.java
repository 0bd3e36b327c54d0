/*
 * Builds a menu screen from a data-bound layout and gives the binding a presenter that owns the
 * menu actions. Once the view exists, it tints four menu icons. Each icon goes through the same
 * two lookups, a code mapping and then a key search, and is set only when the search finds a key.
 */
package com.zalrira.snail.business.me.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.joanzapata.iconify.IconDrawable;
import com.zalrira.snail.R;
import com.zalrira.snail.databinding.FragmentMeBinding;
import com.zalrira.snail.base.BaseFragment;
import com.zalrira.snail.business.me.menu.MeMenuPresenter;
import com.zalrira.snail.util.IconCodeMapper;
import com.zalrira.snail.util.IconUtil;

public class MeFragment extends BaseFragment{
    /**
     * Created anew in each onCreateView and given this fragment, so that its actions reach the
     * hosting activity through it.
     */
    private MeMenuPresenter presenter = null;
    private FragmentMeBinding binding = null;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_me, container, false);
        presenter = new MeMenuPresenter(this);
        binding.setPresenter(presenter);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The binding fields used below exist only after onCreateView, which the fragment
        // lifecycle runs before this method. A null key leaves that image view with whatever the
        // layout gave it. All four icons get the same tint.
        String code = IconCodeMapper.toIconCode("\uf031");
        String iconKey = IconUtil.findIconKey(code);
        if(iconKey != null) {
            IconDrawable drawable = new IconDrawable(getActivity(), iconKey).color(0xFFEB4B57);
            binding.adjustFontSizeIcon.setImageDrawable(drawable);
        }

        code = IconCodeMapper.toIconCode("\uf006");
        iconKey = IconUtil.findIconKey(code);
        if(iconKey != null) {
            IconDrawable drawable = new IconDrawable(getActivity(), iconKey).color(0xFFEB4B57);
            binding.myFavoriteIcon.setImageDrawable(drawable);
        }

        code = IconCodeMapper.toIconCode("\uf064");
        iconKey = IconUtil.findIconKey(code);
        if(iconKey != null) {
            IconDrawable drawable = new IconDrawable(getActivity(), iconKey).color(0xFFEB4B57);
            binding.shareAppIcon.setImageDrawable(drawable);
        }

        code = IconCodeMapper.toIconCode("\uf0a4");
        iconKey = IconUtil.findIconKey(code);
        if(iconKey != null) {
            IconDrawable drawable = new IconDrawable(getActivity(), iconKey).color(0xFFEB4B57);
            binding.contactUsIcon.setImageDrawable(drawable);
        }
    }
}
