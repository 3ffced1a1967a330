/*
 * An element holding a position, an active flag, a z-index, a lazily created id and a lazily
 * created map of named listeners. The writer-taking constructor creates a world initialised from
 * the writer's config and asks the owner for a fixture. create builds an element that way, places
 * it at x and y with both origins reset to 0, and registers it with the writer. copy builds a new
 * element that shares most references, rebuilds its position and body, and records this element as
 * its original. Visibility needs both the inherited check and the active flag, which starts false.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public class PdfElement extends AbstractElement implements ElementRegistry {
    protected   Position              position =new Position(0,0);
    /**
     * Starts false, so a new element is not visible until setActive(true).
     */
    protected  boolean active=false;
    private  PdfDictionary filter= null;
    protected PdfName type = PdfName.DEFAULT;
    /**
     * Null until the first put; get returns null until then.
     */
    protected HashMap<PdfName    , Message2> listeners=null;
    /**
     * Made on the first getId call unless setIdentifier supplied one earlier.
     */
    private   SequentialId tag=null;
    protected int zIndex=1;

    protected Frame              frame ;
    /**
     * Used by copy; it leaves world and fixture unset until copy fills them.
     */
    protected                 PdfElement() {
        super(null);
    }
    PdfElement(PdfWriter writer) {
        super(   writer);
        world=new World();
         world.init( writer.getWorldConfig());
        fixture= owner.createFixture();
    }
    protected ProviderHolder2 shape;     
    protected World          world;   
    protected Node fixture;     
    protected Node pivot;  
    protected ArrayValue body;

    public static PdfElement create(PdfWriter writer, float x, float y)  {
        return createWith(writer,x,y,null);
    }
    static PdfElement createWith(PdfWriter writer, float x, float y, PdfName zElem)  {
        PdfElement il=new PdfElement(writer);
        il.setX(x);
        il.setY(y);
        writer.register(il,zElem);
        return il;
    }

    public PdfDictionary getFilter() {
        return filter;
    }

    public Position getPosition() {
        return position;
    }

    public Joint createJoint(int type) throws IOException {
        return new PdfImageDictionary(this, type);
    }

    public Frame getFrame() {
        return frame;
    }

    public float getX() {
        return position.getX();
    }

    public Node getFixture() {
        // Made on first use, for example after the no-arg constructor when copy had no fixture to
        // share.
        if(fixture==null) fixture= owner.createFixture();
        return fixture;
    }


    @Override
    public Node getPivot() {
        // With no pivot set, the owner's default pivot is returned.
        return pivot == null ? owner.getDefaultPivot() : pivot;
    }



    public ProviderHolder2 getShape() {
        return shape;
    }

    @Override
    public  AbstractElement copy( ) {
        PdfElement n=new PdfElement();// protected constructor
        n.owner=owner;
        n.attributes=attributes;
        n.fixture = this.fixture;           
        n.world = this.world;           
        // Position and body are rebuilt through their constructors from this element's values;
        // fixture, world, shape, filter, attributes and creations are the same references.
        n.position =new Position(this.position);
        n.shape =shape;
        if(body!=null)
            n.body = new ArrayValue(body);    
        n.creations=creations;
        n.filter=filter;
        // zIndex, pivot, type, listeners and tag are not carried over, so the copy starts with
        // their defaults.
        n.active=active;
        n.original =this;
        return n ;
    }

    ArrayValue getBody() {
        return body;
    }

    public Node getPivotOrNull() {
        return pivot;
    }

    Message2 getContactListener() {
        return getWorld().getContactListener();
    }

    public int getZIndex() {
        return zIndex;
    }

    public float getY() {
        return position.getY();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active=active;
    }

    @Override
    World getWorld() {
        return world;
    }


    public void setY(float en) {
        // The origin is reset to 0 before the coordinate is set; setX does the same.
        position.setYOrigin(0);
        position.setY(en);
    }
    public void setPivot(Node pivot) {
        this.pivot = pivot;
    }



    public void setX(float en) {
        position.setXOrigin(0);
        position.setX(en);
    }


    @Override
    public HashMap<PdfName, Message2> getEntries() {
        return listeners;
    }

    @Override
    public SequentialId getId() {
        if(tag==null)
            tag=new SequentialId();
        return tag;
    }

    @Override
    public boolean isVisible() {
        return super.isVisible()&&active;
    }

    @Override
    public Message2 get(PdfName name) {
        return listeners!=null?listeners.get(name):null;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public PdfName getKeyOf() {
        return type;
    }

    @Override
    public void put(PdfName name, Message2 v) {
        // The map is created on the first put; a later put with the same name replaces the entry.
        if(listeners == null) listeners =new HashMap<PdfName      , Message2>();
        listeners.put(name,v);
    }

    @Override
    public void remove(PdfName name) {
        type = name;
    }

    @Override
    public void setIdentifier(SequentialId sequentialId) {
        tag=sequentialId;
    }



}
