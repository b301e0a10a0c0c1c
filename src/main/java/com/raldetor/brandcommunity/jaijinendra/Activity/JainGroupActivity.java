/*
 * Shows the JainChannelAdapter items as a single vertical list under a header. onCreate sets the
 * layout and binds the annotated views with ButterKnife. setUpView then titles the header and
 * action bar from R.string.jainchannel and attaches the adapter. The back button closes the
 * screen.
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

public class JainGroupActivity extends AppCompatActivity {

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
    private JainChannelAdapter jainChannelAdapter;
    public Context mContext;
    MySharedPreference mySharedPreference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jain_group);
        // Must follow setContentView, because views are looked up in the content just set. It must
        // also precede setUpView, which reads title and rvData.
        ButterKnife.bind(this);
        setUpView();


    }
    private void setUpView() {
        mContext = this;
        mySharedPreference = new MySharedPreference(this);
        title.setText(getString(R.string.jainchannel));
        // The action bar is only touched when the theme provides one; the header TextView is set
        // either way.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.jainchannel));
        }
        jainChannelAdapter = new JainChannelAdapter(mContext);
        // A LinearLayoutManager given only a context lays items out vertically, one per row.
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        rvData.setAdapter(jainChannelAdapter);

    }
    /**
     * Both ids reach this one method, and the view id picks the case; BTback finishes with no
     * custom transition.
     */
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
