/*
 * Shows a scrollable list screen. onCreate inflates the layout, lets ButterKnife fill the
 * annotated view fields, and then calls setUpView, which sets the title, builds a
 * JainChannelAdapter and attaches it to the RecyclerView. Clicks on the back and add buttons both
 * arrive in onViewClicked, which tells them apart by view id; back closes the screen.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldetor.brandcommunity.jaijinendra.AdapterFile.JainChannelAdapter;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

public class JainGroupListActivity extends AppCompatActivity {
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_main)
    RelativeLayout llMain;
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
 /**
  * Assigned in setUpView, so it stays null until onCreate has run.
  */
 public Context mContext;
    private JainChannelAdapter jainChannelAdapter;
    MySharedPreference mySharedPreference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jain_group_list);
        // Must follow setContentView, because binding looks the views up in the inflated layout
        // and setUpView uses them right after.
        ButterKnife.bind(JainGroupListActivity.this);

        setUpView();
    }

    private void setUpView() {
        mContext=JainGroupListActivity.this;
        mySharedPreference=new MySharedPreference(JainGroupListActivity.this);
        title.setText(getString(R.string.jainchannel));
        // getSupportActionBar returns null when the theme supplies no action bar, so the guard
        // keeps that case from crashing; the title TextView is set either way.
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.jainchannel));
        }
        jainChannelAdapter=new JainChannelAdapter(mContext);
        // This LinearLayoutManager constructor lays the rows out vertically; without a layout
        // manager the RecyclerView shows no items.
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        rvData.setAdapter(jainChannelAdapter);
    }

    @OnClick({R.id.BTback, R.id.BTadd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.BTback:
            finish();
                break;
            case R.id.BTadd:
                break;
        }
    }
}
