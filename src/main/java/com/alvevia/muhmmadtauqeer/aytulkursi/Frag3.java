/*
 * Fragment whose whole view comes from inflating the frag3 layout, unattached to the root, with no
 * state, listener or behaviour of its own.
 */
package com.alvevia.muhmmadtauqeer.aytulkursi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class Frag3 extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag3, container, false);
    }
}
