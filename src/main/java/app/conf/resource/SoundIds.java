/*
 * Holds a single compile-time int constant for the handclap sound, inlined by javac into readers.
 */
package app.conf.resource;

public final class SoundIds {
	public static final int handclap = 2131099652;
}
