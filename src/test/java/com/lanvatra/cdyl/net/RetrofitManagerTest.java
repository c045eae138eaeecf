/*
 * Tests RetrofitManager.request with a BaseObserver against the stub server. A success must reach
 * onSuccess on the main thread, and each kind of failure must reach onError as a NetErrorBean
 * carrying a code. The failure cases are a body code other than 200, an HTTP error status with a
 * readable body, an HTTP error with an HTML body, and a port with no listener. The last test
 * checks that the token saved at login identifies the user on the next request.
 */
package com.lanvatra.cdyl.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvatra.cdyl.bean.AdvertRateBean;
import com.lanvatra.cdyl.bean.MineUserInfoBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.VisitorLoginBean;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.net.exception.ErrorCode;
import com.lanvatra.cdyl.net.observer.BaseObserver;
import com.lanvatra.cdyl.util.LoginUtils;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RetrofitManagerTest {

    private String baseUrl;
    /**
     * Static so the anonymous observer inside the static call helper can record which thread ran
     * onSuccess, for the first test to compare.
     */
    private static Thread callbackThread;

    @Before
    public void setUp() throws Exception {
        baseUrl = StubServer.start();
        System.setProperty("api.base_url", baseUrl);
    }

    /** Sends the request and returns what reached onSuccess (a response) or onError (a NetErrorBean). */
    private static <T extends BaseResponse> Object call(Observable<T> observable) throws InterruptedException {
        // An AtomicReference because a callback sets the value while the polling loop below reads
        // it; it holds whatever onSuccess or onError delivered.
        AtomicReference<Object> result = new AtomicReference<>();
        RetrofitManager.getInstance().request(observable, new BaseObserver<T>() {
            @Override
            public void onSuccess(T response) {
                callbackThread = Thread.currentThread();
                result.set(response);
            }

            @Override
            public void onError(NetErrorBean error) {
                result.set(error);
            }
        });
        // Polls the main looper up to 500 times, about five seconds. If nothing arrived it returns
        // null, and the caller's later field access then fails.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    private static ApiService.Login login() {
        return RetrofitManager.getInstance().createService(ApiService.Login.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void successReachesOnSuccessOnMainThread() throws Exception {
        BaseResponse<AdvertRateBean> response = (BaseResponse<AdvertRateBean>) call(
                RetrofitManager.getInstance().createService(ApiService.Advert.class).getAdvertRate());
        // Matching the main looper's thread proves results are delivered on the main thread.
        assertEquals(Looper.getMainLooper().getThread(), callbackThread);
        assertEquals("1", response.getData().getSplash().get(0).getAd_platform_id());
    }

    @Test
    public void bodyCodeOtherThan200ReachesOnErrorWithThatCode() throws Exception {
        // An empty device id makes the stub server answer with a failing body code, which the test
        // expects to arrive as ErrorCode.SERVER_FAILURE.
        NetErrorBean error = (NetErrorBean) call(login().visitorLogin("visitor", "", "1"));
        assertEquals(ErrorCode.SERVER_FAILURE, error.getCode());
    }

    @Test
    public void httpErrorStatusReachesOnErrorWithTheBodyCode() throws Exception {
        // An unknown token gets an HTTP error from the server, and onError must receive 401 as the
        // code.
        LoginUtils.saveToken("unknown-token");
        NetErrorBean error = (NetErrorBean) call(RetrofitManager.getInstance().createService(ApiService.Mine.class).userInfo());
        assertEquals(401, error.getCode());
    }

    @Test
    public void httpErrorWithAnUnparsableBodyStillReachesOnError() throws Exception {
        // Builds the HttpException directly, with no network involved. Its 502 body is HTML rather
        // than a response body that can be parsed, and the test expects the code to fall back to
        // SERVER_ERROR.
        NetErrorBean error = (NetErrorBean) call(Observable.<BaseResponse>error(new HttpException(
                Response.error(502, ResponseBody.create(MediaType.parse("text/html"), "<html>Bad Gateway</html>")))));
        assertEquals(ErrorCode.SERVER_ERROR, error.getCode());
    }

    @Test
    public void unreachableServerReachesOnErrorThroughExceptionHandler() throws Exception {
        int port;
        // Binding port 0 gets a free port from the system. Closing the socket right away leaves
        // that port with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("api.base_url", "http://127.0.0.1:" + port + "/");
        try {
            NetErrorBean error = (NetErrorBean) call(login().visitorLogin("visitor", "device-x", "1"));
            assertEquals(ErrorCode.NETWORK_ERROR, error.getCode());
        } finally {
            // Restored in a finally block so later tests reach the stub server again.
            System.setProperty("api.base_url", baseUrl);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loginTokenIsSavedAndSentOnTheNextRequest() throws Exception {
        BaseResponse<VisitorLoginBean> login = (BaseResponse<VisitorLoginBean>) call(login().visitorLogin("visitor", "device-token", "1"));
        assertFalse(LoginUtils.getToken().isEmpty());
        BaseResponse<MineUserInfoBean> info = (BaseResponse<MineUserInfoBean>) call(
                RetrofitManager.getInstance().createService(ApiService.Mine.class).userInfo());
        // The id returned by login must equal the one userInfo returns, which shows the saved
        // token was sent with the second request.
        assertEquals(login.getData().getId(), info.getData().mId);
    }
}
