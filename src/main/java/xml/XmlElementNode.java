/*
 * Passes a DOM Element straight to the RegistrationFieldData constructor and adds nothing else.
 */
package xml;

import app.registration.RegistrationFieldData;

import org.w3c.dom.Element;

public final class XmlElementNode
  extends RegistrationFieldData
{
  public XmlElementNode(Element domElement)
  {
    super(domElement);
  }
}
