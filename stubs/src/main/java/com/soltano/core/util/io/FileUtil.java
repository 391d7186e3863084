/* Stand-in for the maker's file helpers, which are not in this repository. */
package com.soltano.core.util.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File helpers of the import.
 */
public class FileUtil {

	public static String getTemporaryDirectory() {
		return System.getProperty("java.io.tmpdir");
	}

	/** Copies the file, making the target's folder when it is missing. */
	public static void copyFile(File source, File target) throws IOException {
		target.getAbsoluteFile().getParentFile().mkdirs();
		Files.copy(source.toPath(), target.toPath());
	}
}
