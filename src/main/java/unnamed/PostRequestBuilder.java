/*
 * POST variant of the shared request builder: it builds an OkHttp request that sends the given
 * body as the POST payload, along with the stored url and tag.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequestBuilder<T> extends RequestBuilderBase<T, PostRequestBuilder<T>> {

	public PostRequestBuilder(String url) {
		super(url);
	}

	@Override
	public Request buildRequest(RequestBody requestBody) {
		Request request = newRequestBuilder(requestBody)
				.post(requestBody)
				.url(url)
				.tag(tag)
				.build();
		return request;
	}
}
