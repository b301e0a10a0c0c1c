/*
 * Walks the business directory as a logged-in user. A business is added from the categories
 * screen, edited through the long-tap menu in the user's uploads, found by its product text under
 * its category, and liked. A second test checks that the add form accepts a web address ending in
 * a two-letter label after another one, such as co.in, and goes on to the uploads list.
 */
package com.raldetor.brandcommunity.jaijinendra.info;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.longTap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.pick;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.Activity.*;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Business directory, from the categories screen the main menu's business tile opens. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {

    @Test
    public void addsEditsFindsAndLikesABusiness() {
        logIn(user("Rakesh Shah"));
        Activity cats = start(BusinessCategiryActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(cats, R.id.BTadd);
        Activity add = next(cats);
        // Industry index 1 is picked here and category row 1 is tapped later, and the business
        // page must name "Textiles". The test therefore relies on both lists keeping the same
        // order.
        pick(add, R.id.industry, 1);
        type(add, R.id.name, "Shah Jewellers");
        type(add, R.id.products, "Silver idols and ornaments");
        type(add, R.id.address, "12 Sarafa Bazar");
        type(add, R.id.city, "Indore");
        type(add, R.id.contactperson, "Rakesh Shah");
        type(add, R.id.mobno, "9425098765");
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine).contains("Shah Jewellers"));

        // The long tap opens a dialog whose edit button opens the edit form. settle lets the form
        // load the stored business before the name is overwritten.
        longTap(mine, R.id.listViewUploads, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.BTedit).performClick();
        Activity edit = next(mine);
        settle();
        type(edit, R.id.name, "Shah and Sons Jewellers");
        click(edit, R.id.BTsave);
        mine = next(edit);
        assertTrue(text(mine).contains("Shah and Sons Jewellers"));

        click(mine, R.id.BTback);
        cats = next(mine);
        tap(cats, R.id.listViewNews, 1);
        Activity list = next(cats);
        // "silver" is not in the business name, so the match must come from another field, here
        // the products text.
        type(list, R.id.ETsearch, "silver");
        click(list, R.id.BTsearch);
        tap(list, R.id.listViewBuss, 0);
        Activity shop = next(list);
        String shown = text(shop);
        assertTrue(shown, shown.contains("12 Sarafa Bazar") && shown.contains("Textiles"));
        // A business this user has just added has no likes, so one tap must show "1".
        click(shop, R.id.btnlike1);
        assertEquals("1", ((TextView) shop.findViewById(R.id.txtlike)).getText().toString());
    }

    @Test
    public void takesAWebAddressEndingInATwoLetterDomain() {
        logIn(user("Mahesh Jain"));
        Activity cats = start(BusinessCategiryActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(cats, R.id.BTadd);
        Activity add = next(cats);
        pick(add, R.id.industry, 1);
        type(add, R.id.name, "Jain Traders");
        type(add, R.id.products, "Puja items");
        type(add, R.id.city, "Jaipur");
        type(add, R.id.url, "www.jaintraders.co.in");
        click(add, R.id.BTsave);
        assertNull(((TextView) add.findViewById(R.id.url)).getError());
        Activity mine = next(add);
        assertTrue(text(mine), text(mine).contains("Jain Traders"));
    }
}
