/*
 * Abstract base for the app's fragments; its onCreate and onSaveInstanceState only pass their
 * bundles through to the Fragment superclass.
 */
package com.dramerio.freefirestickers.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
