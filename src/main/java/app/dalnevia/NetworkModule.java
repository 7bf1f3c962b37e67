/*
 * Builds the app's OkHttpClients. The three create methods differ only in the idle-connection
 * limit taken from HttpClientConfiguration and in whether the Google Play security-provider
 * install runs first. buildClient wraps the configured interceptors around fixed encryption and
 * checksum ones, points the shared OkhttpEventListener at the payload listener, and hands
 * everything, with pins and current NetworkConfigPrefs values, to TlsClientFactory. Two callbacks
 * turn hostname-verification failures and network events into ResultPayloads for that same
 * PayloadListener.
 */
package app.dalnevia;

import android.content.Context;

import app.ipc.messages.SessionDataSource;
import app.network3.HttpClientConfiguration;
import app.network4.ChecksumInterceptor;
import app.network4.RequestEncryptionInterceptor;
import app.network4.ResponseEncryptionInterceptor;
import app.payload.PayloadListener;
import app.payload.ResultPayload;

import okhttp3.OkHttpClient;

import com.google.gson.Gson;

import net.ralmero.IpVersionMode;
import net.ralmero.TlsClientFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import javax.net.ssl.SSLSession;

import kotlin.Unit;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;

import storage.prefs.NetworkConfigPrefs;

public class NetworkModule {
    private Context context;
    private final HttpClientConfiguration config;
    private Gson gson;
    private PayloadListener payloadListener;
    private SessionDataSource sessionDataSource;

    public NetworkModule(Context context, Gson gson, PayloadListener payloadListener, SessionDataSource sessionDataSource, HttpClientConfiguration httpClientConfig) {
        this.context = context;
        this.gson = gson;
        this.payloadListener = payloadListener;
        this.sessionDataSource = sessionDataSource;
        this.config = httpClientConfig;
    }

    /**
     * Installs or updates the security provider through Google Play services. A repairable error
     * shows Play's notification, and the other caught exceptions are dropped, so none of them
     * stops client building.
     */
    private void initializeLogger() {
        try {
            ProviderInstaller.installIfNeeded(this.context);
        } catch (GooglePlayServicesRepairableException exception) {
            GooglePlayServicesUtil.showErrorNotification(exception.getConnectionStatusCode(), this.context);
        } catch (GooglePlayServicesNotAvailableException unused) {
        } catch (Exception e) {
            new StringBuilder("Unknown exception occurred: ").append(e.getMessage());
        }
    }

    /**
     * Only the pool size varies per call; every other setting comes from config or from a fresh
     * getConfig() read at build time.
     */
    private OkHttpClient buildClient(int maxIdleConnections) {
        ArrayList interceptors = new ArrayList();
        // Each add appends, so the order is pre-interceptors, response encryption, request
        // encryption, checksum, then post-interceptors. Moving a line changes what
        // TlsClientFactory receives.
        interceptors.addAll(this.config.getPreInterceptors());
        interceptors.add(new ResponseEncryptionInterceptor(this.gson, this.payloadListener));
        interceptors.add(new RequestEncryptionInterceptor(this.context, this.gson, this.payloadListener));
        interceptors.add(new ChecksumInterceptor(this.context, this.gson, this.sessionDataSource, this.payloadListener, this.config.getCrashlyticsLogger()));
        interceptors.addAll(this.config.getPostInterceptors());
        ArrayList networkInterceptors = new ArrayList();
        networkInterceptors.addAll(this.config.getNetworkInterceptors());
        // The companion is shared by every build. Each call overwrites its analytics contract and
        // runs init again before its factory is passed on.
        OkhttpEventListener.Companion companion = OkhttpEventListener.Companion;
        companion.setAnalyticsContract(this.payloadListener);
        companion.init(this.context.getApplicationContext());
        // getIpvMode is passed the SYSTEM label, and fromLabel maps the result to a mode. The two
        // lambdas route client callbacks to reportHostnameFailure and sendNetworkEvent.
        return TlsClientFactory.INSTANCE.createClient(maxIdleConnections, interceptors, networkInterceptors, this.config.getPatternToPins(), getConfig().getKeepAliveSeconds(), "production", getConfig().getMaxRequestsPerHost(), getConfig().getMaxRequests(), IpVersionMode.Companion.fromLabel(getConfig().getIpvMode(IpVersionMode.SYSTEM.getLabel())), (hostName, session) -> reportHostnameFailure((String) hostName, (SSLSession) session), false, "release", this.context, (eventName, properties) -> sendNetworkEvent((String) eventName, (HashMap) properties), false, getConfig().isAegisEnabled(), this.config.getCtResult(), companion.getFactory());
    }

    /**
     * Reports the event properties under NETWORK_CALL in a ResultPayload with a new random UUID.
     * It returns Unit to fit the callback type.
     */
    private Unit sendNetworkEvent(String eventName, HashMap properties) {
        this.payloadListener.onPayload("NETWORK_CALL", eventName, new ResultPayload(UUID.randomUUID().toString(), properties), false);
        return Unit.INSTANCE;
    }

    private Unit reportHostnameFailure(String hostName, SSLSession session) {
        ResultPayload resultPayload;
        try {
            HashMap hashMap = new HashMap();
            hashMap.put("hostName", hostName);
            hashMap.put("peerHost", session.getPeerHost());
            hashMap.put("peerPort", Integer.valueOf(session.getPeerPort()));
            hashMap.put("isValid", Boolean.valueOf(session.isValid()));
            hashMap.put("protocol", session.getProtocol());
            hashMap.put("cipherSuite", session.getCipherSuite());
            resultPayload = new ResultPayload(UUID.randomUUID().toString(), hashMap);
        } catch (Exception unused) {
            resultPayload = null;
        }
        this.payloadListener.onPayload("NETWORK_SECURITY", "HOSTNAME_VERIFICATION_FAILED", resultPayload, true);
        return Unit.INSTANCE;
    }

    /**
     * Runs the security-provider step, then builds with the high-priority idle-connection limit.
     */
    OkHttpClient createDefaultClient() {
        initializeLogger();
        return buildClient(this.config.getMaxIdleConnectionsForHighPriorityCalls());
    }

    /**
     * Skips the security-provider step and uses the low-priority idle-connection limit.
     */
    OkHttpClient createSandboxClient() {
        return buildClient(this.config.getMaxIdleConnectionsForLowPriorityCalls());
    }

    /**
     * Works like createDefaultClient but with the normal-priority idle-connection limit.
     */
    OkHttpClient createAlternateClient() {
        initializeLogger();
        return buildClient(this.config.getMaxIdleConnectionsForNormalPriorityCalls());
    }

    /**
     * Resolves the NetworkConfigManager through getOrCreate on every call instead of holding it,
     * so each of buildClient's getConfig() reads repeats that lookup.
     */
    NetworkConfigPrefs getConfig() {
        return NetworkConfigManager.Companion.getOrCreate(this.context).getNetworkConfig();
    }
}
