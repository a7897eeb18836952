package com.melbetor.android.library.widget.imageviewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenralia.pauilibrary.R;

import java.util.List;

/**
 * The endless photo pager's adapter for an ImageHandle: LOOPS_COUNT rounds of the photos, page n
 * showing photo n % size in a view inflated from the item layout (its ui_photo_iv).
 */
public class EndlessFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public static final int LOOPS_COUNT = 1000;
    private final FragmentActivity activity;
    private final List<String> mPhotos;
    private final ImageHandle mImageHandle;
    private final int mItemResId;

    public EndlessFragmentPagerAdapter(FragmentActivity activity, List<String> photos, ImageHandle handle,
                                       int itemResId, ViewPager viewPager) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        mPhotos = photos;
        mImageHandle = handle;
        mItemResId = itemResId;
    }

    @Override
    public Fragment getItem(int position) {
        if (mPhotos == null || mPhotos.isEmpty()) {
            return new Fragment();
        }
        int pos = position % mPhotos.size();
        PhotoFragment fragment = new PhotoFragment();
        fragment.handle = mImageHandle;
        fragment.view = View.inflate(activity, mItemResId, null);
        Bundle args = new Bundle();
        args.putString("photo", mPhotos.get(pos));
        args.putInt("position", pos);
        args.putInt("itemResId", mItemResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof PhotoFragment && ((PhotoFragment) item).handle == null) {
            PhotoFragment fragment = (PhotoFragment) item;
            fragment.handle = mImageHandle;
            View view = fragment.getView();
            if (mImageHandle != null && view != null) {
                mImageHandle.loadImage((ImageView) view.findViewById(R.id.ui_photo_iv),
                        fragment.getArguments().getString("photo"), fragment.getArguments().getInt("position"));
            }
        }
        return item;
    }

    @Override
    public int getCount() {
        return mPhotos != null && mPhotos.size() > 0 ? mPhotos.size() * LOOPS_COUNT : 1;
    }

    /** Shows the view the adapter inflated (or inflates its own when restored) and has the handle load its photo. */
    public static class PhotoFragment extends Fragment {
        ImageHandle handle;
        View view;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (view == null) {
                view = inflater.inflate(getArguments().getInt("itemResId"), container, false);
            }
            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (handle != null) {
                handle.loadImage((ImageView) view.findViewById(R.id.ui_photo_iv),
                        getArguments().getString("photo"), getArguments().getInt("position"));
            }
        }
    }
}
