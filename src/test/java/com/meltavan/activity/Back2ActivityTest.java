/*
 * Checks, under Robolectric, that the page Navigator.gotoLogin asks for opens in Back2Activity_
 * with the login title and the login fragment's phone field, and that the toolbar's register
 * action asks for the register page. The test takes the intent that gotoLogin recorded on a plain
 * opener activity and builds a fresh Back2Activity_ from it, so it depends on gotoLogin calling
 * startActivity on that opener.
 */
package com.meltavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.brivaro.zdcy.R;
import com.meltavan.ui.Navigator;
import com.meltavan.ui.PageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Back2ActivityTest {

    @Test
    public void loginPageShowsUnderItsTitleAndItsMenuOpensRegister() {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.gotoLogin(opener);
        // getNextStartedActivity pops the oldest intent the opener recorded and returns null if
        // nothing was started.
        Intent intent = shadowOf(opener).getNextStartedActivity();
        Back2Activity_ activity = Robolectric.buildActivity(Back2Activity_.class, intent).setup().get();
        // Runs whatever the activity posted to the main looper during setup, so views added after
        // setup are present for the lookups below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("账号登录", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // The login fragment's view sits in the page container.
        assertNotNull(activity.findViewById(R.id.container).findViewById(R.id.phone));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Invokes the menu item as a tap would; the page id is then read from the started intent's
        // BUNDLE_KEY_PAGE extra, which falls back to 0 when absent.
        toolbar.getMenu().performIdentifierAction(R.id.action_register, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PageType.registerPage.getId(), next.getIntExtra("BUNDLE_KEY_PAGE", 0));
    }
}
