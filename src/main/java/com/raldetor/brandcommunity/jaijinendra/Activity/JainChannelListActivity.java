/*
 * Shows a channel list in a two-column grid under a header with a search box. onCreate sets the
 * layout, binds the annotated views with ButterKnife and keeps the soft keyboard hidden when the
 * screen opens. It then reads the device id and the "isNtfc" and "id" intent extras, and attaches
 * a JainChannelListAdapter to rvData.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldetor.brandcommunity.jaijinendra.AdapterFile.JainChannelListAdapter;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

public class JainChannelListActivity extends AppCompatActivity {

    @BindView(R.id.BTback)
    ImageButton BTback;
    @BindView(R.id.r1)
    RelativeLayout r1;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.BTmy)
    TextView BTmy;
    @BindView(R.id.r4)
    RelativeLayout r4;
    @BindView(R.id.BTadd)
    ImageButton BTadd;
    @BindView(R.id.r3)
    RelativeLayout r3;
    @BindView(R.id.l1)
    RelativeLayout l1;
    @BindView(R.id.ETsearch)
    EditText ETsearch;
    @BindView(R.id.BTsearch)
    ImageButton BTsearch;
    @BindView(R.id.r5)
    RelativeLayout r5;
    @BindView(R.id.li3)
    RelativeLayout li3;
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_main)
    RelativeLayout llMain;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.layoutTopNav1)
    RelativeLayout layoutTopNav1;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.relativeLayout1)
    RelativeLayout relativeLayout1;

    /**
     * search starts as an empty string; id and isNtfc stay null when the intent lacks those
     * extras.
     */
    String id, isNtfc, search = "";

    String device_id;

    JainChannelListAdapter jainChannelListAdapter;

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jain_channel_list);
        // Binding has to follow setContentView, because the views are looked up in the content
        // just set. rvData is used below, so it must already be bound.
        ButterKnife.bind(JainChannelListActivity.this);
        // Keeps the soft keyboard hidden when the screen opens, even with the search field
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        DeviceAccess deviceAccess = new DeviceAccess(this);
        // DeviceAccess is built with this activity as its context, and the id is read once, at
        // creation.
        device_id = deviceAccess.getDeviceId();
        isNtfc = getIntent().getStringExtra("isNtfc");
        id = getIntent().getStringExtra("id");


        mContext = this;

        jainChannelListAdapter = new JainChannelListAdapter(JainChannelListActivity.this);
        // Two columns per row.
        rvData.setLayoutManager(new GridLayoutManager(mContext,2));
        rvData.setAdapter(jainChannelListAdapter);

    }


    @OnClick({R.id.BTback, R.id.BTadd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.BTback:
                break;
            case R.id.BTadd:
                break;
        }
    }




}
