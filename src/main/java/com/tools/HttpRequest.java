package com.tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class HttpRequest {

	/**
	 * 10 s each for connect and read. The read timeout applies to each wait for data, not to the
	 * whole body.
	 */
	private static final int TIMEOUT = 10000;

	/**
	 * Returns the response body as UTF-8 text, or null on any failure.
	 */
	public static String get(String url) {
		byte[] bytes = getBin(url);
		// Always decoded as UTF-8, whatever charset the response names.
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
	}

	/**
	 * Returns the response body, or null on any failure, a status other than 200 included.
	 */
	public static byte[] getBin(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// Any status but 200, 201 and 204 included, returns null before the body is read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int bytesRead;
			while ((bytesRead = is.read(buf)) != -1) {
				byteBuffer.write(buf, 0, bytesRead);
			}
			is.close();
			return byteBuffer.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				// Runs on every path, the null returns and the exceptions included.
				conn.disconnect();
			}
		}
	}
}
