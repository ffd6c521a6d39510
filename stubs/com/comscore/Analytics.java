/*
 * Stand-in for comScore's analytics library (not served by the registries this project uses). It
 * keeps the configuration the app gives and whether analytics was started; it sends nothing.
 */
package com.comscore;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Analytics {
    private static final Configuration CONFIGURATION = new Configuration();
    private static volatile boolean started;

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    public static void start(Context context) {
        // This only sets the flag and leaves the context unused, whereas comScore starts measuring
        // here.
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }

    public static class Configuration {
        private final List<PublisherConfiguration> clients = new ArrayList<>();
        private int usagePropertiesAutoUpdateMode;
        private boolean implementationValidationMode;

        public synchronized void addClient(PublisherConfiguration client) {
            clients.add(client);
        }

        public synchronized List<PublisherConfiguration> getClients() {
            return new ArrayList<>(clients);
        }

        public void setUsagePropertiesAutoUpdateMode(int mode) {
            usagePropertiesAutoUpdateMode = mode;
        }

        public int getUsagePropertiesAutoUpdateMode() {
            return usagePropertiesAutoUpdateMode;
        }

        public void enableImplementationValidationMode() {
            implementationValidationMode = true;
        }

        public boolean isImplementationValidationModeEnabled() {
            return implementationValidationMode;
        }
    }
}
