// Stand-in for the Tencent QQ SDK's sign-in callback (com.tencent.tauth.IUiListener).
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onCancel();
}
