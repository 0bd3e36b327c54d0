/*
 * Loads site categories from a bundled JSON asset and hands them to its fragment to show. It also
 * closes the hosting activity on back.
 */
package com.zalrira.snail.business.webdoor.presenter;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrira.snail.base.InjectableObservable;
import com.zalrira.snail.business.webdoor.fragment.WebDoorFragment;
import com.zalrira.snail.model.WebDoor.SiteCategory;
import com.zalrira.snail.util.AssetReader;

import java.util.ArrayList;
import java.util.List;

public class WebDoorPresenter extends InjectableObservable{
    private WebDoorFragment fragment = null;
    private List<SiteCategory> sites = new ArrayList<>();

    public WebDoorPresenter(WebDoorFragment fragment) {
        this.fragment = fragment;
    }

    public void loadSites() {
        String jsonText = AssetReader.readAsset("site.json");
        if(!TextUtils.isEmpty(jsonText)) {
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the generic list type that Gson needs. Malformed JSON
            // makes fromJson throw, and that exception is not caught here.
            sites = gson.fromJson(jsonText, new TypeToken<ArrayList<SiteCategory>>() {
            }.getType());
        }

        // Empty or null text leaves the list unchanged, which is initially empty, and the fragment
        // is still told to show it.
        this.fragment.showCategories(this.sites);
    }

    public void onBackClick(View view) {
        // A detached fragment has no activity, so the back click then does nothing.
        if(this.fragment.getActivity() != null) {
            this.fragment.getActivity().finish();
        }
    }
}
