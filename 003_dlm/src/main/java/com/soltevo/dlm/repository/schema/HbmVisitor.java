/*
 * Edits one parsed Hibernate mapping DOM in place. The constructor reads the class's table name,
 * which is used only in error text. perhapsAddUniqueConstraintToDiscriminator requires every
 * unique-key attribute in the document to share one name, then moves the discriminator's column
 * into a nested column element under that key. perhapsFixPropertyAccessStyle rewrites
 * access="method" to "property". uniqueKeyName is a field, so it carries over between calls on the
 * same instance.
 */
package com.soltevo.dlm.repository.schema;

import com.soltevo.dlm.repository.common.RepositoryException;

import javax.xml.transform.TransformerException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HbmVisitor
{

	private Document hbmXmlDom;
	private String uniqueKeyName;
	private String tableName;

	public HbmVisitor(Document document) throws TransformerException
	{
		hbmXmlDom = document;

		XPath xpath = XPathFactory.newInstance().newXPath();
		try
		{
			tableName = xpath.evaluate("/hibernate-mapping/class/@table", hbmXmlDom);
		}
		catch (XPathExpressionException e)
		{
			throw new AssertionError(e);
		}
	}

	public void perhapsAddUniqueConstraintToDiscriminator() throws TransformerException
	{
		XPath xpath = XPathFactory.newInstance().newXPath();
		NodeList nodes = null;
		try
		{
			// This collects every unique-key attribute anywhere in the document, not only those on
			// properties of the class.
			nodes = (NodeList) xpath.evaluate("//@unique-key", hbmXmlDom, XPathConstants.NODESET);
		}
		catch (XPathExpressionException e)
		{
			throw new AssertionError(e);
		}
		int i = 0;
		// NodeList.item returns null past the last index, which ends the loop.
		for (Attr uniqueAttr = (Attr) nodes.item(i++); uniqueAttr != null; uniqueAttr = (Attr) nodes.item(i++))
		{
			String fieldUniqueKeyName = uniqueAttr.getValue();
			// The first value seen becomes the table's key, and any different value throws. For
			// example, "uk1","uk1" passes but "uk1","uk2" fails.
			if (uniqueKeyName != null)
			{
				if (!uniqueKeyName.equals(fieldUniqueKeyName))
				{
					throw new RepositoryException("Cannot have multiple unique constraints per table: " + tableName);
				}
			}
			else
			{
				uniqueKeyName = fieldUniqueKeyName;
			}
		}

		if (uniqueKeyName != null)
		{
			Element discriminatorElement = null;
			try
			{
				// A document with any unique-key must have a discriminator, since a missing one
				// leaves this null and the next line throws.
				discriminatorElement = (Element) xpath.evaluate("/hibernate-mapping/class/discriminator", hbmXmlDom, XPathConstants.NODE);
			}
			catch (XPathExpressionException e)
			{
				throw new AssertionError(e);
			}

			// The column attribute moves into a nested element carrying the unique key, so the
			// discriminator joins that constraint. For example, column="TYPE" with key "uk1"
			// becomes a child column with name="TYPE" and unique-key="uk1".
			String discriminatorColumnName = discriminatorElement.getAttribute("column");
			discriminatorElement.removeAttribute("column");
			NodeList children = discriminatorElement.getChildNodes();
			// Any existing child node counts here, including whitespace text.
			if (children.getLength() == 0)
			{
				Element columnElement = hbmXmlDom.createElement("column");
				columnElement.setAttribute("name", discriminatorColumnName);
				columnElement.setAttribute("unique-key", uniqueKeyName);
				discriminatorElement.appendChild(columnElement);
			}
			else
			{
				System.out.println("WARN:  not adding <column> to <discriminator> because it already exists.");
			}
		}
	}

	public void perhapsFixPropertyAccessStyle() throws TransformerException
	{
		XPath xpath = XPathFactory.newInstance().newXPath();
		NodeList nodes = null;
		try
		{
			nodes = (NodeList) xpath.evaluate("//@access", hbmXmlDom, XPathConstants.NODESET);
		}
		catch (XPathExpressionException e)
		{
			throw new AssertionError(e);
		}
		int i = 0;
		for (Attr attr = (Attr) nodes.item(i++); attr != null; attr = (Attr) nodes.item(i++))
		{
			String attrValue = attr.getValue();
			// Only the exact value "method" is changed; every other access value is left
			// untouched.
			if (attrValue.equals("method"))
			{
				attr.setValue("property");
				System.out.print("WARN:  changing access from 'method' (Hib3 style) to 'property' (Hib2 style) for property name ");
			}
		}
	}

}
