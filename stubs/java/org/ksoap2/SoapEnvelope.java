// Stand-in for ksoap2's SoapEnvelope (ksoap2 is not on Maven Central): the SOAP version constant the SDK names.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER10 = 100;
	public Object bodyIn;
	public Object bodyOut;
	public final int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
