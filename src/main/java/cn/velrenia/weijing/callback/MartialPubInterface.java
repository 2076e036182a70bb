/*
 * Two hooks that each take a TeamPubsBean, one for pubCancelTop and one for pubPlaceTop.
 */
package cn.velrenia.weijing.callback;

import cn.velrenia.weijing.bean.martial.TeamPubsBean;

public interface MartialPubInterface {
    void pubCancelTop(TeamPubsBean bean);
    void pubPlaceTop(TeamPubsBean bean);
}
