/*
 * Pager adapter for a two-tab chat screen, titled "Friends" and "Messages". Fragments are stored
 * in the order addFragment is called and looked up by position; the page count is fixed at two, so
 * both fragments must be added before the pager first asks for a page.
 */
package com.solrozo.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatAndGroupChatPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private static int NUM_ITEMS = 2;

    public ChatAndGroupChatPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The title argument is not stored; page titles come from getTitle.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    public static int getNumItems() {
        return NUM_ITEMS;
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }

    /**
     * Positions other than 0 and 1 get an empty title.
     */
    String getTitle(int position) {
        String title = "";
        switch (position) {
            case 0:
                title = "Friends";
                break;
            case 1:
                title = "Messages";
                break;
        }
        return title;
    }
}
