/*
 * Holds one layout element as a map of named attributes plus left, top, right and bottom bounds.
 * Each bound starts as NaN to mean unset, and setBounds fills all four at once. The ...Or
 * accessors return the caller's default while a bound is still NaN. The content and title
 * attributes read back as an empty string when absent.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Element implements DocumentElement
{

  protected HashMap<String, Object> attributes = new HashMap<>();

  protected float left  = Float.NaN;
  protected float top   = Float.NaN;
  protected float right = Float.NaN;
  protected float bottom = Float.NaN;
  protected int type;

  public Element(Element other)
  {
    this.type = other.type;
    // The copy shares the same attribute map object, so a put through either element is seen by
    // both.
    this.attributes = other.attributes;
    this.left = other.left;
    this.top = other.top;
    this.right = other.right;
    this.bottom = other.bottom;
  }

  @Override
  public List<ContentLayout> getChildren()
  {
    return new ArrayList<>();
  }

  public int getTypeId()
  {
    return type;
  }

  public HashMap<String, Object> getAttributes()
  {
    return this.attributes;
  }

  public String getContent()
  {
    // The cast throws ClassCastException if the content attribute holds a value that is not a
    // String.
    String m = (String) this.attributes.get("content");

    return (m == null) ? "" : m;
  }

  public float getLeft()
  {
    return this.left;
  }

  public float leftOr(float def)
  {
    return (Float.isNaN(this.left)) ? def : this.left;
  }

  public float getTop()
  {
    return this.top;
  }
  public float topOr(float def)
  {
    return (Float.isNaN(this.top)) ? def : this.top;
  }

  public void setBounds(float left2, float top2, float right2, float bottom2)
  {
    this.left = left2;
    this.top = top2;
    this.right = right2;
    this.bottom = bottom2;
  }

  public String getTitle()
  {
    String m = (String) this.attributes.get("title");

    return (m == null) ? "" : m;
  }

  public float getRight()
  {
    return this.right;
  }

  public float rightOr(float def)
  {
    return (Float.isNaN(this.right)) ? def : this.right;
  }

  public float getBottom()
  {
    return this.bottom;
  }

  @Override
  public boolean accept(ElementVisitor visitor)
  {
    // Any ExceptionBase thrown by the visitor is swallowed and returned as false, so it looks the
    // same as the visitor itself returning false.
    try
    {
      return visitor.visit(this);
    }
    catch (ExceptionBase ex)
    {
    }
    return false;
  }

  public float bottomOr(float def)
  {
    return (Float.isNaN(this.bottom)) ? def : this.bottom;
  }

  @Override
  public int getType()
  {
	// Every instance returns this constant; it does not read the type field that getTypeId
	// returns.
	return 29;
  }

  @Override
  public boolean isEnabled()
  {
    return true;
  }

  @Override
  public boolean isVisible()
  {
    return true;
  }
}
