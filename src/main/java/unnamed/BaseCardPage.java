/*
 * A LayoutGroup named ElementName.ITEM that reports element type 15. It creates one OverlayHelper
 * and one ScalableElement, each bound to itself, the first time each is asked for. createEmptyCopy
 * builds a fresh page and has copyStateTo fill it.
 */
package unnamed;

public class BaseCardPage extends LayoutGroup {

	private OverlayHelper overlayHelper = null;
	private ScalableElement footerHelper=null; 
	/**
	 * Nothing here assigns content, so getContent returns null unless a subclass sets it.
	 */
	protected ContentLayout content;

	public BaseCardPage() {
		super();
		setName(ElementName.ITEM);
	}
	public OverlayHelper getOverlayHelper() {
		if(this.overlayHelper==null) {
			this.overlayHelper = new OverlayHelper(this);
		}
		return this.overlayHelper;
	}
	
	public ScalableElement getFooterHelper() {
		if(this.footerHelper==null) {
			this.footerHelper = new ScalableElement(this);
		}
		return this.footerHelper;
	}
	
	public ContentLayout getContent() {
		return this.content;
	}

	@Override
	public LayoutGroup createEmptyCopy(boolean allowMutation) {
		BaseCardPage clone = new BaseCardPage();
		copyStateTo(clone, allowMutation);
		return clone;
	}
	@Override
	public int getElementType() {return 15;}
}
