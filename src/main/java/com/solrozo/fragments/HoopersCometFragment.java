package com.solrozo.fragments;

import android.support.v4.app.Fragment;

/**
 * Placeholder for the Hoopers tab's CometChat page. HomeActivity only declares a field of this
 * type; the tab itself launches CometChat's own chat window, so this fragment is never shown and
 * has no view of its own.
 */
public class HoopersCometFragment extends Fragment {
}
