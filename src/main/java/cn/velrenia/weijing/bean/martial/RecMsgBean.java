/*
 * Wraps a single list of RecMsgDataBean entries under data, with a getter and a setter; data stays
 * null until set.
 */
package cn.velrenia.weijing.bean.martial;

import java.io.Serializable;
import java.util.List;

public class RecMsgBean  implements Serializable{


    private List<RecMsgDataBean> data;
    public List<RecMsgDataBean> getData() {
        return data;
    }

    public void setData(List<RecMsgDataBean> data) {
        this.data = data;
    }
}
