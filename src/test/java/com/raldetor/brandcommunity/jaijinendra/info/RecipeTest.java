package com.raldetor.brandcommunity.jaijinendra.info;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.pick;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.Activity.*;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recipes, from the categories screen the main menu's recipe tile opens. */
@RunWith(RobolectricTestRunner.class)
public class RecipeTest {

    @Test
    public void addsARecipeThatIsFoundShownAndLiked() {
        logIn(user("Sushila Jain"));
        Activity cats = start(RecipeCategiryActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(cats, R.id.BTadd);
        Activity add = next(cats);
        pick(add, R.id.SPcategories, 1);
        type(add, R.id.rtitle, "Sabudana Vada");
        type(add, R.id.ringrid, "Sago, peanuts, green chilli");
        type(add, R.id.abDisc, "Soak the sago overnight, mix and fry.");
        type(add, R.id.addedby, "Sushila");
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine).contains("Sabudana Vada"));

        click(mine, R.id.BTback);
        cats = next(mine);
        tap(cats, R.id.listViewNews, 1);
        Activity list = next(cats);
        tap(list, R.id.listViewNews, 0);
        Activity recipe = next(list);
        assertTrue(text(recipe).contains("Sago, peanuts, green chilli"));
        click(recipe, R.id.btnlike1);
        assertEquals("1", ((TextView) recipe.findViewById(R.id.txtlike)).getText().toString());
    }
}