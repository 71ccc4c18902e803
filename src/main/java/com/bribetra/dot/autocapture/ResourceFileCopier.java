/*
 * Copies a raw Android resource byte for byte into a file. It replaces any existing contents.
 */
package com.bribetra.dot.autocapture;

import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ResourceFileCopier {

	private final Resources resources;

	public ResourceFileCopier(final Resources resources) {
		this.resources = resources;
	}

	public final void copyRawResource(int resourceId, File targetFile) throws IOException {
		// Try-with-resources closes both streams even if a read or write throws.
		try (InputStream input = resources.openRawResource(resourceId);
				OutputStream output = new FileOutputStream(targetFile)) {

			byte[] buffer = new byte[32 * 1024];
			int len;
			// Only len bytes are written, because the final read can fill the buffer partly.
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
		}
	}
}
