// Stand-in for the Renren SDK's photo upload request (com.renn.rennsdk.param.UploadPhotoParam).
package com.renn.rennsdk.param;

import java.io.File;

public class UploadPhotoParam {
	private File mFile;
	private String mDescription;

	public void setFile(File file) {
		mFile = file;
	}

	public void setDescription(String description) {
		mDescription = description;
	}
}
