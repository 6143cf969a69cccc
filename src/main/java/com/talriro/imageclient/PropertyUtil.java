/*
 * Static helpers that read or update a single key of a Java properties file at a given path.
 */
package com.talriro.imageclient;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class PropertyUtil {
	
	public static String readProperty(String name, String path) {
		Properties prop = new Properties();
		try (InputStream is = new FileInputStream(path)) {
			prop.load(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A missing or unreadable file leaves prop empty, so the result is null.
		return prop.getProperty(name);
	}
	
	public static void writeProperty(String name, String value, String path) {
		Properties prop = new Properties();
		try (InputStream is = new FileInputStream(path)) {
			prop.load(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Read-modify-write keeps the file's other keys; if loading failed, the file is rewritten
		// with this key alone.
		prop.setProperty(name, value);
		try (OutputStream os = new FileOutputStream(path)) {
			prop.store(os, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
