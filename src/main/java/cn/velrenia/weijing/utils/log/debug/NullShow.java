/*
 * Accepts every toast and dialog request and shows nothing, so callers can hold a ShowInterface
 * without null checks in environments that display no messages.
 */
package cn.velrenia.weijing.utils.log.debug;

/**
 * 空实现类
 */
public class NullShow implements ShowInterface {

	@Override
	public void showToast(String msg) {
		
	}

	@Override
	public void showToast(String mgs, int time) {
		
	}

	@Override
	public void showToast(boolean flg, String msg) {
		
	}
	
	@Override
	public void showToast(boolean flag, String msg, int time) {
		
	}

	@Override
	public void showDialog(String msg) {
		
	}

	@Override
	public void showDialog(boolean flag, String msg) {
		
	}

	@Override
	public void showDialog(String title, String msg) {
		
	}

	@Override
	public void showDialog(boolean flag, String title, String msg) {
		
	}

}
