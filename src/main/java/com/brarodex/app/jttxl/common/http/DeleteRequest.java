/*
 * Apache HttpClient DELETE request that can carry a body, because it extends the entity-enclosing
 * base class.
 */
package com.brarodex.app.jttxl.common.http;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public class DeleteRequest extends HttpEntityEnclosingRequestBase {
	public DeleteRequest() {
		super();
	}

	public DeleteRequest(final String uri) {
		super();
		// URI.create throws IllegalArgumentException for a malformed string.
		setURI(URI.create(uri));
	}

	@Override
	public String getMethod() {
		return "DELETE";
	}
}
