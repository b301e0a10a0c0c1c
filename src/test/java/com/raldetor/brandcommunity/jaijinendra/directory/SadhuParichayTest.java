package com.raldetor.brandcommunity.jaijinendra.directory;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.raldetor.brandcommunity.jaijinendra.Activity.Global;
import com.raldetor.brandcommunity.jaijinendra.Activity.SadhuParichayActivity;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sadhu parichay, from the screen the main menu's Digamber sadhu tile opens. */
@RunWith(RobolectricTestRunner.class)
public class SadhuParichayTest {

    @Test
    public void addsASadhuWhoIsFoundInThePanthAndShown() {
        logIn(user("Prakash Jain"));
        new AppSharedPreference(RuntimeEnvironment.getApplication()).save(Global.SADHU_LIST, "Digamber");
        Activity sadhus = start(SadhuParichayActivity.class, new Intent().putExtra("sadhu", "Digamber"));
        click(sadhus, R.id.BTadd);
        Activity add = next(sadhus);
        type(add, R.id.sadhutitle, "Muni Pranamsagar");
        ((Spinner) add.findViewById(R.id.SPpanth)).setSelection(1);
        type(add, R.id.city, "Sagar");
        type(add, R.id.sadhuinfo, "Disciple of Acharya Vidyasagar");
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine).contains("Muni Pranamsagar"));

        click(mine, R.id.BTback);
        sadhus = next(mine);
        type(sadhus, R.id.ETsearch, "pranam");
        click(sadhus, R.id.BTsearch);
        tap(sadhus, R.id.listViewSadhu, 0);
        Activity sadhu = next(sadhus);
        assertEquals("DispSadhuActivity", sadhu.getClass().getSimpleName());
        assertTrue(text(sadhu).contains("Disciple of Acharya Vidyasagar"));
    }
}
