/*
 * Fragment that inflates a layout holding one WebView, binds it with ButterKnife, turns on
 * JavaScript and loads a fixed remote page into it. onCreateView must bind before calling
 * setupView, because setupView reads the bound WebView field.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayamhuPuraskarDataFragment extends Fragment {
    @BindView(R.id.wb_niyamavali)
    WebView wbNiyamavali;
    View view;
    Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_swayambhu_puraskar_data, container, false);
        ButterKnife.bind(this, view);
        // Order matters: before ButterKnife.bind runs, wbNiyamavali is still null and getSettings
        // would throw a NullPointerException.
        setupView();
        return view;
    }

    private void setupView() {
        mContext = getActivity();
        WebSettings webSettings = wbNiyamavali.getSettings();
        // JavaScript is off by default in a WebView, so scripts on the loaded page run only
        // because of this setting.
        webSettings.setJavaScriptEnabled(true);

        wbNiyamavali.loadUrl("http://portal.example/mobile_members.php");
    }

}
