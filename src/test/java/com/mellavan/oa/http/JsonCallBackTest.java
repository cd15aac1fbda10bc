/*
 * Exercises JsonCallBack against local HTTP servers and canned responses, with
 * TestUtil.startServer run before each test. One test opens OAHomeActivity with a token the server
 * refuses, then waits until LoginActivity starts with the token cleared and the task reset.
 * Another serves 403 from its own HttpServer and checks that onForbidden fires instead of
 * onSuccess, and that the request carried the stored token type and token. The last calls
 * convertResponse directly to show that the whole body becomes the callback's type argument,
 * generic data included, and that non-JSON fails.
 */
package com.mellavan.oa.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.testutil.TestUtil;
import com.mellavan.oa.ui.OAHomeActivity;
import com.mellavan.oa.ui.login.LoginActivity;
import com.mellavan.oa.utils.SPUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class JsonCallBackTest {

    @Before
    public void setUp() {
        TestUtil.startServer();
    }

    @Test
    public void refusedTokenOpensLoginWithTokenCleared() {
        SPUtil.setTokenType("Bearer");
        SPUtil.setToken("no-such-token");
        OAHomeActivity home = Robolectric.buildActivity(OAHomeActivity.class).setup().get();
        final ShadowActivity shadow = shadowOf(home);
        // getNextStartedActivity removes each intent it returns, so non-login intents are dropped
        // and waitFor keeps polling until a LoginActivity intent is collected.
        final List<Intent> login = new ArrayList<>();
        TestUtil.waitFor(() -> {
            Intent next = shadow.getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(LoginActivity.class.getName())) login.add(next);
            return !login.isEmpty();
        });
        assertTrue(TextUtils.isEmpty(SPUtil.getToken()));
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking checks that both NEW_TASK and CLEAR_TASK are set, whatever other flags are
        // present.
        assertEquals(flags, login.get(0).getFlags() & flags);
    }

    @Test
    public void forbiddenReachesOnForbiddenWithTokenHeader() throws Exception {
        // One-element arrays let the server handler and the callbacks, which run on other threads,
        // hand values back through effectively final locals.
        final String[] authorization = new String[1];
        // Port 0 takes any free port; the host comes from the oa.server.host system property.
        HttpServer server = HttpServer.create(new InetSocketAddress(System.getProperty("oa.server.host"), 0), 0);
        server.createContext("/", exchange -> {
            authorization[0] = exchange.getRequestHeaders().getFirst("Authorization");
            byte[] body = "{\"status\":403,\"msg\":\"无权限\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(403, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            SPUtil.setTokenType("Bearer");
            SPUtil.setToken("abc");
            final boolean[] forbidden = {false};
            final boolean[] succeeded = {false};
            OkGo.<BaseModel<String>>get("http://forbidden.example:" + server.getAddress().getPort() + "/dep")
                    .execute(new JsonCallBack<BaseModel<String>>() {
                        @Override
                        public void onSuccess(Response<BaseModel<String>> response) {
                            succeeded[0] = true;
                        }

                        @Override
                        public void onForbidden() {
                            forbidden[0] = true;
                        }
                    });
            // Waits for onForbidden. The next check then shows that a 403 never reached onSuccess.
            TestUtil.waitFor(() -> forbidden[0]);
            assertFalse(succeeded[0]);
            // The header is the token type, a space, then the token: Bearer and abc give Bearer
            // abc.
            assertEquals("Bearer abc", authorization[0]);
        } finally {
            // Stopping the server in finally frees its port even when an assertion or the wait
            // fails.
            server.stop(0);
        }
    }

    @Test
    public void bodyIsConvertedWholeIntoTheCallbackType() throws Throwable {
        BaseModel<List<String>> typed = new JsonCallBack<BaseModel<List<String>>>() {
            @Override
            public void onSuccess(Response<BaseModel<List<String>>> response) {
            }
        }.convertResponse(raw(200, "{\"status\":500,\"msg\":\"失败\",\"data\":[\"a\",\"b\"]}"));
        // Status 500 and its msg survive although the HTTP code is 200, so conversion does not
        // judge the body's status.
        assertEquals(500, typed.status);
        assertEquals("失败", typed.msg);
        assertEquals("b", typed.data.get(1));

        BaseModel untyped = new JsonCallBack<BaseModel>() {
            @Override
            public void onSuccess(Response<BaseModel> response) {
            }
        }.convertResponse(raw(200, "{\"status\":200,\"data\":{\"name\":\"x\"}}"));
        // With raw BaseModel and no type argument, the data object comes back as a Map, so name
        // reads x.
        assertEquals("x", ((Map) untyped.data).get("name"));

        try {
            new JsonCallBack<BaseModel>() {
                @Override
                public void onSuccess(Response<BaseModel> response) {
                }
            }.convertResponse(raw(200, "<html>"));
            // Reached only if convertResponse accepts "<html>". Any Exception from the parse
            // counts as a pass.
            fail("bad json must fail the conversion");
        } catch (Exception expected) {
        }
    }

    /**
     * Builds a complete okhttp Response with a fixed request URL and a JSON body, so
     * convertResponse can run with no network.
     */
    private static okhttp3.Response raw(int code, String json) {
        return new okhttp3.Response.Builder()
                .request(new okhttp3.Request.Builder().url("http://oa.example:9001/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(ResponseBody.create(MediaType.get("application/json"), json))
                .build();
    }
}
