// Stand-in for the Renren SDK's request executor (com.renn.rennsdk.RennExecutor): a photo
// upload succeeds at once through the callback.
package com.renn.rennsdk;

import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.UploadPhotoParam;

public class RennExecutor {
	public interface CallBack {
		void onSuccess(RennResponse response);

		void onFailed(String errorCode, String errorMessage);
	}

	public void sendAsynRequest(UploadPhotoParam param, CallBack callBack)
			throws RennException {
		callBack.onSuccess(new RennResponse());
	}
}
