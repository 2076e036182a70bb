/*
 * Shows a full-screen, swipeable gallery of the images passed in the launching Intent, with a row
 * of dots that follows the current page. Every page is an XImageView built up front in initData
 * and handed to the pager by MyAdapter. Images load through Universal Image Loader, and once one
 * loads, the view's tag holds its URL; other code checks that tag to tell a loaded page from an
 * unloaded one. A long press on a loaded image opens a download popup, and choosing it saves the
 * image on a worker thread as a timestamped JPEG, with success reported back through the handler.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseMainActivity;
import cn.velrenia.weijing.bean.DetailImgDataBean;
import cn.velrenia.weijing.ui.fragment.LoadingDialogFragment;
import cn.velrenia.weijing.ui.widget.DownLoadPopWindow;
import cn.velrenia.weijing.ui.widget.ximageview.XImageView;
import cn.velrenia.weijing.utils.FileUtil;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.SystemConfigUtil;
import cn.velrenia.weijing.utils.ToastUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 图片预览
 */
public class ImagePreviewActivity extends BaseMainActivity implements
		ViewPager.OnPageChangeListener, View.OnLongClickListener {

	/**
	 * Screen size in pixels; only screenW is read, to decide whether a newly set image is narrow
	 * enough to be zoomed.
	 */
	private int screenH;
	private int screenW;

	private ViewPager viewPager;
	private ImageView[] tips;
	private ImageView[] mImageViews;
	private int[] imgIdArray;
	private ArrayList<DetailImgDataBean> imgDatas;
	/**
	 * Index of the selected page, first from the intent and then from onPageSelected. Load
	 * callbacks compare their own index with it, so only the visible page's load shows or hides
	 * the progress bar.
	 */
	private int position;
	private DownLoadPopWindow downLoadPopWindow;
	ProgressBar preview_loading_progress;
	ViewGroup group;
	/**
	 * URL of the most recently long-pressed image; the download thread reads it when the popup
	 * item is clicked.
	 */
	String longClickUrl;
	private XImageView[] xImageViews;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = ImageLoaderUtil.getListOptions();
	/**
	 * Formats the save time down to milliseconds as a 17-digit file name.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

	/**
	 * 图片保存结束后发送消息 0，提示下载成功
	 */
	private Handler handler = new Handler() {

		// The handler is created on the main thread along with the activity, so the toast can be
		// shown here even though the save runs on a worker thread. Only message 0 is acted on.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 0) {
				ToastUtil.showToast(ImagePreviewActivity.this, "下载成功");
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_image_preview);

		group = (ViewGroup) findViewById(R.id.viewGroup);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		preview_loading_progress = (ProgressBar) findViewById(R.id.preview_loading_progress);
		screenW = SystemConfigUtil.getScreenWidth(ImagePreviewActivity.this);
		screenH = SystemConfigUtil.getScreenHeight(ImagePreviewActivity.this);
		// The popup has to exist before initData and initListener run, because both use
		// downLoadPopWindow.
		downLoadPopWindow = DownLoadPopWindow
				.getInstance(ImagePreviewActivity.this);
		downLoadPopWindow.setContent("下载图片");
		initData();
		initListener();

	}

	@Override
	public void initData() {

		Intent data = getIntent();
		if (data != null) {
			imgDatas = data.getParcelableArrayListExtra("imgs");
			// Falls back to the first page when no position is given.
			position = data.getIntExtra("position", 0);
		}

		tips = new ImageView[imgDatas.size()];
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(this);
			// Each dot is 15×15 pixels with a 10-pixel right gap; the dot at the starting position
			// gets the focus drawable.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
			lp.setMargins(0, 0, 10, 0);
			imageView.setLayoutParams(lp);
			tips[i] = imageView;
			if (i == position) {
				tips[i].setBackgroundResource(R.drawable.banner_dian_focus);
			} else {
				tips[i].setBackgroundResource(R.drawable.banner_dian_blur);
			}

			group.addView(imageView);
		}

		// All pages are built eagerly. Only non-empty URLs start loading here; other pages stay
		// blank until onPageSelected tries them.
		xImageViews = new XImageView[imgDatas.size()];
		for (int i = 0; i < xImageViews.length; i++) {
			final int index = i;
			final XImageView xImageView = new XImageView(this);
			xImageViews[i] = xImageView;
			String url = imgDatas.get(i).getP_url();
			if (!TextUtils.isEmpty(url)) {
				loadImage(xImageView, url, index);
			}
			xImageView.setOnLongClickListener(this);
			xImageView.setActionListener(new XImageView.OnActionListener() {

				@Override
				public void onSingleTapped(XImageView xImageView,
						MotionEvent ev, boolean imageHit) {
					// A single tap anywhere closes the preview.
					finish();
				}

				@Override
				public boolean onDoubleTapped(XImageView view, MotionEvent ev) {
					return false;
				}

				@Override
				public void onLongPressed(XImageView xImageView, MotionEvent ev) {
					// The tag is only set in onLoadingComplete, so a long press on an image that
					// is still loading does nothing.
					longClickUrl = (String) xImageView.getTag();
					if (!TextUtils.isEmpty(longClickUrl)) {
						if (!downLoadPopWindow.isShowing()) {
							downLoadPopWindow.showAtLocation(
									findViewById(R.id.viewGroup),
									Gravity.BOTTOM, 0, 0);
							backgroundAlpha(0.4f);
						} else {
							downLoadPopWindow.dismiss();
						}
					}
				}

				@Override
				public void onSetImageFinished(XImageView xImageView,
						boolean result, Rect rect) {
					String url = (String) xImageView.getTag();
					if (!TextUtils.isEmpty(url)) {
						// Hides the progress bar for any tagged view, whichever page it belongs
						// to.
						preview_loading_progress.setVisibility(View.GONE);
					}
					if (result) {
						// Math.abs keeps the width non-negative. On a 1080-pixel screen, an
						// 800-wide result gets zoomed 1.3 times with animation; a 1080-wide one
						// does not.
						int width = Math.abs(rect.width());
						if (width < screenW) {
							xImageView.scaleImage(1.3f, true, 1000);
						}
					}
				}

			});
		}

		// The adapter is set only after every view exists, because instantiateItem indexes
		// xImageViews directly. setCurrentItem then jumps to the requested page.
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(position);
	}

	@Override
	public void initView() {
	}

	/**
	 * Loads asynchronously without binding to a view. Success sets the bitmap and then tags the
	 * view with the URI. Failure or cancellation hides the bar only for the current page.
	 */
	public void loadImage(final XImageView xImageView, String url,
			final int index) {

		if (position == index) {
			preview_loading_progress.setVisibility(View.VISIBLE);
		}
		imageLoader.loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				super.onLoadingStarted(imageUri, view);

			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				if (position == index) {
					preview_loading_progress.setVisibility(View.GONE);
				}
				super.onLoadingFailed(imageUri, view, failReason);

			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				if (position == index) {
					preview_loading_progress.setVisibility(View.GONE);
				}
				super.onLoadingCancelled(imageUri, view);

			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				xImageView.setImage(loadedImage);
				xImageView.setTag(imageUri);
			}

		});
	}

	@Override
	public void initListener() {

		// Restores full window opacity whenever the popup closes, undoing the 0.4 dim applied when
		// it opened.
		downLoadPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		downLoadPopWindow
				.setDialogClickInterface(new DownLoadPopWindow.DialogItemClickInterface() {

					@Override
					public void thirdPopupItemOnClick() {

						// loadImageSync blocks on network or disk, so the save runs off the main
						// thread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								loadAndWriteToFile(longClickUrl);
							}
						}).start();
					}
				});
	}

	private void loadAndWriteToFile(String imgUrl) {

		// 点击保存图片
		LoadingDialogFragment.showLoading(getSupportFragmentManager(), "下载中...");
		// A null bitmap means nothing is saved; the loading dialog is just hidden.
		Bitmap bitmap = imageLoader.loadImageSync(imgUrl,
				ImageLoaderUtil.getImageOptionBigImg());
		if (bitmap != null) {

			// 保存到本地
			String path = FileUtil.getFileBasePath() + "download/";
			File pathFile = new File(path);
			if (!pathFile.exists()) {
				pathFile.mkdirs();
			}
			Date date = new Date();
			String fileName = sdf.format(date);
			// The path is the download folder plus the timestamp plus ".jpg".
			File imgFile = new File(path + fileName + ".jpg");
			FileOutputStream out = null;
			try {
				imgFile.createNewFile();
				out = new FileOutputStream(imgFile);
				// JPEG at quality 100; the file is always written as .jpg whatever the source
				// format. compress gives false when the data could not be written (storage full).
				boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				// Message 0, the success toast, only for a written file.
				if (written) {
					handler.obtainMessage(0).sendToTarget();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Hiding the loader happens even after an IOException.
				LoadingDialogFragment.hideLoading();
			}
		} else {
			LoadingDialogFragment.hideLoading();
		}

	}

	@Override
	public boolean onLongClick(View v) {
		// Shows the popup if it is closed and closes it if it is open, the same as onLongPressed.
		// Returning true marks the long click as consumed.
		if (v instanceof ImageView) {
			longClickUrl = (String) v.getTag();

			if (!TextUtils.isEmpty(longClickUrl)) {
				if (!downLoadPopWindow.isShowing()) {
					downLoadPopWindow.showAtLocation(
							findViewById(R.id.viewGroup), Gravity.BOTTOM, 0, 0);
					backgroundAlpha(0.4f);
				} else {
					downLoadPopWindow.dismiss();
				}
			}
		}

		return true;
	}

	/**
	 * Sets the whole window's alpha: 1 is opaque, and 0.4 is used while the popup is showing.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * Each page object is the prebuilt view itself, which is why isViewFromObject compares
	 * identity.
	 */
	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imgDatas.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View view, int position, Object object) {

		}

		@Override
		public Object instantiateItem(final View view, final int position) {

			// Any exception from addView is ignored, and the same prebuilt view is returned either
			// way.
			try {
				((ViewPager) view).addView(xImageViews[position], 0);
			} catch (Exception e) {
			}

			xImageViews[position].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			return xImageViews[position];
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {

	}

	/**
	 * Updates the dots and records the page. If the page has no URL tag yet, loading starts;
	 * otherwise the progress bar, which may still be showing from an earlier page, is hidden.
	 */
	@Override
	public void onPageSelected(int position) {

		setImageBackground(position);
		ImagePreviewActivity.this.position = position;
		// The parameter shadows the field, so this.position reads the field just assigned; both
		// hold the same value.
		XImageView xImageView = xImageViews[this.position];
		String url = (String) xImageView.getTag();
		if (TextUtils.isEmpty(url)) {
			loadImage(xImageView, imgDatas.get(this.position).getP_url(),
					this.position);
		} else {
			preview_loading_progress.setVisibility(View.GONE);
		}

	}

	/**
	 * Repaints every dot so that only selectItems is focused; an index out of range leaves all of
	 * them blurred.
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.banner_dian_focus);
			} else {
				tips[i].setBackgroundResource(R.drawable.banner_dian_blur);
			}
		}
	}

}
