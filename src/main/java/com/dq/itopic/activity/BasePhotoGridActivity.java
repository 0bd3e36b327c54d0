/*
 * Keeps the paths of the photos in a list ending with an add marker, shown through a GridView
 * adapter. initViews must run after setContentView: it prepares the picker and seeds the list with
 * the marker alone. A pick comes back through the overridden displayAvatar, which appends the
 * path, and every change passes through refreshPhotos, which keeps the marker last and present
 * only while below the cap. The red-packet flag matters only to checkInput.
 */
package com.dq.itopic.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrira.snail.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A compose screen with a grid of photos (R.id.photo_grid): the add cell offers the camera or
 * the gallery, tapping a photo takes it out, and there are at most getMaxPhotoCount(). A post
 * with a red packet needs its photo.
 */
public class BasePhotoGridActivity extends BasePhotoActivity {
    /** The add cell, kept in images as its drawable's id. */
    public static final String ADD_PHOTO = String.valueOf(R.drawable.compose_pic_add);

    /** The photos' file paths, then the add cell while there is room. */
    protected List<String> images = new ArrayList<>();
    /**
     * Set by the two red-packet handlers; only checkInput reads it.
     */
    private boolean redPacket;
    private BaseAdapter adapter;

    protected void initViews() {
        preparePhotoPicker();
        // The grid starts with the add cell alone.
        images.add(ADD_PHOTO);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.item_photo_grid, parent, false);
                }
                ImageView photo = (ImageView) view.findViewById(R.id.photo_iv);
                String path = images.get(position);
                if (path.equals(ADD_PHOTO)) {
                    photo.setImageResource(R.drawable.compose_pic_add);
                } else {
                    ImageLoader.getInstance().displayImage("file://" + path, photo);
                }
                return view;
            }
        };
        GridView grid = (GridView) findViewById(R.id.photo_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the add cell offers the picker; tapping a photo removes it at once,
                // without asking.
                if (images.get(position).equals(ADD_PHOTO)) {
                    openGallery();
                } else {
                    images.remove(position);
                    refreshPhotos();
                }
            }
        });
    }

    /** Offers the camera or the gallery; the photo taken or picked joins the grid. */
    public void openGallery() {
        // A null target and a null upload path keep the photo on the device; displayAvatar below
        // ignores the null view.
        pickAvatar(null, null);
    }

    public int getMaxPhotoCount() {
        return 9;
    }

    public void onRedPacketChecked() {
        redPacket = true;
        refreshPhotos();
    }

    public void onRedPacketUnchecked() {
        redPacket = false;
        refreshPhotos();
    }

    /** False, with a toast, for a red-packet post without its photo. */
    public boolean checkInput() {
        // The add cell sits after any photos, so index 0 means none yet; with 9 photos the add
        // cell is gone, indexOf gives -1, and the check passes.
        if (redPacket && images.indexOf(ADD_PHOTO) == 0) {
            showToast("红包动态需要添加一张照片");
            return false;
        }
        return true;
    }

    @Override
    public void displayAvatar(String localPath, ImageView imageView) {
        // The marker comes out first so the new path lands after the existing photos;
        // refreshPhotos puts it back.
        images.remove(ADD_PHOTO);
        images.add(localPath);
        refreshPhotos();
    }

    /** Keeps at most getMaxPhotoCount() photos, with the add cell after them while there is room. */
    private void refreshPhotos() {
        images.remove(ADD_PHOTO);
        // Trims from the end, so the latest photos go when over the cap: 10 entries with a cap of
        // 9 lose the 10th.
        while (images.size() > getMaxPhotoCount()) {
            images.remove(images.size() - 1);
        }
        // At exactly the cap the add cell stays out, which stops further picks from the grid.
        if (images.size() < getMaxPhotoCount()) {
            images.add(ADD_PHOTO);
        }
        adapter.notifyDataSetChanged();
    }
}
