/*
 * Accepts every LogInterface call and discards it, giving callers a logger to use without null
 * checks when no output is wanted; LogTool returns it for the USER environment.
 */
package cn.velrenia.weijing.utils.log.debug;

/**
 * 空Log类, 方便外部调用
 */
public class NullLog implements LogInterface {

	@Override
	public void v(String TAG, String msg) {
		
	}

	@Override
	public void v(boolean flg, String TAG, String msg) {
		
	}

	@Override
	public void d(String TAG, String msg) {
		
	}

	@Override
	public void d(boolean flg, String TAG, String msg) {
		
	}

	@Override
	public void i(String TAG, String msg) {
		
	}

	@Override
	public void i(boolean flg, String TAG, String msg) {
		
	}

	@Override
	public void w(String TAG, String msg) {
		
	}

	@Override
	public void w(boolean flg, String TAG, String msg) {
		
	}

	@Override
	public void e(String TAG, String msg) {
		
	}

	@Override
	public void e(boolean flg, String TAG, String msg) {
		
	}

    /**
     * Nothing to release, so close() may be called any number of times.
     */
    @Override
    public void close() {
        
    }

}
