/*
 * Brings a model directory under the base directory in line with a model list. installModels
 * creates the directory, deletes every entry whose name is not a model's filename, then copies a
 * model's raw resource only when the comparator reports that the existing file does not match its
 * digest resource. getModelDirectory returns null until installModels has run.
 */
package com.bribetra.dot.autocapture;

import android.content.res.Resources;

import com.bribetra.dot.face.iface.IFaceModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class ModelFileInstaller {
	private final RawResourceComparator resourceComparator;
	private final ResourceFileCopier resourceCopier;
	private final File baseDirectory;
	private File modelDirectory;

	public ModelFileInstaller(final RawResourceComparator resourceComparator, final Resources resources,
			final File baseDirectory) {
		super();
		this.resourceComparator = resourceComparator;
		this.baseDirectory = baseDirectory;

		resourceCopier = new ResourceFileCopier(resources);
	}

	public final void installModels(ArrayList<IFaceModel> models) throws IOException {
		// Set on each call, so getModelDirectory reflects the most recent install.
		this.modelDirectory = new File(baseDirectory, "iface-models");

		if (!modelDirectory.exists()) {
			modelDirectory.mkdir();
		}

		final ArrayList<String> modelFileNames = new ArrayList<>();
		for (IFaceModel model : models) {
			modelFileNames.add(model.getFilename());
		}

		// remove files which are not in modelFileNames
		final ArrayList<File> files = new ArrayList<>();
		// Entries to remove are collected first and deleted afterwards.
		File[] filesList = modelDirectory.listFiles();
		for (File file : filesList) {
			if (!modelFileNames.contains(file.getName())) {
				files.add(file);
			}
		}

		for (File file : files) {
			file.delete();
		}

		// copy models whose files do not match their digest into models directory
		for (IFaceModel model : models) {
			final File targetFile = new File(modelDirectory, model.getFilename());
			final int digestResourceId = model.getDigestResourceId();

			// A file that already matches its digest is kept as is, so unchanged models are not
			// copied again.
			if (!resourceComparator.matchesResource(digestResourceId, targetFile)) {
				resourceCopier.copyRawResource(model.getResourceId(), targetFile);
			}
		}
	}

	public final File getModelDirectory() {
		return modelDirectory;
	}
}
