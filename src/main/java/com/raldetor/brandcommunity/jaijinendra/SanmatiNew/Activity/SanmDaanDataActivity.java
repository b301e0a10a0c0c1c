/*
 * Shows a spinner of competitions loaded from a web service and, below it, a two-page tabbed pager
 * of fragments. Choosing a competition saves its id in shared preferences under SANM_SEL_PRATI_ID
 * and then rebuilds the tabs and pager. The spinner listener is attached before the list request,
 * and the tabs appear only once a selection fires. Ids and names are kept in two parallel lists
 * filled from the same response.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.SanmatiPuraskarDataFragment;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.SanmatiSarakshakFragment;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.SanmatiAllModelList;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSPWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SanmDaanDataActivity extends AppCompatActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.spin_exam)
    Spinner spinexam;
    Context mContext;
    MySharedPreference mySharedPreference;

    /**
     * Parallel to alExamName: position i in both lists is the same competition, so a spinner
     * position can index the ids.
     */
    ArrayList<String> alExamId = new ArrayList<>();
    ArrayList<String> alExamName = new ArrayList<>();

    private SanmatiAllModelList examModelRes;
    /**
     * Last HTTP status seen; only 200 leads to the spinner being filled.
     */
    private int request_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanm_daan_data);
        // Binding must follow setContentView, and setupView relies on spinexam being bound.
        ButterKnife.bind(this);
        setupView();
    }
    private void setupView() {
        mContext = SanmDaanDataActivity.this;

        mySharedPreference = new MySharedPreference(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.puraskar_data_hindi));
        }

        // Setting a non-empty adapter in the response handler selects position 0 and fires this
        // callback, and that first call is what builds the tabs.
        spinexam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selid = alExamId.get(i);
                // Saved before setYojanaData, so the value is already stored when the pages are
                // rebuilt.
                mySharedPreference.insertString("SANM_SEL_PRATI_ID",selid);
                setYojanaData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        getPratiyogitaList();
    }

    private void getPratiyogitaList() {
        // Without a connection no request is made; the else branch only shows a toast, and the
        // spinner keeps its current adapter, which is none on first load.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            Call<SanmatiAllModelList> modelCall = ApiSPHelperClass.getClient().create(ApiSPWebservices.class).getSanmAllExamListRes();
            modelCall.enqueue(new Callback<SanmatiAllModelList>() {
                @Override
                public void onResponse(Call<SanmatiAllModelList> call, Response<SanmatiAllModelList> response) {
                    // Progress is hidden for every response, before the status check.
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    // A non-200 status, a null body or a status flag other than "1" leaves the
                    // spinner as it was, with no message.
                    if (request_code == 200) {
                        examModelRes = response.body();
                        if (examModelRes != null) {
                            if (examModelRes.getXSts().equals("1")) {
                                // New lists instead of clearing the old ones: the spinner listener
                                // reads these fields when it fires, so it sees the fresh lists.
                                // With three competitions in the response, both lists end with
                                // three entries and spinner position 2 maps to the third id.
                                alExamId = new ArrayList<>();
                                alExamName = new ArrayList<>();
                                for (int i = 0; i < examModelRes.getXAllPartiyogitaList().size(); i++) {
                                    alExamId.add(examModelRes.getXAllPartiyogitaList().get(i).getXPid());
                                    alExamName.add(examModelRes.getXAllPartiyogitaList().get(i).getXPname());
                                }

                                spinexam.setAdapter(new ArrayAdapter(mContext, R.layout.spinner_dropdown_item, alExamName));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SanmatiAllModelList> call, Throwable t) {
                    CustomProgress.hideprogress();
                    // Network or parsing failure; the spinner keeps its previous state.
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on every spinner selection, so it first removes the old tabs and then adds the same two
     * again.
     */
    private void setYojanaData() {
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText("पुरस्कार दाता"));
        tabLayout.addTab(tabLayout.newTab().setText("संरक्षक"));

        // The tab count is read after both tabs are added, so the adapter reports 2 pages; a new
        // adapter is set on each selection.
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Old listeners are cleared so that repeated selections do not stack duplicate page and
        // tab listeners.
        viewPager.clearOnPageChangeListeners();
        tabLayout.clearOnTabSelectedListeners();
        // Two-way sync: swiping the pager moves the tab indicator, and tapping a tab moves the
        // pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow enabled in setupView is handled like the back button.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Page 0 gets SanmatiPuraskarDataFragment and page 1 gets SanmatiSarakshakFragment, matching
     * the order the tabs are added; the page count is the tab count passed to the constructor.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;
        View view;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new SanmatiPuraskarDataFragment();
                case 1:
                    return new SanmatiSarakshakFragment();
                // Not reached while the count stays at 2.
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
