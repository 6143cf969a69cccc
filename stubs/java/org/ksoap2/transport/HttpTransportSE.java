// Stand-in for ksoap2's HttpTransportSE: a SOAP 1.1 HTTP POST of the envelope's bodyOut; the reply body
// becomes a SoapObject (its child elements as string properties) or a SoapFault in envelope.bodyIn.
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
	private final String url;
	private final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		SoapObject req = (SoapObject) envelope.bodyOut;
		// This stub always writes the SOAP 1.1 envelope namespace, whatever version the envelope
		// was built with, while ksoap2 takes the namespace from the envelope's version.
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		sb.append("<n0:").append(req.getName()).append(" xmlns:n0=\"").append(req.getNamespace()).append("\">");
		for (int i = 0; i < req.getPropertyCount(); i++) {
			String n = req.getPropertyName(i);
			Object v = req.getProperty(i);
			// Each property is sent as the plain text of its toString() with no type attribute, so
			// a nested SoapObject does not become child elements as ksoap2 would write it.
			sb.append('<').append(n).append('>').append(v == null ? "" : escape(v.toString())).append("</").append(n).append('>');
		}
		sb.append("</n0:").append(req.getName()).append("></soap:Body></soap:Envelope>");
		byte[] body = sb.toString().getBytes("UTF-8");
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(timeout);
		c.setReadTimeout(timeout);
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		c.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
		OutputStream os = c.getOutputStream();
		os.write(body);
		os.close();
		int code = c.getResponseCode();
		InputStream is = code >= 400 ? c.getErrorStream() : c.getInputStream();
		if (is == null) {
			throw new IOException("HTTP " + code);
		}
		try {
			envelope.bodyIn = parse(is);
		} finally {
			is.close();
			c.disconnect();
		}
	}

	/** Reads the first element inside soap:Body: a Fault, or a reply whose children become properties. */
	private static Object parse(InputStream is) throws IOException, XmlPullParserException {
		XmlPullParser p = Xml.newPullParser();
		p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		p.setInput(is, "UTF-8");
		int depthBody = -1;
		SoapObject result = null;
		String fc = null, fs = null, fa = null;
		boolean fault = false;
		for (int ev = p.next(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
			if (ev != XmlPullParser.START_TAG) {
				continue;
			}
			String n = p.getName();
			if ("Body".equals(n)) {
				depthBody = p.getDepth();
			} else if (depthBody > 0 && p.getDepth() == depthBody + 1) {
				if ("Fault".equals(n)) {
					fault = true;
				} else {
					result = new SoapObject(p.getNamespace(), n);
				}
			} else if (depthBody > 0 && p.getDepth() == depthBody + 2) {
				String text = p.nextText();
				if (fault) {
					if ("faultcode".equals(n)) fc = text;
					else if ("faultstring".equals(n)) fs = text;
					else if ("faultactor".equals(n)) fa = text;
				} else if (result != null) {
					// Only direct children of the reply element are kept, each as a String, where
					// ksoap2 gives SoapPrimitive values and builds nested SoapObjects for deeper
					// elements.
					result.addProperty(n, text);
				}
			}
		}
		if (fault) {
			return new SoapFault(fc, fs, fa);
		}
		if (result == null) {
			throw new XmlPullParserException("no SOAP body");
		}
		return result;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
