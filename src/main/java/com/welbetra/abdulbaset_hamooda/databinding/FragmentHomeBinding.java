/*
 * Inflates fragment_home, keeps its root for getRoot, and adds the root to parent only when
 * attachToParent is true. In that case parent must be non-null.
 */
package com.welbetra.abdulbaset_hamooda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbetra.abdulbaset_hamooda.R;

/**
 * View binding of fragment_home.xml, written by hand since this build has no view-binding
 * generator.
 */
public final class FragmentHomeBinding {
    private final View root;

    private FragmentHomeBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take the parent's layout params for the root
        // without adding the root to the parent.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentHomeBinding(root);
    }
}
