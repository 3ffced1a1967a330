/*
 * Page element with a scale, 0 until set, and a draw mode starting at PdfName.DEFAULT_MODE; both
 * setters store values unchecked, and isScalable always reports true.
 */
package unnamed;

public class ScalableElement
    extends BaseElement
{
    protected PdfName drawMode;
    protected float scale = 0.0f;
    
    protected ScalableElement(final BaseCardPage baseCardPage) {
        super(baseCardPage);
        this.drawMode = PdfName.DEFAULT_MODE;
    }
    
    public float getScale() {
        return this.scale;
    }
    
    public void setScale(final float scale) {
        this.scale = scale;
    }
    
    @Override
    public PdfName getDrawMode() {
        return this.drawMode;
    }
    
    @Override
    public void setDrawMode(final PdfName drawMode) {
        this.drawMode = drawMode;
    }
    
    @Override
    public boolean isScalable() {
        return true;
    }
}
