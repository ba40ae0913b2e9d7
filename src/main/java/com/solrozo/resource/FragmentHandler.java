/*
 * Runs fragment transactions into one container for one registered activity through a single
 * shared instance. setupFragmentHandler must run first to store the activity, the container id and
 * the FragmentManager. Each operation then checks that the caller passes that same activity
 * object, and throws IllegalAccessException if not. Back-stack operations slide the fragment in
 * from the right and out to the right when popped, while the variants without a back stack add
 * with no animation.
 */
package com.solrozo.resource;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.solrozo.R;

/**
 * This class handles all the fragments
 */

public class FragmentHandler {

    private static FragmentHandler fragmentHandler;
    /**
     * These are static, so a later setup call from another activity overwrites them for all
     * callers.
     */
    static private Activity activity;
    static private FragmentManager fragmentManager;
    static private int containerID;

    private FragmentHandler(){}

    public static FragmentHandler getInstance(){
        if (fragmentHandler == null){
            fragmentHandler = new FragmentHandler();
        }
        return fragmentHandler;
    }

    public FragmentHandler setupFragmentHandler(Activity _activity, int _containerID, FragmentManager _fragmentManager){
        containerID = _containerID;
        fragmentManager = _fragmentManager;
        activity = _activity;
        return fragmentHandler;
    }

    public void addFragment(Activity _activity, Fragment _fragment, String _tag) throws IllegalAccessException {
            // An identity comparison: a recreated instance of the same activity is rejected until
            // setup runs again.
            if (activity == _activity){
            // The tag names both the fragment and its back-stack entry, so the back button pops
            // this add.
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, 0, 0,R.anim.exit_to_right).
                    add(containerID, _fragment, _tag).addToBackStack(_tag).commit();
        }else{
            throw new IllegalAccessException("Illegal activity access state");
        }

    }

    public void addFragmentWithoutBackStack(Activity _activity, Fragment _fragment) throws IllegalAccessException {
                if (activity == _activity){
            // Nothing is put on the back stack, so the back button does not remove this fragment.
            fragmentManager.beginTransaction().
                    add(containerID, _fragment).commit();
        }else{
            throw new IllegalAccessException("Illegal activity access state");
        }

    }

    public void addFragmentWithoutBackStack(Activity _activity, Fragment _fragment, String _tag) throws IllegalAccessException {
        if (activity == _activity){
            fragmentManager.beginTransaction().
                    add(containerID, _fragment, _tag).commit();
        }else{
            throw new IllegalAccessException("Illegal activity access state");
        }

    }

    public void replaceFragment(Activity _activity, Fragment _fragment, String _tag) throws IllegalAccessException {
        if (activity == _activity){
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, 0, 0,R.anim.exit_to_right).
                    replace(containerID, _fragment, _tag).addToBackStack(_tag).commit();
        }else{
            throw new IllegalAccessException("Illegal activity access state");
        }
    }

    public void popBackFragment(Activity _activity) throws IllegalAccessException {
        if (activity == _activity) {
            // Pops synchronously; the returned flag saying whether anything was popped is ignored.
            fragmentManager.popBackStackImmediate();
        }else{
            throw new IllegalAccessException("Illegal activity access state");
        }

    }
}
