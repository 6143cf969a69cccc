package com.talvetor.tipstatistic;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Small text-file helpers for the device uuid file.
 */
class FileUtil {

	/** Creates the file and its parent folders when missing. */
	static void createFile(String path) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		if (!file.exists()) {
			file.createNewFile();
		}
	}

	static void writeFile(String path, String text, boolean append) throws IOException {
		OutputStream out = new FileOutputStream(path, append);
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/** Returns the file's text, or "" when it cannot be read. */
	static String readFile(String path) {
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			return "";
		}
		return sb.toString();
	}
}
