// Stand-in for Google Play services' analytics hit builders, which no registry serves: the called members only.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class h {

	/** A hit of one type, built from the fields that are set. */
	static class Hit {
		protected final Map<String, String> fields = new HashMap<String, String>();

		Hit(String type) {
			fields.put("&t", type);
		}

		public Map<String, String> a() {
			return new HashMap<String, String>(fields);
		}
	}

	/** A screen view. */
	public static class a extends Hit {
		public a() {
			super("screenview");
		}
	}

	/** An event: category, action and label. */
	public static class b extends Hit {
		public b() {
			super("event");
		}

		public b a(String category) {
			fields.put("&ec", category);
			return this;
		}

		public b b(String action) {
			fields.put("&ea", action);
			return this;
		}

		public b c(String label) {
			fields.put("&el", label);
			return this;
		}
	}

	/** An exception: description and whether it was fatal. */
	public static class c extends Hit {
		public c() {
			super("exception");
		}

		public c a(String description) {
			fields.put("&exd", description);
			return this;
		}

		public c a(boolean fatal) {
			fields.put("&exf", fatal ? "1" : "0");
			return this;
		}
	}
}
