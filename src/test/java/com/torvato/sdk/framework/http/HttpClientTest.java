/*
 * Tests HttpClient on its own against a StubServer on a free port. The plain Application keeps the
 * SDK's own app start from running. Each request shares one callback that records the answer or
 * the fail code, and whether it ran on the main looper. waitForAnswer idles the main looper until
 * one of those values is set. The cases cover a POST whose value needs encoding, a request with no
 * parameter map, and a GET to a closed port.
 */
package com.torvato.sdk.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.torvato.open.main.OpenHttpUtils;
import com.torvato.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the transport alone, without the SDK's app start
public class HttpClientTest {
    private StubServer server;
    private String answer;
    /**
     * answer and failCode stay null until the client calls back, and waitForAnswer polls exactly
     * that.
     */
    private Integer failCode;
    private boolean onMainThread;

    private final HttpCallBack callBack = new HttpCallBack() {
        @Override
        public void onSuccess(String content) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            answer = content;
        }

        @Override
        public void onFail(int errorCode, String content) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            failCode = errorCode;
        }
    };

    @Before
    public void setUp() {
        // The HTTP utilities are initialised with the test application before any request. Port 0
        // lets StubServer pick a free port, and server.url builds addresses on it.
        OpenHttpUtils.getInstance().init(RuntimeEnvironment.getApplication());
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HttpParams params(String url) {
        HashMap<String, String> map = new HashMap<>();
        // The value holds spaces, an ampersand and Chinese text. Receiving it unchanged on the
        // server shows that the client encodes parameter values.
        map.put("action", "创建角色 & 1");
        HttpParams params = new HttpParams();
        params.setUrl(url);
        params.setParams(map);
        return params;
    }

    private void waitForAnswer() throws InterruptedException {
        // At most 1000 rounds of 10 ms, about ten seconds. Each round runs tasks due on the main
        // looper, so a callback posted there can fire. On timeout it returns quietly and the
        // assertions fail instead.
        for (int i = 0; i < 1000 && answer == null && failCode == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void postReachesServerAndAnswersOnMainThread() throws Exception {
        new HttpClient(RuntimeEnvironment.getApplication()).post(params(server.url("/log/role")), callBack);
        waitForAnswer();

        // The answer is passed as the message, so a failure prints the whole server reply.
        assertTrue(answer, answer.contains("\"code\":200"));
        assertTrue(onMainThread);
        assertEquals("创建角色 & 1", server.requests("/log/role").get(0).get("action"));
    }

    // 只设了地址、没设参数表的请求照样发出并回调
    @Test
    public void requestWithoutParamMapIsSent() throws Exception {
        HttpParams params = new HttpParams();
        params.setUrl(server.url("/log/role"));
        new HttpClient(RuntimeEnvironment.getApplication()).post(params, callBack);
        waitForAnswer();

        assertTrue(answer != null);
        assertEquals(1, server.requests("/log/role").size());
    }

    @Test
    public void unreachableAddressEndsInOnFail() throws Exception {
        // Binding port 0 and closing the socket at once gives a port that was free a moment ago
        // and now has no listener, so the connection should be refused.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();

        new HttpClient(RuntimeEnvironment.getApplication()).get(params("http://127.0.0.1:" + closedPort + "/log/role"), callBack);
        waitForAnswer();

        // A failed connection is reported as error code 0, still delivered on the main thread.
        assertEquals(Integer.valueOf(0), failCode);
        assertTrue(onMainThread);
    }
}
