/*
 * Wrapper holding the init entry of the launch advertisement response.
 */
package cn.velrenia.weijing.bean;

public class AdvInitBean {
    private AdvInitDataBean init;

    public AdvInitDataBean getInit() {
        return init;
    }

    public void setInit(AdvInitDataBean init) {
        this.init = init;
    }
}
