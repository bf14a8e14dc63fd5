/*
 * Binds a MockWebServer to the host and port of the url_api string before each test, so requests
 * from ServiceFactory reach it without any change to the client. unreadCount queues one body,
 * calls the unread-count endpoint through an ApiSubscriber and idles the main looper, leaving the
 * success flag and response in ok and result. The three tests cover a 200 answer and its request
 * headers, a 500 answer shown as a toast, and a 401 answer that posts 10001 on the EventBus.
 */
package com.meltavan.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.meltavan.AppContext2;
import com.meltavan.AppPrefs;
import com.zenvira.tlib.R;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.util.DeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's REST client (ServiceFactory on url_api, its header interceptor and converters, and
 * ApiSubscriber) against a local server on the url_api address.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryTest {
    private MockWebServer server;
    private final List<Integer> events = new ArrayList<>();
    /**
     * Boxed so it stays null until handleResult runs, which tells a missing call apart from a
     * false result.
     */
    private Boolean ok;
    private PrivateResp<Integer> result;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        Uri api = Uri.parse(RuntimeEnvironment.getApplication().getString(com.brivaro.zdcy.R.string.url_api));
        // Parsing url_api gives the host and port to bind; the server is shut down in tearDown.
        server.start(InetAddress.getByName(api.getHost()), api.getPort());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    @Subscribe
    public void onEvent(Integer code) {
        // Collects every Integer posted on the default bus during the test.
        events.add(code);
    }

    private void unreadCount(String body) {
        server.enqueue(new MockResponse().setBody(body));
        ServiceFactory.getRegionApi().getUnreadMessageCount().subscribe(new ApiSubscriber<PrivateResp<Integer>>() {
            @Override
            public void handleResult(boolean success, PrivateResp<Integer> resp) {
                ok = success;
                result = resp;
            }
        });
        // Idles the main looper so a result delivered there reaches handleResult before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void successSendsHeadersAndReachesHandler() throws Exception {
        AppPrefs.getInstance2().putString("SP_user_token", "tok-1");
        unreadCount("{\"code\":200,\"msg\":\"OK\",\"data\":3}");

        // takeRequest blocks until the client's request arrives.
        RecordedRequest request = server.takeRequest();
        assertEquals("/v1/message/unread-count", request.getPath());
        assertEquals("tok-1", request.getHeader("Access-Token"));
        assertEquals(AppContext2.getInstance().getUserAgent(), request.getHeader("User-Agent"));
        // The User-Agent ends with the version name and code in the form ;1.0.1(1)).
        assertTrue(request.getHeader("User-Agent").endsWith(";1.0.1(1))"));
        assertEquals(DeviceUtils.getDeviceUuid(), request.getHeader("User-Device"));
        assertTrue(ok);
        assertEquals(3, result.getData().intValue());
    }

    @Test
    public void errorCodeShowsServerMessage() {
        unreadCount("{\"code\":500,\"msg\":\"余额不足\"}");

        assertFalse(ok);
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("余额不足", toastText.getText().toString());
        // A 500 answer posts nothing on the bus; only the server's msg is shown.
        assertTrue(events.isEmpty());
    }

    @Test
    public void badAuthPostsForcedLogout() {
        unreadCount("{\"code\":401,\"msg\":\"token expired\"}");

        assertFalse(ok);
        assertEquals(401, result.getCode());
        // A 401 answer posts exactly one event, 10001, and its code is still passed to the
        // handler.
        assertEquals(List.of(10001), events);
    }
}
