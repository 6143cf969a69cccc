/*
 * Saves a stream to a file and extracts zip archives into a target folder. For each entry,
 * unZipFiles checks the resolved path against the folder's canonical path and creates the parent
 * folders. It then copies the entry's bytes, and skips directory entries once their folders exist.
 */
package com.talvetor.talriro.common.web.localhtml5;

import com.talvetor.talriro.common.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LocalUnzipParser {

	@SuppressWarnings("resource")
	public static void unZipFiles(String zipPath, String descDir)
			throws IOException {
		unZipFiles(new File(zipPath), descDir);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void unZipFiles(File zipFile, String descDir)
			throws IOException {
		File pathFile = new File(descDir);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		String destPath = pathFile.getCanonicalPath() + File.separator;
		ZipFile zip = new ZipFile(zipFile);
		try {
		for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			String zipEntryName = entry.getName();
			InputStream in = zip.getInputStream(entry);
			try {

			// 指定解压后的文件夹+当前zip条目的名称
			String outPath = (descDir + zipEntryName).replaceAll("\\*", "/");
			// An entry whose canonical path does not start with the target's canonical path plus a
			// separator, for example one containing ../, stops the whole extraction with an
			// IOException. Files already written stay in place.
			if (!new File(outPath).getCanonicalPath().startsWith(destPath)) {
				in.close();
				zip.close();
				throw new IOException("Zip entry is outside of the target dir: "
						+ zipEntryName);
			}
			// 判断路径是否存在,不存在则创建文件路径
			File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
			if (!file.exists()) {
				file.mkdirs();
			}
			// 判断文件全路径是否为文件夹,如果是上面已经创建,不需要解压
			if (new File(outPath).isDirectory()) {
				continue;
			}
			// 输出文件路径信息
			System.out.println(outPath);

			OutputStream out = new FileOutputStream(outPath);
			try {
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			} finally {
				out.close();
			}
			} finally {
				in.close();
			}
		}
		} finally {
			zip.close();
		}
		LogUtil.debug("LocalUnzipParser",
				"******************解压完毕********************");
	}

	/**
	 * Copies the stream in 8192-byte chunks and closes both streams. Errors are printed and not
	 * thrown, so a failed copy leaves a partial file and still returns normally.
	 */
	public static void inputstreamtofile(InputStream ins, File file) {
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (ins != null)
					ins.close();
				if (os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
