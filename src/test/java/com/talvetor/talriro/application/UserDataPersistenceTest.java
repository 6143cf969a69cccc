/*
 * Checks that the token and user id written by saveUserData are what loadUserData reads back,
 * after the token in memory has been changed.
 */
package com.talvetor.talriro.application;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ObjectInputStream;

@RunWith(RobolectricTestRunner.class)
public class UserDataPersistenceTest {

    @Test
    public void tokenSurvivesSaveAndLoad() throws Exception {
        TalriroApplication app = (TalriroApplication) RuntimeEnvironment.getApplication();
        app.getUserData().setToken("tok-1");
        app.getUserData().saveAccount("u-7");
        app.saveUserData();
        // The saved file _userData is polled for up to 5 seconds until it holds the token, so the
        // load below reads a finished write; storedToken returns null while the file is missing or
        // unreadable.
        long end = System.currentTimeMillis() + 5000;
        while (!"tok-1".equals(storedToken(app)) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        app.getUserData().setToken("changed-in-memory");

        app.loadUserData();

        assertEquals("tok-1", app.getUserData().getToken());
        assertEquals("u-7", app.getUserData().getUserId());
    }

    private static String storedToken(TalriroApplication app) {
        try (ObjectInputStream in = new ObjectInputStream(app.openFileInput("_userData"))) {
            return ((UserData) in.readObject()).getToken();
        } catch (Exception e) {
            return null;
        }
    }
}
