/*
 * Shows a fixed web page inside a WebView with JavaScript enabled. The page is loaded each time
 * the fragment's view is created.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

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

public class SanmatiPuraskarDataFragment extends Fragment {

    Context mContext;
    View view;
    @BindView(R.id.wb_niyamavali)
    WebView wbNiyamavali;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sanmati_puraskar_data, container, false);
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    /**
     * Must run after ButterKnife.bind, because wbNiyamavali is null until then.
     */
    private void setupView() {
        mContext = getActivity();

        WebSettings webSettings = wbNiyamavali.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The address is hard-coded, so changing the page means changing this line.
        wbNiyamavali.loadUrl("https://community.example/mobile_members.php");
    }
}
