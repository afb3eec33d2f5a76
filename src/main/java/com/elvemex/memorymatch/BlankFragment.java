package com.elvemex.memorymatch;

import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Empty screen that a game fragment puts in its own place when the game ends, so that nothing is
 * left over the main menu.
 */
public class BlankFragment extends Fragment {

    public BlankFragment() {
        // Required empty public constructor
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
