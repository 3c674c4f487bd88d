/*
 * Declares one service surface for telemetry: named executors and schedulers, a context built from
 * a set of features, access to the clock, JSON and storage, session and time settings, listener
 * hooks, and a registry in which features and handlers are added and looked up by name.
 */
package telemetry;

import com.google.gson.q;

import features.FeatureProvider;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.jvm.functions.Function1;

import listeners.FeatureHandler;
import listeners.LogListener;
import listeners.TelemetryListener;

import app.model.UrlMatcher;

import sdkcontext.DatadogContext;
import sdkcontext.NetworkInfo;
import sdkcontext.Storage;

import app.logging4.Settings2;

import app.clock2.Clock;

public interface TelemetryService {
    /**
     * Executors and schedulers are each requested by a name string.
     */
    ScheduledExecutorService createScheduler(String name);
    DatadogContext buildContext(Set features);
    ExecutorService createExecutor(String name);
    Clock getClock();
    q getGson();
    Storage getStorage();
    long getStartTime();
    UrlMatcher getUrlMatcher();
    Long getSessionId();
    NetworkInfo getNetworkInfo();
    long getTimestamp();
    void setSessionId(UUID uuid);
    String getUploadUrl();
    void write(byte[] bytes);
    boolean isEnabled();
    boolean isDebug();
    void setLogListener(LogListener listener);
    void setEventListener(TelemetryListener listener);
    void setUploadListener(TelemetryListener listener);
    Settings2 getSettings();
    /**
     * Registers a feature under a name with an enabled flag and a one-argument block;
     * removeFeature takes the same name.
     */
    void registerFeature(String name, boolean enabled, Function1 block);
    void removeFeature(String name);
    List getFeatures();
    void registerHandler(String name, FeatureHandler handler);
    String getName();
    FeatureProvider getProvider(String name);
    void setTimeOffset(long offset);
}
