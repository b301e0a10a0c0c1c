/*
 * Binds a list of Winner records to list rows, one row per entry, with the position also used as
 * the item id. Each row is inflated from row_winner only when no recycled view is passed in. It
 * shows the uppercased fnm, a place line joined from village, city and state, and the date
 * rewritten from year-month-day to day/month/year. The static formatter returns an empty string
 * whenever the input does not parse.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.Winner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class WinnersAdapter extends BaseAdapter {
    Context context;
    ArrayList<Winner> winnerArrayList;
    public WinnersAdapter(ArrayList<Winner> winnerArrayList, Context context) {
        this.context = context;
        this.winnerArrayList = winnerArrayList;

    }

    @Override
    public int getCount() {
        return winnerArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return winnerArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.row_winner, null);
        } else {
            view.getTag();
        }
        Winner winner = winnerArrayList.get(position);

        TextView name = view.findViewById(R.id.winner_name);
        TextView details = view.findViewById(R.id.winner_details);
        TextView date = view.findViewById(R.id.winner_details_date);

        // fnm must not be null, since toUpperCase is called on it directly.
        name.setText(winner.fnm.toUpperCase());
        // A null village is replaced in the Winner object itself, so the list entry is changed.
        // City and state have no such guard, and a null there is printed as the word null.
        if (winner.village == null) {
            winner.village = "";
        }
        details.setText(winner.village + " "
                + winner.city + " " + winner.state);

        // The stored date must match yyyy-MM-dd. A value that does not parse leaves the date field
        // blank rather than failing the row.
        date.setText(formateDateFromstring("yyyy-MM-dd", "dd/MM/yyyy", winner.date));
        return view;
    }

    //Date Formatting function
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        Date parsedDate;
        String outputDate = "";
        // Both patterns use the device's default locale, so any month or day names in the output
        // follow that locale.
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());
        try {
            // A ParseException is swallowed and outputDate keeps its initial empty string, so
            // callers get "" rather than an exception on bad input.
            parsedDate = df_input.parse(inputDate);
            outputDate = df_output.format(parsedDate);
        } catch (ParseException e) {
        }
        return outputDate;
    }
}
