/*
 * Pages a caller-supplied list of fragments with optional tab titles. Pages the pager drops are
 * hidden rather than detached, and they are shown again when instantiated. Each instantiated
 * fragment's tag is recorded so that setFragments can remove them all from the FragmentManager
 * before swapping in a new list. getItemPosition returning POSITION_NONE then makes the pager
 * rebuild every page.
 */
package com.fenralia.qdzs.business;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerListAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private String[] titles;
    private List<T> fragments;
    private FragmentManager fragmentManager;

    /**
     * Tags of fragments instantiated so far. An entry is added on every instantiateItem call, so
     * the same tag can appear more than once.
     */
    private List<String> fragmentTags = new ArrayList<>();

    public FragmentPagerListAdapter(FragmentManager fm, List<T> fragments, String[] titles) {
        super(fm);

        fragmentManager = fm;

        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Rebuilds the tag the base FragmentPagerAdapter gives the fragment from the container id
        // and item id, which is the position by default. For example, container 42 and position 1
        // give "android:switcher:42:1".
        fragmentTags.add(makeSwitcherTag(container.getId(), getItemId(position)));

        Fragment frag = (Fragment) super.instantiateItem(container, position);
        // A page earlier hidden by destroyItem is made visible again here.
        fragmentManager.beginTransaction().show(frag).commit();
        return frag;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The fragment is taken from the object argument, since the current list may have been
        // replaced. The base detach is never called, so the fragment stays added but
        // hidden.
        Fragment fragment = (Fragment) object;
        fragmentManager.beginTransaction().hide(fragment).commit();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? super.getPageTitle(position) : titles[position];
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public void setFragments(List<T> fragments) {
        if (fragmentTags != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragmentTags.size(); i++) {
                transaction.remove(fragmentManager.findFragmentByTag(fragmentTags.get(i)));
            }
            transaction.commit();
            // Runs the removals at once so the old tags are free before notifyDataSetChanged makes
            // the pager instantiate pages under the same tags.
            fragmentManager.executePendingTransactions();
            fragmentTags.clear();
        }

        this.fragments = fragments;
        notifyDataSetChanged();
    }

    private static String makeSwitcherTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
