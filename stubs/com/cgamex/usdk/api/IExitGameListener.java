// Stand-in for the CGamex channel SDK (outside code that cannot be had): only what the adapter calls.
package com.cgamex.usdk.api;

public interface IExitGameListener {
	void onSdkExit();
}
