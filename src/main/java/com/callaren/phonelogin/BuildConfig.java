package com.callaren.phonelogin;

/**
 * Build values of the phone login module.
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "1.0.0";
    public static final String PhoneLoginProtocol = "1";

    private BuildConfig() {
    }
}
