package unnamed;

/**
 * IndexMapper implementation.
 */
public class NameHolder extends IndexMapper {

    private String text;

    /**
     * Getter for text
     */
    public String getText() {
        return text;
    }

    /**
     * Setter for text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Every index maps to 0, whatever value is passed in.
     */
    @Override
    public int mapIndex(int index) {
        return 0;
    }
}
