/*
 * Three tests on recipes. The first adds a recipe into the category at spinner position 1, goes
 * back to the categories, opens the same category row, and opens and likes the recipe. The second
 * cuts the network as the add form opens and expects a toast asking for a category on save. The
 * third creates a recipe through the backend, opens it as a notification would, and checks it is
 * still shown after a like.
 */
package com.raldetor.brandcommunity.jaijinendra.info;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.field;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.pick;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.Activity.*;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Recipes, from the categories screen the main menu's recipe tile opens. */
@RunWith(RobolectricTestRunner.class)
public class RecipeTest {

    @Test
    public void addsARecipeThatIsFoundShownAndLiked() {
        logIn(user("Sushila Jain"));
        Activity cats = start(RecipeCategiryActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(cats, R.id.BTadd);
        Activity add = next(cats);
        // Position 1 of the categories spinner. The recipe is found later by tapping row 1 of the
        // categories list, so the two indices must stay equal.
        pick(add, R.id.SPcategories, 1);
        type(add, R.id.rtitle, "Sabudana Vada");
        type(add, R.id.ringrid, "Sago, peanuts, green chilli");
        type(add, R.id.abDisc, "Soak the sago overnight, mix and fry.");
        type(add, R.id.addedby, "Sushila");
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine).contains("Sabudana Vada"));

        // BTback leads back to the categories screen as a new activity, which next returns.
        click(mine, R.id.BTback);
        cats = next(mine);
        // Row 1 is the category chosen with pick(…, 1) above. Its list has this user's recipe at
        // row 0.
        tap(cats, R.id.listViewNews, 1);
        Activity list = next(cats);
        tap(list, R.id.listViewNews, 0);
        Activity recipe = next(list);
        assertTrue(text(recipe).contains("Sago, peanuts, green chilli"));
        click(recipe, R.id.btnlike1);
        // A new recipe starts with no likes, so one like shows "1".
        assertEquals("1", ((TextView) recipe.findViewById(R.id.txtlike)).getText().toString());
    }

    @Test
    public void savingWithoutTheCategoryListAsksForACategory() {
        logIn(user("Kusum Jain"));
        Activity cats = start(RecipeCategiryActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(cats, R.id.BTadd);
        // the phone loses its network as the add screen opens, so the category list never comes
        shadowOf((ConnectivityManager) cats.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity add = next(cats);
        type(add, R.id.rtitle, "Moong Dal Halwa");
        type(add, R.id.ringrid, "Moong dal, ghee, sugar");
        type(add, R.id.abDisc, "Roast the dal in ghee, add syrup.");
        type(add, R.id.addedby, "Kusum");
        click(add, R.id.BTsave);
        // With no category available, saving must stop at this toast text instead of leaving the
        // form.
        assertEquals("Please select Recipe Categories", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecipeOpenedFromANotificationStaysShownAfterALike() {
        String cook = logIn(user("Kusum Jain"));
        // type "1" places the recipe in a category by number, and the empty rthumb means no
        // picture.
        post("ws_recipe_add.php", "device_id", cook, "rtitle", "Moong Dal Halwa", "type", "1",
                "ringrid", "Moong dal, ghee, sugar", "abDisc", "Roast the dal in ghee.", "addedby", "Kusum", "rthumb", "");
        // The recipe id is the rid of the first entry in this user's uploaded-recipes list, which
        // holds only this recipe.
        String rid = field(post("ws_upload_recipe_list.php", "device_id", cook), "rid");
        // isNtfc "1" plus pushNotificationId makes the display screen load the recipe by id, as a
        // notification tap would.
        Activity recipe = start(DispRecipyActivity.class, new Intent().putExtra("isNtfc", "1").putExtra("pushNotificationId", rid));
        assertTrue(text(recipe).contains("Moong dal, ghee, sugar"));
        click(recipe, R.id.btnlike1);
        // The like leads to a newly started activity, which must still show the recipe. The
        // assertion message prints its text if it does not.
        Activity again = next(recipe);
        assertTrue(text(again), text(again).contains("Moong dal, ghee, sugar"));
    }
}
