/*
 * Writes one text file under the root of external storage, creating its folder first and turning
 * every write error into a null result.
 */
package com.caldania.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes the saved accounts to a file on external storage.
 */
public class UserFileWriter {
	public static final String DEFAULT_DIR = "caldania";
	public static final String DEFAULT_FILE = "users.txt";

	/**
	 * Writes content to dirName/fileName under the external storage directory, in the given
	 * charset; empty names and charset take DEFAULT_DIR, DEFAULT_FILE and UTF-8. Returns the file,
	 * or null when it could not be written.
	 */
	public File writeUserFile(String dirName, String fileName, String charsetName, String content) {
		File dir = new File(Environment.getExternalStorageDirectory(),
				"".equals(dirName) ? DEFAULT_DIR : dirName);
		File file = new File(dir, "".equals(fileName) ? DEFAULT_FILE : fileName);
		try {
			// The mkdirs result is not checked; if the folder is still missing, the stream below
			// throws and the method returns null.
			dir.mkdirs();
			// An existing file at this path is overwritten from the start.
			FileOutputStream out = new FileOutputStream(file);
			out.write(content.getBytes("".equals(charsetName) ? "UTF-8" : charsetName));
			out.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
