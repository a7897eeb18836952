/*
 * A FragmentStatePagerAdapter that shows the photo list as size × LOOPS_COUNT pages, so a pager
 * can keep moving in one direction. getItem returns blank fragments for positions 0–3 until it
 * first sees a higher position. After that it builds a PhotoFragment around a view taken from a
 * three-slot cache, keyed by position modulo 3. PhotoFragment returns that view as its own and
 * passes it to the handler's loadImage. instantiateItem swaps out restored PhotoFragments that
 * have no view.
 */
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
 * 无限循环播放的ViewPager Adapter
 *
 */
public class EndlessZuFangPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Page-count multiplier: 5 photos give 5000 pages.
     */
    public static final int LOOPS_COUNT = 1000;
    private ZuFangImageHandle mImageHandle;
    private FragmentActivity activity;
    private List<String> mPhotos;
    private int mItemResId;
    /**
     * Three reusable page views, one per slot of position % 3.
     */
    private View[] views = new View[3];
    private ViewPager viewPager;
    /**
     * Set by the first getItem call for a position above 3; from then on every position, including
     * 0–3, gets a real page.
     */
    private boolean isTrueItem=false;

    public EndlessZuFangPagerAdapter(FragmentActivity activity, List<String> photos, ZuFangImageHandle handle, int itemResId,ViewPager viewPager) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        mPhotos = photos;
        mImageHandle = handle;
        mItemResId = itemResId;
        this.viewPager = viewPager;
    }

    public void setLoader(ZuFangImageHandle loader) {
        this.mImageHandle = loader;
    }

    @Override
    public Fragment getItem(int position) {
        // 在第一次加载真正的页面之前,前几个位置只返回空的Fragment
        Fragment fragment;
        if(position<=3&&isTrueItem==false){
            fragment = new Fragment();
        }else {
            isTrueItem=true;
            int index = position % views.length;
            // Cached views are kept only when the requested page is next to the current item. A
            // jump, such as current 2000 with 2003 requested, or a request for the current item
            // itself, drops the cache so fresh views are inflated.
            if(Math.abs(viewPager.getCurrentItem()-position)!=1){
                views= new View[views.length];
            }
            if (views[index] == null) {
                views[index] = View.inflate(activity, mItemResId, null);
            }
            // Photo index for this page: position 2003 with 5 photos gives 3.
            int pos=position % mPhotos.size();
             fragment = PhotoFragment.newInstance(mPhotos.get(pos), mImageHandle, views[index],pos);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // A null or empty list still reports one page.
        return mPhotos != null && mPhotos.size() > 0 ? mPhotos.size() * LOOPS_COUNT : 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // A page restored by the fragment manager has no shared view or loader; it is replaced
        // by one built through getItem.
        if (item instanceof PhotoFragment && ((PhotoFragment) item).view == null) {
            super.destroyItem(container, position, item);
            item = super.instantiateItem(container, position);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        ViewGroup vg = (ViewGroup) ((Fragment) object).getView();
        if (vg != null) {
        }
    }

    /**
     * Holds a pre-inflated view handed in by the adapter instead of inflating its own layout. The
     * view and the loader are plain fields, not arguments, so a fragment recreated from saved
     * state has neither; instantiateItem uses this to spot such fragments.
     */
    public static class PhotoFragment extends Fragment {
        private ZuFangImageHandle mImageHandle;
        private View view;

        public static PhotoFragment newInstance(String photo, ZuFangImageHandle handler, View view, int pos) {
            PhotoFragment f = new PhotoFragment();
            // Only photo and position go into the arguments bundle, which is saved with the
            // fragment's state.
            f.setView(view);
            Bundle args = new Bundle();
            args.putString("photo", photo);
            args.putInt("position", pos);
            f.setOnPhotoLoader(handler);
            f.setArguments(args);
            return f;
        }

        public void setOnPhotoLoader(ZuFangImageHandle handler) {
            this.mImageHandle = handler;
        }

        public void setView(View view) {
            this.view = view;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A shared view may still sit in an older page; it is taken out of that page before
            // the view is returned.
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Returns null when no view was given.
            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (mImageHandle != null) {
                // The loader gets the main image and the player icon, both found by id in the
                // shared view, together with the photo string and its list index.
                mImageHandle.loadImage((ImageView) view.findViewById(R.id.ui_photo_iv), getArguments().getString("photo"), getArguments().getInt("position"), (ImageView) view.findViewById(R.id.img_player_icon));
            }
        }
    }
}
