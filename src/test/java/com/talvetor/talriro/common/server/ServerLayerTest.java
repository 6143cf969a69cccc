/*
 * Exercises the server layer end to end against the local stand ApiServer: signing up and logging
 * in, signed profile requests, error flags, token expiry, list-page parsing, transport failures
 * and bitmap loading. Collaborators come from the application's RoboGuice injector, so the stub,
 * client and result handler are the app's own bindings. signUp fixes the call order that a usable
 * session needs. Each test reads the observable result: a value, an exception code, a broadcast or
 * the process's open descriptors.
 */
package com.talvetor.talriro.common.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.IRequestResultHandler;
import com.talvetor.talriro.common.server.module.IServerClient;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.moduleImpl.ServerClientImpl;
import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.patientcase.Hospital;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ProtocolException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;
import stand.api.ApiServer;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
public class ServerLayerTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // The stand server starts once for the whole class, so users registered in one test stay
        // in its Store for later tests.
        ApiServer.start();
    }

    private <T> T get(Class<T> type) {
        // Instances come from the base application injector, so the tests get the bindings the app
        // itself uses rather than new objects.
        return RoboGuice.getBaseApplicationInjector(RuntimeEnvironment.getApplication()).getInstance(type);
    }

    /**
     * Follows the order the server requires: request a check code, register with the code the
     * stand Store recorded for that number, then log in. The returned stub is logged in.
     */
    private ITalriroServerStub signUp(String mobile) throws Exception {
        ITalriroServerStub stub = get(ITalriroServerStub.class);
        stub.requestCheckCode(mobile, 1);
        stub.register(mobile, "secret1", Store.lastCode(mobile));
        stub.login(mobile, "secret1", "device");
        return stub;
    }

    @Test
    public void signedRequestWithTokenReachesTheUsersProfile() throws Exception {
        assertEquals("13900000001", signUp("13900000001").getPersonalInfo(false).getPhone());
    }

    @Test
    public void nonZeroFlagRaisesOperationFailedWithServerMessage() throws Exception {
        try {
            get(ITalriroServerStub.class).login("13900000002", "wrong", "device");
            fail();
        } catch (OperationFailedException e) {
            // The exception carries the server's message text and its non-zero flag, 1 here.
            assertEquals("用户名或密码错误", e.getMessage());
            assertEquals(1, e.getCode());
        }
    }

    @Test
    public void expiredTokenSendsLoginTimeoutBroadcast() throws Exception {
        ITalriroServerStub stub = signUp("13900000003");
        // Expires the token the shared client currently holds, so the next signed request from the
        // logged-in stub is rejected.
        Store.expire(get(IServerClient.class).getToken());
        // A one-element array lets the anonymous receiver write a result the test can read.
        final int[] code = {0};
        Application app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                code[0] = intent.getIntExtra("code", 0);
            }
        }, new IntentFilter("broadcast_login_timeout"));
        try {
            stub.getPersonalInfo(false);
            fail();
        } catch (OperationFailedException e) {
            // An expired token surfaces as code -2 on the exception.
            assertEquals(-2, e.getCode());
        }
        // The broadcast is delivered through the main looper, so the looper is idled before the
        // receiver's value is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-2, code[0]);
    }

    @Test
    public void listPageParsesIntoResultListEntity() throws Exception {
        // org.json accepts the unquoted keys and single quotes here. The page has 2 items,
        // pageCount 3 and recordCount 5.
        ResultListEntity<Hospital> page = get(IRequestResultHandler.class).fetchHospitalList(new JSONObject(
                "{code:0,flag:0,pageNo:2,pageSize:2,pageCount:3,recordCount:5,items:[{hospitalId:'101'},{hospitalId:'102'}]}"));
        assertEquals(2, page.getItems().size());
        assertEquals(3, page.getPageCount());
        assertEquals(5, page.getRecordCount());
    }

    @Test
    public void relativeDoctorsPageWithoutADynamicFilterParses() throws Exception {
        // The payload has no dynamic filter field at all, and it should still parse to an empty
        // tag list.
        assertEquals(0, get(IRequestResultHandler.class).fetchRelativeDoctors(new JSONObject(
                "{code:0,flag:0,pageNo:1,pageSize:10,pageCount:1,recordCount:0,items:[]}")).getTags().size());
    }

    @Test
    public void enqueuedRequestTheServerAnswersWithAnErrorStatusReachesOnFailure() throws Exception {
        // The handler throws, so the stand server answers this path with an error status instead
        // of a JSON body.
        ApiServer.post("/test/down.json", false, c -> {
            throw new IllegalStateException("down");
        });
        final Exception[] failed = {null};
        new JSONRequest<JSONResponse, Object>() {
            protected String getBody() {
                return "{}";
            }

            protected JSONResponse parseResponse(JSONObject result) {
                return new JSONResponse(result);
            }

            protected String getUrl() {
                return "/test/down.json";
            }

            protected void onSuccess(JSONResponse result) {
            }

            protected void onFailure(Exception e) {
                failed[0] = e;
            }
        }.send(null);
        // Polls for at most 50 × 100 ms, about 5 seconds, and idles the main looper on each pass
        // so a callback posted there can run.
        for (int i = 0; i < 50 && failed[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The message is the exception's string form, so a wrong exception type shows up in the
        // failure report.
        assertTrue(String.valueOf(failed[0]), failed[0] instanceof ProtocolException);
    }

    @Test
    public void loadedBitmapLeavesNoStreamOfItsImageOpen() throws Exception {
        // A real 4×4 PNG on disk gives loadBitmap a file URI to read.
        File image = File.createTempFile("avatar", ".png");
        image.deleteOnExit();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", image);
        new ServerClientImpl().loadBitmap(image.toURI().toString());
        // On Linux, /proc/self/fd lists this process's open descriptors as symlinks. Any link that
        // resolves to the image means a stream was left open. Links that cannot be read count as
        // no match.
        try (Stream<Path> descriptors = Files.list(Paths.get("/proc/self/fd"))) {
            assertEquals(0, descriptors.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(image.toPath());
                } catch (Exception e) {
                    return false;
                }
            }).count());
        }
    }
}
