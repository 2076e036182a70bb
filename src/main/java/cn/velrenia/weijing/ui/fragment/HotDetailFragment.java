/*
 * Shows one paged list for a post: comments when the bean's type is 1, and likes for any other
 * type, fetched through AllDao with this fragment as the callback. getDataList records the page
 * and sends the request. getSuccessResult, which the fail and error callbacks also reach with a
 * null object, fills or extends the matching adapter. About 200 ms later it measures every row and
 * asks the host activity to resize its ViewPager. Page 1 replaces the rows and later pages append
 * to them, and the LoadDataListener hears which of the two finished and how many rows arrived.
 */
package cn.velrenia.weijing.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseFragment;
import cn.velrenia.weijing.bean.CommentDataBean;
import cn.velrenia.weijing.bean.CommentListBean;
import cn.velrenia.weijing.bean.DetailFragmentBean;
import cn.velrenia.weijing.bean.PubLikeDataBean;
import cn.velrenia.weijing.bean.PubLikeListBean;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.activity.HeadPreviewActivity;
import cn.velrenia.weijing.ui.activity.HotBaseDetailActivity;
import cn.velrenia.weijing.ui.activity.HotPhotoDetailActivity;
import cn.velrenia.weijing.ui.view.CommonAdapter;
import cn.velrenia.weijing.ui.view.ViewHolder;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.SystemConfigUtil;
import cn.velrenia.weijing.utils.TimeUtil;
import cn.velrenia.weijing.config.HttpConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotDetailFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Found in initView; both adapter kinds would be attached to this one list, but only the one
     * matching type ever is.
     */
    ListView refreshView;

    /**
     * 1 means comments; every other value is treated as likes throughout the class.
     */
    int type;

    CommentFragmentAdapter commentFragmentAdapter;

    PubLikeFragmentAdapter pubLikeFragmentAdapter;

    DetailFragmentBean detailFragmentBean;

    /**
     * Page of the last request; getSuccessResult uses it to choose between replacing and appending
     * rows and to pick which listener call to make.
     */
    int page = 1;

    private LoadDataListener loadDataListener;

    private CommentLongPressedListener commentLongPressedListener;

    //男性性别图

    Drawable manDraw;

    //女性性别图

    Drawable womanDraw;

    /**
     * The bean is read back from the arguments under detail_bean by initData, so it is still there
     * when the fragment is re-created.
     */
    public static HotDetailFragment newInstance(DetailFragmentBean detailFragmentBean) {
        HotDetailFragment hdf = new HotDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("detail_bean", detailFragmentBean);
        hdf.setArguments(bundle);
        return hdf;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        this.setContentView(R.layout.fragment_hot_detail);
        initData();
        initView();
        initListener();

    }

    @Override
    public void initData() {
        Bundle bundle = this.getArguments();
        if (null != bundle) {
            detailFragmentBean = bundle.getParcelable("detail_bean");
            // Type and page come from the bean, and the first request goes out at once; with no
            // arguments, type stays 0 and nothing is fetched.
            type = detailFragmentBean.getType();
            page = detailFragmentBean.getPage();
            getDataList(type, page);
        }

        manDraw = ContextCompat.getDrawable(getActivity(), R.drawable.gender_man);
        // setCompoundDrawables draws with the drawable's bounds, so they are set once here; the
        // woman icon gets the man icon's minimum size, so both icons share one box.
        manDraw.setBounds(0, 0, manDraw.getMinimumWidth(), manDraw.getMinimumHeight());

        womanDraw = ContextCompat.getDrawable(getActivity(), R.drawable.gender_woman);
        womanDraw.setBounds(0, 0, manDraw.getMinimumWidth(), manDraw.getMinimumHeight());
    }


    @Override
    public void initView() {
        refreshView = (ListView) findViewById(R.id.refresh_view);
    }

    @Override
    public void initListener() {
        // Only the comment list gets long-press handling, so the adapter asked for the item is
        // always the comment adapter.
        if (1 == type) {
            refreshView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (null != commentLongPressedListener) {
                        commentLongPressedListener.longPressed(commentFragmentAdapter.getItem(position));
                    }
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
        }
    }

    /**
     * 清楚数据
     */

    public void clearData() {
        // Requires the matching adapter to exist, which is only the case after a non-empty page
        // has arrived.
        if (1 == type) {
            commentFragmentAdapter.clearData();
        } else {
            pubLikeFragmentAdapter.clearData();
        }
    }

    /**
     * Request codes request_1 and request_2 choose the branch in getSuccessResult, so each code must match its
     * URL and bean class here.
     */
    public void getDataList(int type, int page) {
        // Stored before the request, so the callbacks compare against the page that was actually
        // asked for.
        this.page = page;
        Map<String, String> params = new HashMap<>();
        params.put("u_pub_id", "" + detailFragmentBean.getU_pub_id());
        params.put("page", String.valueOf(page));
        if (1 == type) {
            AllDao.getInstance().postAsyn(HttpConfig.request_1, UrlHelper.commentList(), params, this, CommentListBean.class);
        } else {
            AllDao.getInstance().postAsyn(HttpConfig.request_2, UrlHelper.getPubLikeList(), params, this, PubLikeListBean.class);
        }
    }

    @Override
    public void getSuccessResult(int reqCode, Object object) {
        super.getSuccessResult(reqCode, object);
        // Stays 0 when object is null, which is how the fail and error paths report an empty
        // result.
        int dataCount = 0;
        if (null != object) {
            if (HttpConfig.request_1 == reqCode) {
                final CommentListBean listBean = (CommentListBean) object;
                List<CommentDataBean> datas = listBean.getData();
                // The bean's data list is used directly, and a first non-empty page becomes the
                // adapter's backing list.
                dataCount = datas.size();
                if (dataCount > 0) {
                    if (null == commentFragmentAdapter) {
                        commentFragmentAdapter = new CommentFragmentAdapter(getActivity(), datas, R.layout.item_comment_detail);
                        refreshView.setAdapter(commentFragmentAdapter);
                    } else {
                        // On page 1 the rows are replaced. For example, page 1 with 10 rows and
                        // then page 2 with 5 leaves 15 rows, while a later refresh returning 8
                        // leaves 8.
                        if (1 == page)
                            commentFragmentAdapter.clearData();
                        commentFragmentAdapter.setData(datas);
                    }
                    isRestHeight = true;
                }
                // The height is measured again even for an empty page, so the host is still
                // resized when the list is unchanged.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetHostPagerHeight(getListViewHeightBasedOnChildren(refreshView));
                    }
                }, 200);
            }
            if (HttpConfig.request_2 == reqCode) {
                PubLikeListBean listBean = (PubLikeListBean) object;
                List<PubLikeDataBean> datas = listBean.getData();
                dataCount = datas.size();
                if (dataCount > 0) {
                    if (null == pubLikeFragmentAdapter) {
                        pubLikeFragmentAdapter = new PubLikeFragmentAdapter(getActivity(), datas, R.layout.item_like_detail);
                        refreshView.setAdapter(pubLikeFragmentAdapter);
                    } else {
                        if (1 == page)
                            pubLikeFragmentAdapter.clearData();
                        pubLikeFragmentAdapter.setData(datas);
                    }
                    isRestHeight = true;
                }
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetHostPagerHeight(getListViewHeightBasedOnChildren(refreshView));
                    }
                }, 200);
            }
        }
        // Page 1 reports a refresh and any higher page a load-more, each with the row count of
        // this response only; a page of 0 or below reports neither.
        if (null != loadDataListener) {
            if (1 == page)
                loadDataListener.refreshFinish(type, dataCount);
            if (page > 1)
                loadDataListener.loadFinish(type, dataCount);
        }
    }

    @Override
    public void getFailResult(int reqCode, int errorCode, Object object) {
        super.getFailResult(reqCode, errorCode, object);
        // A failed load-more gives its page back, so the next one asks for it again; the failure is
        // reported as a page with nothing new, so the host's refresh or load-more state ends.
        if (page > 1)
            detailFragmentBean.setPage(page - 1);
        getSuccessResult(reqCode, null);
    }

    @Override
    public void getErrorResult(int reqCode, Object object) {
        super.getErrorResult(reqCode, object);
        // Same handling as a failure: the page is given back and an empty result is reported.
        if (page > 1)
            detailFragmentBean.setPage(page - 1);
        getSuccessResult(reqCode, null);
    }


    /**
     * The page-change callbacks do nothing here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds each row anew with getView(i, null, ...) and measures it unconstrained (a spec of 0
     * is UNSPECIFIED), then sums the heights; dividers and list padding are not added. Three rows
     * of 120 px give 360, and a missing adapter or an empty one gives 0. Each call inflates every
     * row again, so its cost grows with the list.
     */
    public int getListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        int totalHeight = 0;
        if (listAdapter == null) {
            return 0;
        } else {
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            return totalHeight;
        }
    }

    boolean isRestHeight = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, the list is requested again from page 1, which
        // replaces its rows. Type 2 shows the bottom bar, and every other type hides it.
        if (isVisibleToUser && null != detailFragmentBean) {
            int type = detailFragmentBean.getType();
            // The host is HotBaseDetailActivity, or HotPhotoDetailActivity on the keyword-search path;
            // both have hideBottom and resetViewPagerHeight.
            if (getActivity() instanceof HotPhotoDetailActivity)
                ((HotPhotoDetailActivity) getActivity()).hideBottom(2 != type);
            else if (2 == type)
                ((HotBaseDetailActivity) getActivity()).hideBottom(false);
            else
                ((HotBaseDetailActivity) getActivity()).hideBottom(true);
            // The bean's page is reset as well, so the bean and this.page both start again at 1.
            detailFragmentBean.setPage(1);
            getDataList(type, 1);
        }
    }

    private void resetHostPagerHeight(int listHeight) {
        // A fling to another post replaces this page within the 200 ms; a detached page has no host to resize.
        if (getActivity() == null)
            return;
        // Adds the value SystemConfigUtil.px2dip returns for 200 to the measured list height, then
        // hands the sum to whichever of the two host activities is present.
        int height = listHeight + SystemConfigUtil.px2dip(getActivity(), 200);
        if (getActivity() instanceof HotPhotoDetailActivity)
            ((HotPhotoDetailActivity) getActivity()).resetViewPagerHeight(height);
        else
            ((HotBaseDetailActivity) getActivity()).resetViewPagerHeight(height);
    }

    /**
     * Optional; when it is unset, refresh and load results are not reported.
     */
    public void setLoadDataListener(LoadDataListener loadDataListener) {
        this.loadDataListener = loadDataListener;
    }

    /**
     * Optional; when it is unset, long presses are ignored.
     */
    public void setCommentLongPressedListener(CommentLongPressedListener commentLongPressedListener) {
        this.commentLongPressedListener = commentLongPressedListener;
    }

    /**
     * Receives the comment row that was long-pressed; it is only wired up for the comment list
     * (type 1).
     */
    public interface CommentLongPressedListener {
        void longPressed(CommentDataBean commentDataBean);
    }


    /**
     * refreshFinish follows page 1 and loadFinish any later page; dataCount is the number of rows
     * in that one response, and 0 after a failure.
     */
    public interface LoadDataListener {
        void refreshFinish(int type, int dataCount);

        void loadFinish(int type, int dataCount);
    }

    /**
     * Comment rows: a name with a gender icon, a time, text with an optional reply target, and a
     * head image that opens a preview.
     */
    public class CommentFragmentAdapter extends CommonAdapter<CommentDataBean> {

        public CommentFragmentAdapter(Context context, List<CommentDataBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void setData(List<CommentDataBean> datas) {
            // Appends rather than replaces; getSuccessResult clears the rows first when page is 1.
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        public void convert(ViewHolder holder, CommentDataBean commentDataBean) {
            TextView commentNameTv = holder.getView(R.id.comment_name_tv);
            // Sex 1 gets the man icon, and any other value gets the woman icon.
            if (1 == commentDataBean.getSex()) {
                //男
                commentNameTv.setCompoundDrawables(null, null, manDraw, null);

            } else {
                //女
                commentNameTv.setCompoundDrawables(null, null, womanDraw, null);
            }
            commentNameTv.setCompoundDrawablePadding(40);
            holder.setText(R.id.comment_name_tv, commentDataBean.getName());
            holder.setText(R.id.comment_time_tv, TimeUtil.timeStamp2Date(commentDataBean.getCreate_time(), "MM-dd HH:mm"));
            String atName = commentDataBean.getAt_name();
            if (!TextUtils.isEmpty(atName)) {
                String content = "回复了" + atName + "：" + commentDataBean.getDetail_text();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                // The span starts after the three-character prefix and covers exactly atName. For
                // atName ab, those letters sit at indexes 3 and 4, so the span is [3, 5).
                spannableStringBuilder.setSpan(foregroundColorSpan, 3, atName.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.comment_txt_tv, spannableStringBuilder);
            } else {
                holder.setText(R.id.comment_txt_tv, commentDataBean.getDetail_text());
            }

            ImageView headImg = holder.getView(R.id.comment_head_img);
            // The list loads the 52-size image from QiNiuHelper, while the tag keeps the raw
            // user_head value for the preview.
            imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(commentDataBean.getUser_head(), 52), headImg, options);
            headImg.setTag(commentDataBean.getUser_head());
            headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The head value is read from the tag, which convert sets again each time, so
                    // a reused row opens the head of the comment it currently shows.
                    String headUrl = (String) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("head_url", headUrl);
                    ActivityUtil.startActivityWithBundle(getActivity(), HeadPreviewActivity.class, bundle);
                }
            });
        }
    }

    /**
     * Like rows get the same name, gender icon, time and head image handling as comment rows,
     * without reply text.
     */
    public class PubLikeFragmentAdapter extends CommonAdapter<PubLikeDataBean> {

        public PubLikeFragmentAdapter(Context context, List<PubLikeDataBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void setData(List<PubLikeDataBean> datas) {
            // Appends in the same way as the comment adapter; on page 1 the caller clears the rows
            // first.
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        public void convert(ViewHolder holder, PubLikeDataBean pubLikeDataBean) {
            TextView likeNameTv = holder.getView(R.id.like_name_tv);
            if (1 == pubLikeDataBean.getSex()) {
                //男
                likeNameTv.setCompoundDrawables(null, null, manDraw, null);

            } else {
                //女
                likeNameTv.setCompoundDrawables(null, null, womanDraw, null);
            }
            likeNameTv.setCompoundDrawablePadding(40);
            holder.setText(R.id.like_name_tv, pubLikeDataBean.getName());
            holder.setText(R.id.like_time_tv, TimeUtil.timeStamp2Date(pubLikeDataBean.getCreate_time(), "MM-dd HH:mm"));
            ImageView headImg = holder.getView(R.id.like_head_img);
            imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(pubLikeDataBean.getUser_head(), 52), headImg, options);
            headImg.setTag(pubLikeDataBean.getUser_head());
            headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String headUrl = (String) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("head_url", headUrl);
                    ActivityUtil.startActivityWithBundle(getActivity(), HeadPreviewActivity.class, bundle);
                }
            });
        }
    }


}
