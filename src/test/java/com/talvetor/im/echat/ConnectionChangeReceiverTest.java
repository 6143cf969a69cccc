package com.talvetor.im.echat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.talvetor.im.aidl.EChatInterface;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeReceiverTest {

    /** The chat connection is down (not logged in) when the network comes back: the IM service is told. */
    @Test
    public void tellsTheImServiceTheNetworkIsBackWhileTheChatIsDown() {
        Application app = RuntimeEnvironment.getApplication();
        List<Object> told = new ArrayList<Object>();
        EChatInterface bound = AsyncEChatServer.service;
        // the receiver makes the IM client's singleton with this test's context: it is put back after
        IEChatServer earlier = ReflectionHelpers.getStaticField(AsyncEChatServer.class, "instance");
        AsyncEChatServer.service = (EChatInterface) Proxy.newProxyInstance(EChatInterface.class.getClassLoader(),
                new Class<?>[] {EChatInterface.class}, (proxy, method, args) -> {
                    if ("setEnabled".equals(method.getName()))
                        told.add(args[0]);
                    return null;
                });
        try {
            new ConnectionChangeReceiver(app).onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        } finally {
            AsyncEChatServer.service = bound;
            ReflectionHelpers.setStaticField(AsyncEChatServer.class, "instance", earlier);
        }
        assertEquals(List.of(true), told);
    }
}
