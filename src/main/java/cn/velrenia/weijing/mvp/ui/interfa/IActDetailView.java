/*
 * Declares the callbacks a detail screen's view implements: filling the UI from an ActDataBean,
 * adjusting views by an isSponsorMine flag, and showing introduction images.
 */
package cn.velrenia.weijing.mvp.ui.interfa;

import cn.velrenia.weijing.bean.ActDataBean;
import cn.velrenia.weijing.bean.DetailImgDataBean;
import cn.velrenia.weijing.mvp.base.IBaseView;

import java.util.List;

public interface IActDetailView extends IBaseView{

    void initUiByData(ActDataBean actDataBean);

    void initViewAboutSponsorMine(boolean isSponsorMine);

    void initIntroduceImageByData(List<DetailImgDataBean> detailImgDataBeanList);
}
