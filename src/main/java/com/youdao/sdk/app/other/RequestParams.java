package com.youdao.sdk.app.other;

import java.util.HashMap;
import java.util.Map;

public abstract class RequestParams {
	public Map<String, String> parameters;

	public RequestParams() {
		this.parameters = new HashMap<String, String>();
	}

	/**
	 * Skipped values leave any earlier entry for the key in place. A non-empty value replaces it.
	 */
	public void addParam(String key, String value) {
		if (value != null && !StringUtils2.isEmpty(value)) {
			parameters.put(key, value);
		}
	}

	public void setAppVersion(String av) {
		addParam("av", av);
	}

	/**
	 * Joins the device info parts with commas and adds them as "dn".
	 *
	 * @param sequence
	 *            The device info parts.
	 */
	public void setDeviceInfo(String... sequence) {
		StringBuilder sb = new StringBuilder();
		// With no parts, no "dn" entry is added.
		if (sequence == null || sequence.length < 1) {
			return;
		}

		for (int i = 0; i < sequence.length - 1; i++) {
			sb.append(sequence[i]);
			sb.append(",");
		}

		// Appended separately to avoid a trailing comma: ("a", "b", "c") gives "a,b,c". Null parts
		// appear as "null".
		sb.append(sequence[sequence.length - 1]);
		addParam("dn", sb.toString());
	}
}
