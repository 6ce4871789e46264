/*
 * Checks how the application's onCreate sets the static URLs in ApiEndpoints from the
 * "portal.baseUrl" system property, or from the portal_base_url string resource when the property
 * is absent. A third test loads a separate copy of ApiEndpoints to see apiUrl before any base URL
 * is applied. The property is captured per test instance and put back afterwards, so no test leaks
 * its value into the next.
 */
package com.taltalio.ehealthcard;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiEndpoints;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * Read when JUnit builds the instance, and JUnit builds one instance per test method, so this
     * is the value from before that test changed it.
     */
    private final String saved = System.getProperty("portal.baseUrl");

    @After
    public void restore() {
        // System.setProperty rejects a null value, so an absent property has to be restored by
        // clearing it.
        if (saved == null) {
            System.clearProperty("portal.baseUrl");
        } else {
            System.setProperty("portal.baseUrl", saved);
        }
    }

    @Test
    public void thePropertyPointsTheAppAtThePortal() {
        System.setProperty("portal.baseUrl", "http://127.0.0.1:1234");
        // onCreate is called again by hand so that it rereads the property this test has just set.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("http://127.0.0.1:1234", ApiEndpoints.baseUrl);
        assertEquals("http://127.0.0.1:1234/ehc-portal-app/app/unifyapi", ApiEndpoints.apiUrl);
    }

    @Test
    public void withoutThePropertyThePortalIsTheStringSetting() {
        System.clearProperty("portal.baseUrl");
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.onCreate();
        assertEquals(app.getString(R.string.portal_base_url), ApiEndpoints.baseUrl);
        // apiUrl is the base URL with the fixed API path appended.
        assertEquals(ApiEndpoints.baseUrl + "/ehc-portal-app/app/unifyapi", ApiEndpoints.apiUrl);
    }

    @Test
    public void beforeTheAppSetsBaseUrlApiUrlIsTheBarePath() throws Exception {
        URL classes = new File("target/classes").toURI().toURL();
        // A null parent stops the loader from delegating, so ApiEndpoints is loaded anew from
        // target/classes with none of the static values the running app gave it.
        Class<?> fresh = new URLClassLoader(new URL[] {classes}, null).loadClass("api.ApiEndpoints");
        // get(null) reads the static field of that fresh copy: the path with no base in front.
        assertEquals("/ehc-portal-app/app/unifyapi", fresh.getField("apiUrl").get(null));
    }
}
