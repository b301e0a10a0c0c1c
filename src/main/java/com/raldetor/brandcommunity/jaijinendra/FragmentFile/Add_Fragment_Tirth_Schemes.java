/*
 * Inflates the add_fragment_scheem layout and returns it as this fragment's view, with no widgets
 * bound and no listeners or data loading.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.R;

public class Add_Fragment_Tirth_Schemes extends Fragment {
    View v;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.add_fragment_scheem, container, false);
        return v;
    }
}
