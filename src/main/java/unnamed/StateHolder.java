/*
 * Keeps a mutable PdfName state, starting at DEFAULT_STATE, behind the getter and setter
 * overridden from StateElement.
 */
package unnamed;

public class StateHolder extends StateElement {

    protected PdfName state = PdfName.DEFAULT_STATE;

    @Override
    public PdfName getState() {
        return state;
    }


    @Override
    public void setState(PdfName state) {
        this.state = state;
    }
}
