/*
 * Feeds an AdapterView, such as a list or grid, with a list of posts. Each post is drawn as one of
 * three row layouts chosen by its pub_type: text, image with caption, or video preview with
 * caption. Callers fill the list with add, clearAndAdd or clear, and each of these asks the widget
 * to redraw. The widget then calls getCount, getViewTypeCount, getItemViewType and getView for
 * each visible row. getView reuses a recycled row by reading its holder from a per-type view tag,
 * binds text and images loaded through the shared ImageLoader, and makes any avatar tap open
 * HeadPreviewActivity with that avatar's URL.
 */
package cn.velrenia.weijing.helper.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.bean.PubThingDataBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.activity.HeadPreviewActivity;
import cn.velrenia.weijing.ui.widget.ScaleImageView;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.log.debug.LogInterface;
import cn.velrenia.weijing.utils.log.debug.LogTool;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    /**
     * Passed with TAG to every mLog.d call below, so getItem and getItemId report each position
     * they are asked for.
     */
    private static final boolean DEBUG = true ;
    private static final String TAG = "adapter.ImageGridAdapter" ;
    private static LogInterface mLog = LogTool.getLogType();
    //数据部分
    private List<PubThingDataBean> thingList = new ArrayList<>();


    private LayoutInflater mLayoutInflater = null;                      //布局填充器 , 用于Item
    /**
     * Kept for the avatar click listeners, which start HeadPreviewActivity from it.
     */
    private Context context;
    /**
     * Universal Image Loader's shared singleton, fetched once in the constructor and reused for
     * every row.
     */
    private ImageLoader imageLoader;


    /**
     * The list starts empty, so getCount returns 0 until add or clearAndAdd supplies data.
     */
    public ImageGridAdapter(Context context) {

        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();

    }

    //增加数据源
    public void add( List<PubThingDataBean> bean) {

        // Appends after the existing posts and keeps duplicates as separate rows; a null list
        // makes addAll throw before the widget is notified.
        thingList.addAll(bean);
        // Without this the widget keeps its old row count and may ask for positions that no longer
        // match the list.
        notifyDataSetChanged();
    }

    //清空并增加
    public void clearAndAdd(List<PubThingDataBean> bean) {

        // The list is cleared before addAll, so a null argument throws with the list already empty
        // and the widget not yet told.
        thingList.clear();
        thingList.addAll(bean);
        notifyDataSetChanged();
    }

    //清空数据源
    public void clear(){

        thingList.clear();
        // The widget redraws with zero rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The widget asks for rows 0 to size-1 only, so this bounds every later getItem,
        // getItemViewType and getView call.
        return thingList.size();
    }

    @Override
    public Object getItem(int position) {

        // The log line runs before the lookup, so a position outside 0 to size-1 is logged and
        // then throws IndexOutOfBoundsException.
        mLog.d(DEBUG , TAG , "getItem( " + position + " )" );
        return thingList.get(position);
    }

    @Override
    public long getItemId(int position) {

        mLog.d(DEBUG , TAG , "getItemId( " + position + ")");
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    @Override
    public int getViewTypeCount() {
        // The widget keeps one pool of recycled rows per type, and every value returned by
        // getItemViewType must stay below this count.
        return Config.pubTypeTotalNum;
    }

    @Override
    public int getItemViewType(int position) {

        int pub_type = 0;

        // Out-of-range positions are logged and answered with the BaseAdapter default of 0 instead
        // of throwing.
        if((null == thingList) || (thingList.size() <= 0)
                 || (thingList.size() <= position) || (position < 0)){
            mLog.e(TAG , "getItemViewType() position = " + position + "\t size=" + thingList.size());
            pub_type = super.getItemViewType(position);

        }else {
            pub_type = thingList.get(position).getPub_type();
            // A negative type, or one above Config.pubTypeTextVideo, becomes Config.pubTypeText.
            // This matches the default branch in getView, so a row pooled as text always holds a
            // text holder.
            if (pub_type < 0 || pub_type > Config.pubTypeTextVideo) pub_type = Config.pubTypeText;// 未知类型按文字显示
        }

        return pub_type;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A pub_type other than 0, 1 or 2 is shown as text, as getItemViewType counts it.
        int item_type = thingList.get(position).getPub_type();
        // The widget only hands back a recycled row of the same view type, so getTag with the
        // case's own key finds the holder stored when that row was inflated.
        switch (item_type){

            default :
            case Config.pubTypeText :
                TextViewHolder textHolder = null;
                if(null == convertView){

                    // Inflated with a null parent; the widget attaches the returned view itself.
                    convertView= mLayoutInflater.inflate(R.layout.item_image_grid_adapter_text , null);
                    textHolder = new TextViewHolder();
                    textHolder.contentTv = (TextView) convertView.findViewById(R.id.waterContentTv);
                    textHolder.userHeadRImage = (CircleImageView) convertView.findViewById(R.id.waterUserHeadRImage);
                    textHolder.userNameTv = (TextView) convertView.findViewById(R.id.waterUserNameTv);
                    textHolder.distanceTv = (TextView) convertView.findViewById(R.id.waterDistanceTv);
                    textHolder.timeDesTv = (TextView) convertView.findViewById(R.id.waterTextTimeDesTv);
                    // Each type uses its own tag key, so the three holder classes never collide on
                    // one view.
                    convertView.setTag(R.id.pub_type_text , textHolder);

                }else {
                    textHolder = (TextViewHolder) convertView.getTag(R.id.pub_type_text);
                }

                // Every field is rebound on each call, because a recycled row still shows the
                // previous post's data.
                textHolder.contentTv.setText(thingList.get(position).getContentString());
                textHolder.userNameTv.setText(thingList.get(position).getName());
                textHolder.distanceTv.setText(thingList.get(position).getDistance());
                // The avatar URL goes through QiNiuHelper.getDefaultSizeImageUrl with 52 before
                // being loaded asynchronously with the small-image options.
                imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(thingList.get(position).getUserHeadImageUrl() , 52)
                        , textHolder.userHeadRImage , ImageLoaderUtil.getImageOptionSmallImg());
                // The unmodified URL is stored in the tag, and the click handler reads the tag at
                // click time, so the preview gets the URL of whichever post the row shows when it
                // is tapped.
                textHolder.userHeadRImage.setTag(thingList.get(position).getUserHeadImageUrl());
                // Setting a new listener on each bind replaces the one left from the row's
                // previous post.
                textHolder.userHeadRImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String headUrl = (String) v.getTag();
                        Bundle bundle = new Bundle();
                        bundle.putString("head_url" , headUrl);
                        ActivityUtil.startActivityWithBundle(context , HeadPreviewActivity.class , bundle);

                    }
                });
                textHolder.timeDesTv.setText(thingList.get(position).getTimeDesString());
                break;

            case Config.pubTypeTextImage :

                // The image layout has a caption area and a post image on top of the shared
                // avatar, name, distance and time views.
                ImageViewHolder imageHoder = null;
                if(null == convertView){

                    convertView = mLayoutInflater.inflate(R.layout.item_image_grid_adapter_image, null);
                    imageHoder = new ImageViewHolder();
                    imageHoder.scaleImage = (ScaleImageView) convertView.findViewById(R.id.waterScaleImage);
                    imageHoder.userHeadRImage = (CircleImageView) convertView.findViewById(R.id.waterUserHeadRImage);
                    imageHoder.userNameTv = (TextView) convertView.findViewById(R.id.waterUserNameTv);
                    imageHoder.distanceTv = (TextView) convertView.findViewById(R.id.waterDistanceTv);
                    imageHoder.imageTextextRL = (RelativeLayout) convertView.findViewById(R.id.waterImageTextRL);
                    imageHoder.imageTextView = (TextView) convertView.findViewById(R.id.waterImageTextView);
                    imageHoder.timeDesTv = (TextView) convertView.findViewById(R.id.waterImageTimeDesTv);
                    convertView.setTag(R.id.pub_type_image , imageHoder);
                }else {
                    imageHoder = (ImageViewHolder) convertView.getTag(R.id.pub_type_image);
                }

                // The post's detail image goes through the same helper with 50, while the avatar
                // uses 52.
                imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(thingList.get(position).getDetailImageUrl() , 50) ,
                        imageHoder.scaleImage , ImageLoaderUtil.getImageOptionSmallImg());
                imageHoder.userNameTv.setText(thingList.get(position).getName());
                imageHoder.distanceTv.setText(thingList.get(position).getDistance());
                imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(thingList.get(position).getUserHeadImageUrl() , 52)
                        , imageHoder.userHeadRImage , ImageLoaderUtil.getImageOptionSmallImg());
                imageHoder.userHeadRImage.setTag(thingList.get(position).getUserHeadImageUrl());
                imageHoder.userHeadRImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String headUrl = (String) v.getTag();
                        Bundle bundle = new Bundle();
                        bundle.putString("head_url" , headUrl);
                        ActivityUtil.startActivityWithBundle(context , HeadPreviewActivity.class , bundle);

                    }
                });
                // Visibility is set on both paths because a recycled row may still have its
                // caption hidden from an earlier post with no text. TextUtils.isEmpty treats null
                // and empty text alike.
                if(TextUtils.isEmpty(thingList.get(position).getContentString())){
                    imageHoder.imageTextextRL.setVisibility(View.GONE);
                }else {
                    imageHoder.imageTextextRL.setVisibility(View.VISIBLE);
                    imageHoder.imageTextView.setText(thingList.get(position).getContentString());
                }
                imageHoder.timeDesTv.setText(thingList.get(position).getTimeDesString());
                break;

            case Config.pubTypeTextVideo :

                // The same binding as the image case, except that the post's detail image is shown
                // as a preview in the video layout.
                VideoViewHolder videoHolder = null;
                if(null == convertView){

                    convertView = mLayoutInflater.inflate(R.layout.item_image_grid_adapter_video, null);
                    videoHolder = new VideoViewHolder();
                    videoHolder.videoImage = (ScaleImageView) convertView.findViewById(R.id.waterVideoScaleImage);
                    videoHolder.userHeadRImage = (CircleImageView) convertView.findViewById(R.id.waterUserHeadRImage);
                    videoHolder.userNameTv = (TextView) convertView.findViewById(R.id.waterUserNameTv);
                    videoHolder.distanceTv = (TextView) convertView.findViewById(R.id.waterDistanceTv);
                    videoHolder.videoTextRL = (RelativeLayout) convertView.findViewById(R.id.waterVideoTextRL);
                    videoHolder.videoTextView = (TextView) convertView.findViewById(R.id.waterVideoTextView);
                    videoHolder.timeDesTv = (TextView) convertView.findViewById(R.id.waterVideoTimeDesTv);
                    convertView.setTag(R.id.pub_type_video , videoHolder);
                }else {
                    videoHolder = (VideoViewHolder) convertView.getTag(R.id.pub_type_video);
                }

                imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(thingList.get(position).getDetailImageUrl() , 50) ,
                        videoHolder.videoImage , ImageLoaderUtil.getImageOptionSmallImg());
                videoHolder.userNameTv.setText(thingList.get(position).getName());
                videoHolder.distanceTv.setText(thingList.get(position).getDistance());
                imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(thingList.get(position).getUserHeadImageUrl() , 52)
                        , videoHolder.userHeadRImage , ImageLoaderUtil.getImageOptionSmallImg());
                videoHolder.userHeadRImage.setTag(thingList.get(position).getUserHeadImageUrl());
                videoHolder.userHeadRImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String headUrl = (String) v.getTag();
                        Bundle bundle = new Bundle();
                        bundle.putString("head_url" , headUrl);
                        ActivityUtil.startActivityWithBundle(context , HeadPreviewActivity.class , bundle);

                    }
                });
                // Set both ways for the same recycling reason as the image caption.
                if(TextUtils.isEmpty(thingList.get(position).getContentString())){
                    videoHolder.videoTextRL.setVisibility(View.GONE);
                }else {
                    videoHolder.videoTextRL.setVisibility(View.VISIBLE);
                    videoHolder.videoTextView.setText(thingList.get(position).getContentString());
                }
                videoHolder.timeDesTv.setText(thingList.get(position).getTimeDesString());
                break;
        }

        // Returns either the recycled row or the newly inflated one, now bound to this position.
        return convertView;
    }


    //文字
    static class TextViewHolder{

        /**
         * The holder caches the text row's views, so findViewById runs once per inflated row
         * instead of on every bind.
         */
        public TextView contentTv;
        public CircleImageView userHeadRImage;
        public TextView userNameTv;
        public TextView distanceTv;
        public TextView timeDesTv;


    }

    //图片
    static class ImageViewHolder{

        /**
         * Holds the post's detail image; the caption container below is shown or hidden per post.
         */
        public ScaleImageView scaleImage;
        public CircleImageView userHeadRImage;
        public TextView userNameTv;
        public TextView distanceTv;
        public RelativeLayout imageTextextRL;
        public TextView imageTextView;
        public TextView timeDesTv;

    }

    //视屏
    static class VideoViewHolder{

        /**
         * Shows the detail image of a video post; the holder keeps no player.
         */
        public ScaleImageView videoImage;
        public CircleImageView userHeadRImage;
        public TextView userNameTv;
        public TextView distanceTv;
        public RelativeLayout videoTextRL;
        public TextView videoTextView;
        public TextView timeDesTv;

    }
}
