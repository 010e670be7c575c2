/*
 * Carries one result back to the game: an int code and data of type T.
 */
package com.telvato.callback;

/**
 * 渠道SDK回调给游戏的结果, 由游戏实现
 */
public interface CallbackListener<T> {
	void callback(int code, T data);
}
