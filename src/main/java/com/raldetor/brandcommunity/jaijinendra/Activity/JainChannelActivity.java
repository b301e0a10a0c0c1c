/*
 * Lists channel items in a two-column grid under a header titled from R.string.jainchannel.
 * onCreate sets the layout and binds the annotated fields to their views with ButterKnife. It then
 * calls setUpView, which needs those fields already set. The back button closes the screen.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldetor.brandcommunity.jaijinendra.AdapterFile.JainChannelAdapter;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

public class JainChannelActivity extends AppCompatActivity {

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
        setContentView(R.layout.activity_jain_channel);
        // Must follow setContentView, because binding looks up views in the content just set. It
        // must also come before setUpView, which uses title and rvData.
        ButterKnife.bind(this);
        setUpView();


    }
    private void setUpView() {
        mContext = this;
        mySharedPreference = new MySharedPreference(this);

        title.setText(getString(R.string.jainchannel));
        // The action bar title is set only when the theme supplies an action bar; the header
        // TextView is set either way.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.jainchannel));
        }
        jainChannelAdapter = new JainChannelAdapter(mContext);
        // Two columns per row.
        rvData.setLayoutManager(new GridLayoutManager(mContext,2));
        rvData.setAdapter(jainChannelAdapter);

    }
    /**
     * One listener serves both listed ids, and the view id picks the case; BTback calls plain
     * finish() with no custom transition.
     */
    @OnClick({R.id.BTback, R.id.BTadd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.BTback:
                finish();
                break;

        }
    }
}
