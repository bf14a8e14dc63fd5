/*
 * Checks the app's Application, which Robolectric starts for each test, at startup and at logout.
 * The first test checks that startup registered the instance, created the database file and made
 * the storage folders. The second test gives a saved user a push account, tags and an alias. It
 * then checks that clearWhenLogout removes the user and every one of those bindings.
 */
package com.meltavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.brivaro.zdcy.R;
import com.meltavan.helper.PushHelper;
import com.meltavan.rest.model.User;
import com.meltavan.rest.model.Vehicle;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.config.StoragePaths;
import com.zenvira.tlib.util.DeviceUtils;

import java.io.File;
import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContext2Test {

    @Test
    public void startOpensTheDatabaseAndMakesTheFolders() {
        // The cast holds because the Application Robolectric starts is a subclass of AppContext2.
        AppContext2 app = (AppContext2) RuntimeEnvironment.getApplication();

        assertSame(app, AppContext.getInstance());
        assertTrue(app.getDatabasePath("AppDatabase.db").isFile());
        assertTrue(new File(StoragePaths.appDir).isDirectory());
        assertTrue(new File(StoragePaths.dcimDir).isDirectory());
        // The host's device has mounted storage, so the start does not toast SD卡不可用.
        assertTrue(DeviceUtils.isSdcardMounted(false));
    }

    @Test
    public void logoutForgetsTheUserAndUnbindsHisPushes() {
        AppContext2 app = (AppContext2) RuntimeEnvironment.getApplication();
        User user = new User();
        user.mobile = "13800000000";
        user.level = 3;
        user.property = 1;
        user.cityCode = "310100";
        user.provinceCode = "310000";
        Vehicle vehicle = new Vehicle();
        vehicle.uuid = "v1";
        user.vehicles = Collections.singletonList(vehicle);
        AppState.saveUser(user);
        PushHelper.bindAccount(user.mobile);
        // Each tag is a resource prefix followed by one of the user's values: level 3, property 1,
        // city code and province code.
        PushHelper.bindTags(new String[]{app.getString(R.string.tag_user_level_) + 3,
                app.getString(R.string.tag_user_property_) + 1,
                app.getString(R.string.tag_cityCode_) + "310100",
                app.getString(R.string.tag_provinceCode_) + "310000"});
        // The alias is the mobile followed by the vehicle uuid: "13800000000" + "v1".
        PushHelper.bindAlias("13800000000v1");
        CloudPushService push = PushServiceFactory.getCloudPushService();
        // Checked before logout, so the empty sets afterwards show that logout removed the
        // bindings.
        assertEquals(Set.of("13800000000v1"), push.getAliases());

        app.clearWhenLogout();

        assertNull(AppState.loadUser());
        assertNull(push.getAccount());
        assertTrue(push.getTags().isEmpty());
        assertTrue(push.getAliases().isEmpty());
    }
}
