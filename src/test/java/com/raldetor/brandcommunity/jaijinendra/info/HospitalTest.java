package com.raldetor.brandcommunity.jaijinendra.info;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.Activity.*;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Hospitals, from the screen the main menu's hospital tile opens. */
@RunWith(RobolectricTestRunner.class)
public class HospitalTest {

    @Test
    public void addsAHospitalWhoseInformationIsShown() {
        Info.login("Dr Anil Jain");
        Activity list = start(HospitalActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(list, R.id.BTadd);
        Activity add = next(list);
        type(add, R.id.hname, "Jain Seva Hospital");
        type(add, R.id.city, "Indore");
        type(add, R.id.speciality, "Cardiology");
        type(add, R.id.phone, "07312345678");
        type(add, R.id.state, "Madhya Pradesh");
        type(add, R.id.address, "AB Road, Vijay Nagar");
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine).contains("Jain Seva Hospital"));

        list = start(HospitalActivity.class, new Intent().putExtra("isNtfc", "0"));
        type(list, R.id.ETsearch, "cardio");
        click(list, R.id.BTsearch);
        Info.tap(list, R.id.listViewNews, 0);
        Activity tabs = next(list);
        settle();
        String shown = text(tabs);
        assertTrue(shown, shown.contains("AB Road, Vijay Nagar"));
    }
}