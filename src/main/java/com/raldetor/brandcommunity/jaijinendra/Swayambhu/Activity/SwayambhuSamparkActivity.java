/*
 * One handler is bound to five ids. It reads the tapped view's text at click time and wraps it in
 * a Uri chosen by that id, so the target always follows whatever text the layout currently shows.
 * Nothing is stored between taps. The activity closes on both the up arrow and back.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldetor.brandcommunity.jaijinendra.R;

/**
 * Contact page of the Swayambhu competition. Tapping a number opens the dialer, the email opens a
 * mail app, the web address a browser and the address a map, each with the text shown.
 */
public class SwayambhuSamparkActivity extends AppCompatActivity {
    @BindView(R.id.tv_mobile1)
    TextView tvMobile1;
    @BindView(R.id.tv_mobile2)
    TextView tvMobile2;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_web)
    TextView tvWeb;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swayambhu_sampark);
        // The @OnClick method below is wired here as well, so taps do nothing until this call has
        // run.
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.swayambhu_sampark));
        }
    }

    @OnClick({R.id.tv_mobile1, R.id.tv_mobile2, R.id.tv_email, R.id.tv_web, R.id.tv_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mobile1:
                // ACTION_DIAL only fills in the dialer and places no call. For example, a shown
                // text of 12345 becomes tel:12345, with the text used unencoded.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvMobile1.getText().toString())));
                break;
            case R.id.tv_mobile2:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvMobile2.getText().toString())));
                break;
            case R.id.tv_email:
                // SENDTO with a mailto Uri limits the handlers to email apps; the address text
                // goes in as shown.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + tvEmail.getText().toString())));
                break;
            case R.id.tv_web:
                // The text is parsed as a complete URI, and unlike the other cases no scheme is
                // prefixed here.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tvWeb.getText().toString())));
                break;
            case R.id.tv_address:
                // Uri.encode escapes spaces and commas, so "12 Main Rd, Town" becomes
                // q=12%20Main%20Rd%2C%20Town. The 0,0 coordinates plus q ask a map app to search
                // by the query.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(tvAddress.getText().toString()))));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
