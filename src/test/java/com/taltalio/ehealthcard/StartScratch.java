package com.taltalio.ehealthcard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartScratch {
    @Test
    public void app() {
        System.out.println("app = " + RuntimeEnvironment.getApplication() + " instance=" + MyApplication.instance + " api=" + api.ApiEndpoints.apiUrl);
    }
}
