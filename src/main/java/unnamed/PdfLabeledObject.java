/*
 * Structure element whose role starts as LABEL and which carries a tag number and a label string;
 * the copy constructor copies the role, tag and label.
 */
package unnamed;

public class PdfLabeledObject extends StructureElementBase {

    protected int tag = 0;
    protected String label = null;
    
    public PdfLabeledObject() {
        super();
        // Set after the superclass constructor runs, so LABEL is the starting role; setRole can
        // replace it.
        role = PdfName.LABEL;
    }

    public String getLabel() {
    	return this.label;
    }

    /**
     * Returns the tag.
     * @return	the tag
     */
    public int getTag() {
    	return this.tag;
    }
    
    @Override
	public PdfName getRole() {
        return role;
    }

    @Override
	public void setRole(PdfName role) {
        this.role = role;
    }

	/**
	 * Copy constructor.
	 */
	public PdfLabeledObject(PdfLabeledObject d) {
		super(d);
		this.role = d.role;
		this.tag = d.tag;
		this.label = d.getLabel();
	}
}
