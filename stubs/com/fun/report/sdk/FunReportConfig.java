// Stand-in for the Fun report SDK's configuration (com.fun.report.sdk.FunReportConfig): the builder
// calls SubInitManager makes.
package com.fun.report.sdk;

public class FunReportConfig {
    final String token;
    final boolean logEnabled;
    final boolean ibuEnabled;
    final FunReportCallback callback;
    final PrivacyProvider privacyProvider;

    private FunReportConfig(Builder b) {
        token = b.token;
        logEnabled = b.logEnabled;
        ibuEnabled = b.ibuEnabled;
        callback = b.callback;
        privacyProvider = b.privacyProvider;
    }

    public static class Builder {
        private String token;
        private boolean logEnabled;
        private boolean ibuEnabled;
        private FunReportCallback callback;
        private PrivacyProvider privacyProvider;

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setLogEnabled(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        public Builder setIbuEnabled(boolean enabled) {
            this.ibuEnabled = enabled;
            return this;
        }

        public Builder setReportCallback(FunReportCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setPrivacyProvider(PrivacyProvider provider) {
            this.privacyProvider = provider;
            return this;
        }

        public FunReportConfig build() {
            return new FunReportConfig(this);
        }
    }
}
