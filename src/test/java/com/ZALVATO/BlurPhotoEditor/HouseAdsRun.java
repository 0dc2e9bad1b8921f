package com.ZALVATO.BlurPhotoEditor;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import houseads.HouseAdServer;

/**
 * Surefire's run listener (pom.xml): before any test starts the house-ad stand-in
 * (stubs/houseads) and points the app's setting houseads.url at it, so no test or run reaches the
 * address the code names.
 */
public class HouseAdsRun extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        // Runs once per run, before any test, so every test class reads the same houseads.url
        // value.
        System.setProperty("houseads.url", HouseAdServer.start());
    }
}
