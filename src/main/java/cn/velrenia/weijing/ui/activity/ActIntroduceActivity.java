/*
 * Edits an event introduction made of text and up to three photos, then returns both to the
 * caller. initData reads the earlier text and photo list from the intent and fills the grid
 * adapter. initListener checks the text when the confirm button is tapped and keeps the character
 * counter current. The activity and PhotoGridViewAdapter share the photo list dataPhotos. While it
 * holds fewer than three items, the adapter appends a placeholder entry of type 99. Tapping that
 * entry checks storage permission and opens the multi-image selector, and the selector's result
 * replaces the list in onActivityResult.
 */
package cn.velrenia.weijing.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.ui.view.CommonAdapter;
import cn.velrenia.weijing.ui.view.ViewHolder;
import cn.velrenia.weijing.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.bean.ImageBean;

public class ActIntroduceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * onRequestPermissionsResult matches this code and retries pickImage on a grant.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * Request code for the image selector, checked in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Maximum photo count; the adapter shows the add placeholder only while the list is shorter
     * than this.
     */
    private static final int maxNum = 3;

    @BindView(R.id.introduce_edit)
    EditText introduceEdit;
    @BindView(R.id.introduce_text_num_tv)
    TextView introduceTextNumTv;
    @BindView(R.id.introduce_grid)
    GridView introduceGrid;
    @BindView(R.id.editor_base_content)
    RelativeLayout editorBaseContent;

    PhotoGridViewAdapter photoGridViewAdapter;

    //返回数据
    String introduceTxt;
    /**
     * Holds the real photos and, while there are fewer than maxNum, a trailing placeholder of type
     * 99; the adapter adds to and removes from this same list.
     */
    ArrayList<ImageBean> dataPhotos;

    /******************************
     * 控件公共方法 **
     ******************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_introduce);
        ButterKnife.bind(this);

        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        Intent data = getIntent();
        if (data != null) {
            introduceTxt = data.getStringExtra("introduce_txt");
            // May be null when the caller sent no list, hence the empty-list fallback below.
            dataPhotos = data.getParcelableArrayListExtra("introduce_photos");
        }
        if (dataPhotos == null) {
            dataPhotos = new ArrayList<ImageBean>();
        }

        // The constructor runs setData, which appends the placeholder to dataPhotos when it holds
        // fewer than three items; introduceGrid must already be bound here.
        photoGridViewAdapter = new PhotoGridViewAdapter(ActIntroduceActivity.this, dataPhotos, R.layout.item_photo_selector_grid);
        introduceGrid.setAdapter(photoGridViewAdapter);

        if (!TextUtils.isEmpty(introduceTxt)) {
            introduceEdit.setText(introduceTxt);
        }
    }

    /**
     * Strips a trailing placeholder from dataPhotos in place, so only real photos go back; for
     * example, two photos plus the placeholder become a list of two.
     */
    private Intent getDataIntent() {
        Intent data = new Intent();
        data.putExtra("introduce_txt", introduceTxt);
        int size = dataPhotos.size();
        // 去掉末尾的“添加图片”占位项
        if (size > 0
                && 99 == dataPhotos.get(size - 1).type) {
            dataPhotos.remove(size - 1);
        }
        data.putParcelableArrayListExtra("introduce_photos", dataPhotos);
        return data;
    }

    @Override
    public void initView() {

        setTitle("活动介绍");

        // The inherited right-side text view serves as the confirm button.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("确定");
    }


    @Override
    public void initListener() {
        rightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is read only at confirm time; an empty text shows a toast and keeps the
                // screen open.
                introduceTxt = introduceEdit.getText().toString();
                if (TextUtils.isEmpty(introduceTxt)) {
                    ToastUtil.showToast(ActIntroduceActivity.this, "请填写介绍内容");
                    return;
                }

                // Returns result code 0 with the text and the stripped photo list, then closes the
                // screen.
                setResult(0, getDataIntent());
                finish();
            }
        });
        introduceEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many characters are left out of 1000; for example, 12 typed characters
                // display 988.
                introduceTextNumTv.setText(1000 - s.length() + "");
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从相册选取之后返回的图片地址
        if (REQUEST_IMAGE == requestCode && data != null) {
            // The selector's list replaces dataPhotos; setData then appends the placeholder again
            // if fewer than three photos were picked.
            dataPhotos = data.getParcelableArrayListExtra("select_result");
            photoGridViewAdapter.setData(dataPhotos);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (photoGridViewAdapter != null) {
            // Reapplies dataPhotos on each resume; setData adds the placeholder only if it is not
            // already last.
            photoGridViewAdapter.setData(dataPhotos);
        }
    }

    private void pickImage() {
        // 选图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            MultiImageSelector selector = MultiImageSelector.create(ActIntroduceActivity.this);
            selector.showCamera(true);
            selector.count(maxNum);
            selector.multi();
            // Removes the last entry of dataPhotos before handing the list to the selector as its
            // already chosen images.
            int size = dataPhotos.size();
            if (size > 0) {
                dataPhotos.remove(size - 1);
            }
            selector.origin(dataPhotos);
            // The chosen images come back in onActivityResult under REQUEST_IMAGE.
            selector.start(ActIntroduceActivity.this, REQUEST_IMAGE);
        }
    }

    //申请某权限
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system asks for a rationale, a dialog explains it first; only its positive
        // button requests the permission, and cancel does nothing. Otherwise the permission is
        // requested directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(ActIntroduceActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    //处理权限请求结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            // Only a grant retries pickImage; a denial or an empty result leaves the screen as it
            // was.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /******************************
     * 自定义方法 **
     ******************************/
    public class PhotoGridViewAdapter extends CommonAdapter<ImageBean> {

        /**
         * Created on first need and reused, so each setData call appends the same placeholder
         * object.
         */
        private ImageBean addImg;

        public List<ImageBean> getData() {
            return mDatas;
        }

        /**
         * Adopts the given list as mDatas, so edits here also change the caller's list. If it
         * holds fewer than maxNum items and its last item is not of type 99, the placeholder is
         * appended. For example, two photos become three entries, while three photos stay three
         * with no placeholder.
         */
        public void setData(List<ImageBean> datas) {
            this.mDatas = datas;

            int size = mDatas.size();
            // 未满时在末尾追加“添加图片”占位项
            if (maxNum > size) {
                if (addImg == null) {
                    addImg = new ImageBean();
                    addImg.type = 99;
                }

                if (size > 0) {
                    if (99 != mDatas.get(size - 1).type) {
                        mDatas.add(addImg);
                    }
                } else {
                    mDatas.add(addImg);
                }
            }

            notifyDataSetChanged();
        }


        public PhotoGridViewAdapter(Context mContext, List<ImageBean> mDatas,
                                    int layoutId) {
            super(mContext, mDatas, layoutId);
            setData(mDatas);
        }

        @Override
        public void convert(final ViewHolder helper, final ImageBean image) {
            final ImageView iv = helper.getView(R.id.img_list_item);
            // The position is captured so that tapping this photo opens the preview at its index.
            final int position = helper.getPosition();
            // Entries with a path are real photos: they load from local storage, show a delete
            // button and open the preview on tap.
            if (!TextUtils.isEmpty(image.p_url)) {
                iv.setTag(image.p_url);
                imageLoader.displayImage("file://" + image.p_url, iv);
                iv.setOnClickListener(null);

                helper.getView(R.id.del_item).setVisibility(View.VISIBLE);
                helper.getView(R.id.del_item).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removes this photo from the shared list; setData then appends the
                        // placeholder again if the count has dropped below three.
                        mDatas.remove(image);
                        setData(mDatas);
                    }
                });

                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ActIntroduceActivity.this, PhotoPreviewActivity.class);
                        // The cast works because mDatas is always set from an ArrayList here,
                        // either dataPhotos or the selector's result.
                        intent.putParcelableArrayListExtra("imgs", (ArrayList<? extends android.os.Parcelable>) photoGridViewAdapter.getData());
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                });
            }
            //通用Action图片设置 position
            if (99 == image.type) {
                iv.setTag(image.type);
                imageLoader.displayImage("drawable://" + R.drawable.icon_add_photo, iv);
                helper.getView(R.id.del_item).setVisibility(View.GONE);
                helper.getView(R.id.del_item).setOnClickListener(null);

                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickImage();
                    }
                });
            }
        }

    }

}
