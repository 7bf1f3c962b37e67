/*
 * Singleton reached through INSTANCE that reports a fixed build setup: isDebugBuild is always
 * false. The other two methods resolve the fixed values "production" and "release" through
 * fromValue on every call.
 */
package app.config;

import build.variant.BuildVariant;
import build.variant.Environment2;

public final class EnvironmentConfig {
    private EnvironmentConfig() {
    }

    public final boolean isDebugBuild(){
        return false;
    }

    public final Environment2 productionConfig(){
        String value = "production";
        return Environment2.Companion.fromValue(value);
    }

    public final BuildVariant releaseConfig() {
        return BuildVariant.Companion.fromValue("release");
    }

    public static final EnvironmentConfig INSTANCE = new EnvironmentConfig();
}
