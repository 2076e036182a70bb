package cn.velrenia.weijing.bean;

/**
 * A choice of a filter grid: shown name, id sent to the server, whether it is selected, and free
 * content.
 */
public class PairBean {
    private String name;
    private int id;
    /**
     * false on construction. Only setSelect changes it.
     */
    private boolean select;
    private String content;

    public PairBean() {
    }

    /**
     * content stays null and select stays false.
     */
    public PairBean(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * No setter, so the id is fixed once constructed. The no-arg constructor leaves it 0.
     */
    public int getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
