// Stand-in for the Facebook SDK.
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

public class ShareLinkContent {
	public final Bundle m_fields;

	private ShareLinkContent(Bundle fields) {
		m_fields = fields;
	}

	public static class Builder {
		private final Bundle m_fields = new Bundle();

		public Builder setContentTitle(String title) {
			m_fields.putString("title", title);
			return this;
		}

		public Builder setContentDescription(String description) {
			m_fields.putString("description", description);
			return this;
		}

		/**
		 * A null url throws here, while the real builder just stores it.
		 */
		public Builder setContentUrl(Uri url) {
			m_fields.putString("url", url.toString());
			return this;
		}

		public Builder setQuote(String quote) {
			m_fields.putString("quote", quote);
			return this;
		}

		public Builder setImageUrl(Uri url) {
			m_fields.putString("image", url.toString());
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(m_fields);
		}
	}
}
