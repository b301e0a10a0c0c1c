/*
 * Fills three TextViews from values read from MySharedPreference each time the view is created,
 * and makes one card open SwayambhuStartActivity. The values are read only in onCreateView, so the
 * text changes only when the view is recreated. The host activity serves as the context for
 * preferences, strings and the intent.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuStartActivity;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

/**
 * Home page of the Swayambhu dashboard: the current competition as the menu stored it (name,
 * dates, result date) and the card that leads to taking part (SwayambhuStartActivity logs in, or
 * opens the participant list when a session is stored).
 */
public class SwayambhuDashboardFragment extends Fragment {
    View view;
    Context mContext;
    MySharedPreference mySharedPreference;
    TextView tvTitle, tvDate, tvResult;
    CardView cvSwayambhu;

    public SwayambhuDashboardFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_swayambhu_dashboard, container, false);
        mContext = getActivity();
        // Built from the host activity; getActivity() is non-null while onCreateView runs, because
        // the fragment is attached.
        mySharedPreference = new MySharedPreference(mContext);
        tvTitle = view.findViewById(R.id.tv_title);
        tvDate = view.findViewById(R.id.tv_date);
        tvResult = view.findViewById(R.id.tv_result);
        cvSwayambhu = view.findViewById(R.id.cv_swayambhu);

        // A null lookup shows as empty text here, unlike the concatenated result line below.
        tvTitle.setText(mySharedPreference.getMyString("SWAYAMBHU_pratiyogita_name"));
        // The start and end dates are passed as the first and second format arguments of
        // swayambhu_dates.
        tvDate.setText(getString(R.string.swayambhu_dates,
                mySharedPreference.getMyString("SWAYAMBHU_pratyogita_startDate"),
                mySharedPreference.getMyString("SWAYAMBHU_pratyogita_endDate")));
        // The line is built by concatenation: result_note1, a space, the stored result date, a
        // space, then result_note2. A null date therefore appears as the word "null" in the
        // middle.
        tvResult.setText(getString(R.string.result_note1) + " "
                + mySharedPreference.getMyString("SWAYAMBHU_pratyogita_resultDate") + " "
                + getString(R.string.result_note2));
        cvSwayambhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so the next screen gets nothing from this
                // fragment.
                startActivity(new Intent(mContext, SwayambhuStartActivity.class));
            }
        });
        return view;
    }
}
