package com.velrirel.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads the XML replies of the feedback service, such as
 * {@code <response><status>1</status></response>}.
 */
public class XMLParser {

	private HttpConnectionUtil connection;

	public XMLParser(HttpConnectionUtil connection) {
		this.connection = connection;
	}

	/**
	 * Sends the feedback request and returns the reply's status: "1" accepted, "0" refused. Null
	 * when there is no reply or it holds no status.
	 */
	public String getFeedbackData(String url) {
		String reply = connection.get(url);
		if (reply == null) {
			return null;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(reply));
			// Only the first status element counts, at any depth. Later ones are ignored.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "status".equals(parser.getName())) {
					// nextText throws if status holds anything other than text. trim turns " 1 "
					// into "1".
					return parser.nextText().trim();
				}
			}
		} catch (Exception e) {
			// Malformed XML leads to null, the same as no reply.
			e.printStackTrace();
		}
		return null;
	}
}
