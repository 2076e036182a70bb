/*
 * Wrapper holding the big_alert entry of the pop-up advertisement response.
 */
package cn.velrenia.weijing.bean;

public class AdvAlertBean {
    private AdvAlertDataBean big_alert;

    public AdvAlertDataBean getBig_alert() {
        return big_alert;
    }

    public void setBig_alert(AdvAlertDataBean big_alert) {
        this.big_alert = big_alert;
    }
}
