// Stand-in for the Fun report SDK's privacy provider type (com.fun.report.sdk.PrivacyProvider): the
// code only passes it through, so it has no members.
package com.fun.report.sdk;

public interface PrivacyProvider {
}
