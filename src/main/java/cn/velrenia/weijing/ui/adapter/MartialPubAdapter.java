/*
 * Feeds a ListView with team publication rows held in an internal list. Callers replace, append or
 * clear the beans through addAll, addAllNotClear and clearData, and each of these ends in
 * notifyDataSetChanged. getView then inflates a fresh row for each position and fills it from the
 * bean: an optional team name line, the author's portrait, name, publish time and distance, the
 * text body, and then either up to three thumbnails or a video cover, chosen by the numeric
 * pub_type. Tapping the portrait opens a head preview screen for that author's head URL, and debug
 * logging along the way is gated by IS_SHOW.
 */
package cn.velrenia.weijing.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.bean.DetailImgDataBean;
import cn.velrenia.weijing.bean.martial.TeamPubsBean;
import cn.velrenia.weijing.helper.NearPubHelper;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.activity.HeadPreviewActivity;
import cn.velrenia.weijing.ui.widget.SquareImageView;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.TimeUtil;
import cn.velrenia.weijing.utils.log.debug.LogInterface;
import cn.velrenia.weijing.utils.log.debug.LogTool;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MartialPubAdapter extends BaseAdapter {
	/** DEBUG开关. */
	private static final boolean DEBUG = true;
	/**
	 * Passed as the first argument of every mLog.d call in this class, so flipping DEBUG turns all
	 * of this adapter's logging on or off.
	 */
	private static final boolean IS_SHOW = DEBUG;
	/** LOG用标记. */
	private static final String TAG = "ui.MartialPubAdapter";

	private LogInterface mLog = LogTool.getLogType();

	private Context mContext;

	LayoutInflater mLayoutInflater;

	String martial_s = "宗派:";
	
	public ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Backing rows; getCount, getItem and getView all index into this list, and it is only changed
	 * through the three data methods below.
	 */
	private List<TeamPubsBean> dataList = new ArrayList<TeamPubsBean>();

	public MartialPubAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * 清除数据.
	 */
	public void clearData() {
		dataList.clear();
		notifyDataSetChanged();
	}

	/**
	 * 追加数据，不清空.
	 * 
	 * @param list
	 */
	public void addAllNotClear(List<TeamPubsBean> list) {
		this.dataList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * 追加数据，清空.
	 * 
	 * @param list
	 */
	public void addAll(List<TeamPubsBean> list) {
		this.dataList.clear();
		// Delegates after clearing, so the replace path raises just one notifyDataSetChanged, the
		// one from addAllNotClear.
		addAllNotClear(list);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are list positions, so the same id points to a different bean once the data is
		// replaced or cleared.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view ;
		// 每次都重新创建，不复用convertView
		view = mLayoutInflater.inflate(R.layout.item_martial_fragment_pub, null);
		TeamPubsBean item = dataList.get(position);

		final StringBuilder debugBaseSb = new StringBuilder();
		debugBaseSb.append(item.getName());
		debugBaseSb.append("\t");
		debugBaseSb.append("pub_type="+item.getPub_type());
		debugBaseSb.append("\t");
		debugBaseSb.append(item.getDetail_txt());

		final StringBuilder debugSimpleInfo = new StringBuilder();
		debugSimpleInfo.append(item.getDetail_txt());
		debugSimpleInfo.append("\t");

		final TextView itemMartName = (TextView) view.findViewById(R.id.itemMartName);
		final View     itemMartLine1 = view.findViewById(R.id.itemMartLine1);
		final CircleImageView itemMartUserPortraitImg = (CircleImageView) view
				.findViewById(R.id.itemMartUserPortraitImg);
		final TextView itemMartUserNameTv = (TextView) view.findViewById(R.id.itemMartUserNameTv);
		final TextView itemMartDateTv = (TextView) view.findViewById(R.id.itemMartDateTv);
		final TextView itemMartDistance = (TextView) view.findViewById(R.id.itemMartDistance);
		// The head URL is stored on the view itself, so the click listener reads it at tap time
		// instead of capturing the bean.
		itemMartUserPortraitImg.setTag(item.getUser_head());
		itemMartUserPortraitImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String headUrl_tag = (String) v.getTag();
				Bundle bundle = new Bundle();
				bundle.putString("head_url", headUrl_tag);
				// The preview screen receives the URL under the key head_url.
				ActivityUtil.startActivityWithBundle(mContext, HeadPreviewActivity.class, bundle);
			}
		});

		final TextView itemMartDetailText = (TextView) view.findViewById(R.id.itemMartDetailText);
		// 1.大图和视频
		final RelativeLayout itemMartImageVideoRL = (RelativeLayout) view
				.findViewById(R.id.itemMartImageVideoRL);
		// 2.多大图
		final LinearLayout itemMartDetailImageLL = (LinearLayout) view
				.findViewById(R.id.itemMartDetailImageLL);
		final SquareImageView itemMartDetailImage_1 = (SquareImageView) view
				.findViewById(R.id.itemMartDetailImage_1);
		final SquareImageView itemMartDetailImage_2 = (SquareImageView) view
				.findViewById(R.id.itemMartDetailImage_2);
		final SquareImageView itemMartDetailImage_3 = (SquareImageView) view
				.findViewById(R.id.itemMartDetailImage_3);
		// 3. View容器(大图放进去,视频覆盖上去)
		final RelativeLayout itemMartVideoRL = (RelativeLayout) view.findViewById(R.id.itemMartVideoRL);
		final ImageView itemMartVideoImg = (ImageView) view.findViewById(R.id.itemMartVideoImg);
		final TextView itemMartLikeTv = (TextView) view.findViewById(R.id.itemMartLikeTv);
		final TextView itemMartCommentTv = (TextView) view.findViewById(R.id.itemMartCommentTv);

		mLog.d(IS_SHOW, TAG, "item.getTeam_dti = " + item.getTeam_dti());
		// Without team data, the team-name label and its divider line are removed entirely (GONE)
		// rather than left blank.
		if (item.getTeam_dti() == null) {
			itemMartName.setVisibility(View.GONE);
			itemMartLine1.setVisibility(View.GONE);
		} else {
			itemMartName.setVisibility(View.VISIBLE);
			itemMartLine1.setVisibility(View.VISIBLE);
			
			itemMartName.setText(martial_s + item.getTeam_dti().getTeam_name());
			mLog.d(IS_SHOW, TAG, "TeamName = " + item.getTeam_dti().getTeam_name());
		}
		// The portrait URL is passed through QiNiuHelper with size argument 52 before loading, and
		// Universal Image Loader fetches it asynchronously into the circular view.
		imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(item.getUser_head(), 52), itemMartUserPortraitImg, 
				ImageLoaderUtil.getImageOptionSmallImg());
		itemMartUserNameTv.setText(item.getName());
		// Publish time is rendered as month-day and hour:minute, with two spaces between the date
		// and the time.
		itemMartDateTv.setText(TimeUtil.timeStamp2Date(item.getPublish_time(), "MM-dd  HH:mm"));
		itemMartDistance.setText(AMapHelper.getInstance().getLineDistanceStr(item.getLocation()));

		// sb1 only feeds the debug log below: team name, user name, then the body cut to its first
		// 9 characters when it is longer than 10; for example, a 12-character body logs 9
		// characters, while a 10-character one is logged whole.
		final StringBuilder sb1 = new StringBuilder();
		if (item.getTeam_dti() != null)
			sb1.append(item.getTeam_dti().getTeam_name() + "\t");
		sb1.append(item.getUser_name());
		sb1.append("\t");
		if (item.getDetail_txt().length() > 10) {
			final StringBuilder sb = new StringBuilder(item.getDetail_txt());
			sb1.append(sb.substring(0, 9));
		} else {
			sb1.append(item.getDetail_txt());
		}
		mLog.d(IS_SHOW, TAG, "convert() -> sb1 = " + sb1.toString());

		// An empty or null body hides the text view; otherwise the full body is shown.
		if (!TextUtils.isEmpty(item.getDetail_txt())) {
			itemMartDetailText.setText(item.getDetail_txt());
		}else {
			itemMartDetailText.setVisibility(View.GONE);
		}
		
		// pub_type selects the media layout: 1 for multiple images, 2 for video, and 0 for text
		// only, while other values leave the media views as inflated; Integer.parseInt throws
		// NumberFormatException if the string is not a decimal integer.
		int type = Integer.parseInt(item.getPub_type());
		List<DetailImgDataBean> imageList = null;
		// detail_img is parsed into image beans only when present, so imageList stays null for
		// rows without images, and the branches below check for that.
		if(!TextUtils.isEmpty(item.getDetail_img())) {
			imageList = NearPubHelper.getImgsByString(item.getDetail_img());
		}
		switch (type) {
		case 1:// 多图
			// Both media containers start hidden, and the image strip is revealed only when at
			// least one parsed image exists.
			itemMartVideoRL.setVisibility(View.GONE);
			itemMartDetailImageLL.setVisibility(View.GONE);

			StringBuilder sb = new StringBuilder();
			sb.append(item.getDetail_txt() + "\t");
			sb.append("detailImage = " + item.getDetail_img() + "\t");
			sb.append("imageList = " + imageList);
			mLog.d(IS_SHOW, TAG, "-------11111  " + sb.toString());
			
			if ( !TextUtils.isEmpty(item.getDetail_img()) && imageList != null && imageList.size() != 0) {
				sb.delete(0, sb.length());
				sb.append(item.getDetail_txt() + "\t");
				sb.append("imageList = " + imageList);
				mLog.d(IS_SHOW, TAG, "-------22222  " + sb.toString());
				
				itemMartDetailImageLL.setVisibility(View.VISIBLE);
				// All three slots start INVISIBLE rather than GONE, so unused slots still hold
				// their width and the shown thumbnails keep the same size and position as in a
				// full row.
				itemMartDetailImage_1.setVisibility(View.INVISIBLE);
				itemMartDetailImage_2.setVisibility(View.INVISIBLE);
				itemMartDetailImage_3.setVisibility(View.INVISIBLE);
	
				mLog.d(IS_SHOW, TAG,
						"---3---" + debugSimpleInfo + "itemMartDetailImageLL->"
								+ printVisiableInfo(itemMartDetailImageLL.getVisibility()) + "\t itemMartDetailImage_1="
								+ printVisiableInfo(itemMartDetailImage_1.getVisibility()));
				// 最多显示3张，依次向下贯穿
				switch (imageList.size() > 3 ? 3 : imageList.size()) {
				// Cases fall through: with 5 images the clamp gives 3, and slots 3, 2 and 1 load
				// images 2, 1 and 0; with 2 images only slots 2 and 1 load, leaving slot 3
				// invisible.
				case 3:
					itemMartDetailImage_3.setVisibility(View.VISIBLE);
					imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(imageList.get(2).getP_url(), 50), 
							itemMartDetailImage_3, ImageLoaderUtil.getImageOptionSmallImg());
				case 2:
					itemMartDetailImage_2.setVisibility(View.VISIBLE);
					imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(imageList.get(1).getP_url(), 50), 
							itemMartDetailImage_2, ImageLoaderUtil.getImageOptionSmallImg());
				case 1:
					itemMartDetailImage_1.setVisibility(View.VISIBLE);
					imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(imageList.get(0).getP_url(), 50), 
							itemMartDetailImage_1, ImageLoaderUtil.getImageOptionSmallImg());
	
					mLog.d(IS_SHOW, TAG,
							"---4---" + debugSimpleInfo + "itemMartDetailImageLL->"
									+ printVisiableInfo(itemMartDetailImageLL.getVisibility())
									+ "\t itemMartDetailImage_1="
									+ printVisiableInfo(itemMartDetailImage_1.getVisibility()));
				}
	
				mLog.d(IS_SHOW, TAG,
						"---5---" + debugSimpleInfo + "itemMartDetailImageLL->"
								+ printVisiableInfo(itemMartDetailImageLL.getVisibility()) + "\t itemMartDetailImage_1="
								+ printVisiableInfo(itemMartDetailImage_1.getVisibility()));
	
			} 
			break;
		case 2:// 视频
			// The video cover is shown only when a video URL exists. It prefers the first parsed
			// image and otherwise derives the cover URL from the video URL itself, both through
			// QiNiuHelper with size argument 819.
			itemMartDetailImageLL.setVisibility(View.GONE);
			itemMartVideoRL.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(item.getDetail_video())) {
				itemMartVideoRL.setVisibility(View.VISIBLE);
				if (imageList != null && imageList.size() > 0) {
					imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(imageList.get(0).getP_url(), 819), 
							itemMartVideoImg, ImageLoaderUtil.getImageOptionSmallImg());
				}else {
					imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(item.getDetail_video(), 819), 
							itemMartVideoImg, ImageLoaderUtil.getImageOptionSmallImg());
				}
			}
			break;
			// 0表示文本----->无附加
		case 0:
			// Text-only rows remove the whole image and video area; case 0 then falls through to
			// default, which does nothing more.
			itemMartImageVideoRL.setVisibility(View.GONE);
		default:
			break;

		}
		itemMartLikeTv.setText(item.getLike_count());
		itemMartCommentTv.setText(item.getComment_count());

		mLog.d(IS_SHOW, TAG,
				"---6---" + debugSimpleInfo + "itemMartDetailImageLL->"
						+ printVisiableInfo(itemMartDetailImageLL.getVisibility()) + "\t itemMartDetailImage_1="
						+ printVisiableInfo(itemMartDetailImage_1.getVisibility()));

		return view;
	}

	/**
	 * Turns a View visibility constant into a label used only in the debug logs; any other value
	 * yields 未知.
	 */
	private String printVisiableInfo(int state) {
		final StringBuilder sb = new StringBuilder();
		switch (state) {
		case View.VISIBLE:
			sb.append(" VISIBLE ");
			break;
		case View.INVISIBLE:
			sb.append(" INVISIBLE ");
			break;
		case View.GONE:
			sb.append(" GONE ");
			break;

		default:
			sb.append("未知");
			break;
		}
		return sb.toString();
	}

}
