/*
 * Shows a vertical list backed by SanmPatrikaAdapter, or a "no data found" text in its place when
 * the adapter reports no items. onCreate makes the choice once, and the action-bar up arrow acts
 * as back.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter.SanmPatrikaAdapter;

/**
 * Patrika card of SanmNewsMenuActivity: the patrika list of SanmPatrikaAdapter. That adapter holds
 * no entries, so the screen shows the "no data" text.
 */
public class SanmPatrikaActivity extends AppCompatActivity {

    Context mContext;
    RecyclerView rvData;
    TextView tvError;
    SanmPatrikaAdapter sanmPatrikaAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanm_patrika);
        mContext = this;

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.patrika));
        }

        rvData = findViewById(R.id.rvData);
        tvError = findViewById(R.id.tv_error);

        // The item count is read right after the adapter is attached, so the visibility chosen
        // below reflects only what the adapter holds at creation. Nothing later in this class
        // switches the two views.
        sanmPatrikaAdapter = new SanmPatrikaAdapter(mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        rvData.setAdapter(sanmPatrikaAdapter);

        // Exactly one of the list and the error text is visible. A count of 0 hides the
        // RecyclerView and shows the nodatafound string; a count of 1 or more does the reverse.
        if (sanmPatrikaAdapter.getItemCount() > 0) {
            rvData.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.GONE);
        } else {
            rvData.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(getString(R.string.nodatafound));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home and is treated as a back press. Any other item
        // is passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
