/*
 * Backs a list of team publications, each row showing the author's avatar, name, publish time,
 * distance and optional text. Depending on pub_type, a row adds no media, up to three image
 * thumbnails or a video cover. Rows live in an internal list that clearData, addAll and
 * addAllNotClear change, each followed by a refresh. getView inflates a fresh row for every call,
 * fills it from the item at that position, and wires the pin label so a tap calls the
 * MartialPubInterface with that item, choosing pin or unpin by top_flag. Summary lines are written
 * through the LogInterface for debugging.
 */
package cn.velrenia.weijing.ui.adapter;

import android.content.Context;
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
import cn.velrenia.weijing.callback.MartialPubInterface;
import cn.velrenia.weijing.helper.NearPubHelper;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.widget.SquareImageView;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.TimeUtil;
import cn.velrenia.weijing.utils.log.debug.LogInterface;
import cn.velrenia.weijing.utils.log.debug.LogTool;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MartialInfoPubAdapter extends BaseAdapter {
    /**
     * One shared image loader instance, used for every avatar, thumbnail and video cover.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    private Context mContext;
    private List<TeamPubsBean> dataList;
    LayoutInflater mLayoutInflater;
    /**
     * The pin and unpin labels are read from resources once in the constructor and reused for
     * every row.
     */
    String place_top;
    String cancel_place_top;
    /**
     * Must be set before any pin label is tapped, because the click handlers call it without
     * checking for null.
     */
    private MartialPubInterface mPubInterface;

    /* 日志相关 */
    private static final boolean DEBUG = true;
    private static final boolean IS_SHOW = true;
    private static final String TAG = "ui.MartialInfoPubAdapter";
    /**
     * All debug output of this class goes through this logger, with DEBUG passed as the flag on
     * each call.
     */
    private LogInterface mLog = LogTool.getLogType();

    public void setPubInterface(MartialPubInterface mPubInterface) {
        this.mPubInterface = mPubInterface;
    }

    /**
     * Starts with an empty list, so getCount is 0 until data is added.
     */
    public MartialInfoPubAdapter(Context c) {
        dataList = new ArrayList<>();
        this.mContext = c;
        mLayoutInflater = LayoutInflater.from(c);
        place_top = c.getString(R.string.place_top);
        cancel_place_top = c.getString(R.string.cancel_place_top);
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows; the list passed in must be non-null.
     */
    public void addAllNotClear(List<TeamPubsBean> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows. The clear does no refresh of its own, so only the one refresh from
     * addAllNotClear happens.
     */
    public void addAll(List<TeamPubsBean> list) {
        dataList.clear();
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
        // Ids are just positions, so an item's id changes when rows are added or removed in front
        // of it.
        return position;
    }

    @Override
    public View getView(int position, View recycledView, ViewGroup parent) {
        // A new row is inflated on every call and recycledView is ignored, so each row starts
        // from the layout's default visibilities and no state carries over from a recycled view.
        View convertView = mLayoutInflater.inflate(R.layout.item_martial_info_pub, null);
        // Rows are read directly by position from the internal list.
        final TeamPubsBean itemData = dataList.get(position);
        final StringBuilder debugBaseSb = new StringBuilder(); //用于打印详细信息
        debugBaseSb.append(itemData.getName());
        debugBaseSb.append("\t");
        debugBaseSb.append("pub_type=" + itemData.getPub_type() + "\t");
        debugBaseSb.append(itemData.getDetail_txt());
        // Prefix for the image-visibility log line further down.
        final StringBuilder debugSimpleInfo = new StringBuilder();
        debugSimpleInfo.append(itemData.getDetail_txt() + "\t");


        //头像
        final CircleImageView itemMartUserPortraitImg = (CircleImageView) convertView.findViewById(R.id.itemMartUserPortraitImg);
        //用户名
        final TextView itemMartUserNameTv = (TextView) convertView.findViewById(R.id.itemMartUserNameTv);
        //发表的时间
        final TextView itemMartDateTv = (TextView) convertView.findViewById(R.id.itemMartDateTv);
        //距离
        final TextView itemMartDistance = (TextView) convertView.findViewById(R.id.itemMartDistance);
        //文字内容
        final TextView itemMartDetailText = (TextView) convertView.findViewById(R.id.itemMartDetailText);

        //图片视频通用父布局
        final RelativeLayout itemMartImageVideoRL = (RelativeLayout) convertView.findViewById(R.id.itemMartImageVideoRL);
        //（图片的管理-布局）
        final LinearLayout itemMartDetailImageLL = (LinearLayout) convertView.findViewById(R.id.itemMartDetailImageLL);
        //（1,2,3），图片加载的视图
        final SquareImageView itemMartDetailImage_1 = (SquareImageView) convertView.findViewById(R.id.itemMartDetailImage_1);
        final SquareImageView itemMartDetailImage_2 = (SquareImageView) convertView.findViewById(R.id.itemMartDetailImage_2);
        final SquareImageView itemMartDetailImage_3 = (SquareImageView) convertView.findViewById(R.id.itemMartDetailImage_3);

        //视频的管理（布局和image）
        final RelativeLayout itemMartVideoRL = (RelativeLayout) convertView.findViewById(R.id.itemMartVideoRL);
        final ImageView itemMartVideoImg = (ImageView) convertView.findViewById(R.id.itemMartVideoImg);

        //加载置顶的布局监听
        final TextView martPubTopTv = (TextView) convertView.findViewById(R.id.martPubTopTv);


        //设置头像
        imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(itemData.getUser_head(), 52),
                itemMartUserPortraitImg, ImageLoaderUtil.getImageOptionSmallImg());
        //设置（主）用户名
        itemMartUserNameTv.setText(itemData.getName());
        //设置时间
        itemMartDateTv.setText(TimeUtil.timeStamp2Date(itemData.getPublish_time(), "MM-dd  HH:mm"));
        //设置距离
        itemMartDistance.setText(AMapHelper.getInstance().getLineDistanceStr(itemData.getLocation()));


        //拼接调试用的摘要信息
        final StringBuilder sb1 = new StringBuilder();
        // The team name is added only when the item carries team details.
        if (itemData.getTeam_dti() != null) {
            sb1.append(itemData.getTeam_dti().getTeam_name() + "\t");
        }
        sb1.append(itemData.getUser_name() + "\t");
        // Text longer than 10 characters is cut to its first 9. For example, a 12-character text
        // logs characters 0 to 8, while text of exactly 10 characters is logged whole.
        if (itemData.getDetail_txt() != null && itemData.getDetail_txt().length() > 10) {
            StringBuilder tmpSb = new StringBuilder(itemData.getDetail_txt());
            sb1.append(tmpSb.substring(0, 9));
        } else {
            sb1.append(itemData.getDetail_txt());
        }
        mLog.d(DEBUG, TAG, "convert() -> sb1 = " + sb1.toString());
        // 设置文字内容
        if (!TextUtils.isEmpty(itemData.getDetail_txt())) {
            itemMartDetailText.setText(itemData.getDetail_txt());
        } else {
            itemMartDetailText.setVisibility(View.GONE);
        }

        //开始设置动态
        int pubType = Integer.parseInt(itemData.getPub_type());

        // Parsed once here because both the image case and the video cover use the list; it stays
        // null when there is no image data.
        List<DetailImgDataBean> imgs = null;
        if (!TextUtils.isEmpty(itemData.getDetail_img())) {
            //解析图片的详细内容
            imgs = NearPubHelper.getImgsByString(itemData.getDetail_img());
        }
        StringBuilder sb;
        switch (pubType) {
            case 0://文字
                // Text-only rows hide the shared media container.
                itemMartImageVideoRL.setVisibility(View.GONE);
                break;
            case 1://图片
                //判断内容布局的显示
                itemMartVideoRL.setVisibility(View.GONE);
                itemMartDetailImageLL.setVisibility(View.GONE);


                sb = new StringBuilder();
                // Logs the raw image value and the parsed list before deciding whether any
                // thumbnails are shown.
                sb.append(itemData.getDetail_txt() + "\t");
                sb.append("detailImage = " + itemData.getDetail_img() + "\t");
                sb.append("imageList = " + imgs);
                mLog.d(DEBUG, TAG, "-------11111  " + sb.toString());

                // The image block is filled only when the item has image data that parsed to at
                // least one entry; otherwise the row shows no images.
                if (!TextUtils.isEmpty(itemData.getDetail_img())) {
                    if (imgs != null && imgs.size() != 0) {
                        sb.delete(0, sb.length());
                        sb.append(itemData.getDetail_txt() + "\t");
                        sb.append("imageList = " + imgs);


                        //设置可见性
                        itemMartDetailImageLL.setVisibility(View.VISIBLE);
                        // All three slots start INVISIBLE so they keep their space, which leaves
                        // the shown thumbnails at their usual size and position.
                        itemMartDetailImage_1.setVisibility(View.INVISIBLE);
                        itemMartDetailImage_2.setVisibility(View.INVISIBLE);
                        itemMartDetailImage_3.setVisibility(View.INVISIBLE);

                        mLog.d(DEBUG, TAG, "---3---" + debugSimpleInfo
                                + "itemMartDetailImageLL->" + printVisiableInfo(itemMartDetailImageLL.getVisibility())
                                + "\t itemMartDetailImage_1=" + printVisiableInfo(itemMartDetailImage_1.getVisibility()));
                        //设置图片的个数，最多三张
                        int i = 0;
                        // At most three thumbnails are shown, e.g. five images give 3 and two
                        // images give 2.
                        if (imgs.size() > 3) {
                            i = 3;
                        } else {
                            i = imgs.size();
                        }
                        //加载多张图片
                        switch (i) {
                            case 3:
                                itemMartDetailImage_3.setVisibility(View.VISIBLE);
                                imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(imgs.get(2).getP_url(), 50),
                                        itemMartDetailImage_3, ImageLoaderUtil.getImageOptionSmallImg());
                            case 2:
                                itemMartDetailImage_2.setVisibility(View.VISIBLE);
                                imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(imgs.get(1).getP_url(), 50),
                                        itemMartDetailImage_2, ImageLoaderUtil.getImageOptionSmallImg());

                            case 1:
                                itemMartDetailImage_1.setVisibility(View.VISIBLE);
                                imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(imgs.get(0).getP_url(), 50),
                                        itemMartDetailImage_1, ImageLoaderUtil.getImageOptionSmallImg());
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case 2://视频
                //判断内容布局的显示
                itemMartDetailImageLL.setVisibility(View.GONE);
                itemMartVideoRL.setVisibility(View.GONE);

                //加载视频
                if (!TextUtils.isEmpty(itemData.getDetail_video())) {
                    //设施布局的显示
                    itemMartVideoRL.setVisibility(View.VISIBLE);
                    // The first parsed image is used as the cover when present; otherwise a URL
                    // derived from the video value itself is loaded into the cover view.
                    if(imgs!=null&&imgs.size()>0){
                        imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(imgs.get(0).getP_url(), 819),
                                itemMartVideoImg, ImageLoaderUtil.getImageOptionSmallImg());
                    }else{
                        imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(itemData.getDetail_video(), 819),
                                itemMartVideoImg, ImageLoaderUtil.getImageOptionSmallImg());
                    }
                }
                break;
        }


        //判断置顶
        if (itemData.getTop_flag().equals("T")) {
            //已经置顶了,就是撤销置顶的标记
            martPubTopTv.setText(cancel_place_top);
            martPubTopTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item captured for this row is passed to the callback, not its position,
                    // so the callback gets this row's item even if the list changes later.
                    mPubInterface.pubCancelTop(itemData);
                }
            });
        } else {
            //没有进行置顶，就是进行置顶的标记
            martPubTopTv.setText(place_top);
            martPubTopTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPubInterface.pubPlaceTop(itemData);
                }
            });
        }

        return convertView;
    }

    /**
     * Turns a visibility constant into a readable label for the log line above; any other value
     * yields a fallback label.
     */
    private String printVisiableInfo(int visiableVal) {
        String resultVal;
        switch (visiableVal) {

            /**
             * Visibility flag: View is visible.
             * VISIBLE此值表明视图是可见的。
             */
            case View.VISIBLE:
                resultVal = " VISIBLE ";
                break;

            /**
             * Visibility flag: View is invisible, but still takes up space for layout purposes.
             * INVISIBLE此值表明视图不显示，但是仍然保留视图所占用的布局空间。
             */
            case View.INVISIBLE:
                resultVal = " INVISIBLE ";
                break;

            /**
             * Visibility flag: View is invisible and does not take any space for layout purposes.
             * GONE这个值表明视图不可见，并且不占用排版时候的空间。
             */
            case View.GONE:
                resultVal = " GONE ";
                break;

            default:
                resultVal = "未知";
                break;
        }
        return resultVal;
    }
}
