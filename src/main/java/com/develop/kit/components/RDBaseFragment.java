package com.develop.kit.components;

import androidx.fragment.app.Fragment;

/**
 * Base fragment of the app.
 */
public class RDBaseFragment extends Fragment {

    public RDBaseFragment() {
    }
}
