/*
 * A command-line tool that walks the directory named by its first argument and rewrites every
 * .hbm.xml file in place. Each file is parsed into a DOM, and an HbmVisitor adds the discriminator
 * unique-key column and changes method access to property. The document is then serialized back
 * over the same file with the Hibernate 2 mapping DOCTYPE. Subdirectories are handled recursively
 * through processDirectory.
 */
package com.soltevo.dlm.repository.schema;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class HbmPostProcessor
{

	private DocumentBuilder documentBuilder;
	private File hbmRootDir;

	public HbmPostProcessor(File hbmRootDir) throws ParserConfigurationException
	{
		this.hbmRootDir = hbmRootDir;

		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		// Validation against the mapping DTD is turned off while parsing.
		docBuilderFactory.setValidating(false);
		documentBuilder = docBuilderFactory.newDocumentBuilder();
	}

	public static void main(String[] args) throws Exception
	{
		// The root directory must be given as the first argument; with no arguments, args[0]
		// throws ArrayIndexOutOfBoundsException.
		HbmPostProcessor hbmPostProcessor = new HbmPostProcessor(new File(args[0]));
		hbmPostProcessor.process();
	}

	private void process() throws TransformerException, SAXException, IOException
	{
		processDirectory(hbmRootDir);
	}

	private void processDirectory(File directory) throws TransformerException, SAXException, IOException
	{
		assert directory.isDirectory() : "Should always be called with a directory";
		System.out.println("Processing directory " + directory.getAbsolutePath());
		// The filter passes subdirectories as well as mapping files. listFiles returns null when
		// the path cannot be listed, which becomes an IOException here.
		File[] children = directory.listFiles(new HbmXmlFileFilter());
		if (children == null)
		{
			throw new IOException("Cannot list directory " + directory.getAbsolutePath());
		}
		for (int i = 0; i < children.length; i++)
		{
			File child = children[i];
			if (child.isFile())
			{
				processFile(child);
			}
			else if (child.isDirectory())
			{
				processDirectory(child);
			}
		}
	}

	private void processFile(File file) throws SAXException, IOException, TransformerException
	{
		// The whole file is read into memory and the stream closed before the same path is
		// reopened for writing below.
		BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
		Document hbmXmlDom = documentBuilder.parse(bufferedInputStream);
		bufferedInputStream.close();

		HbmVisitor hbmVisitor = new HbmVisitor(hbmXmlDom);
		// The discriminator unique-key change runs before the access-style fix, and both edit the
		// same DOM in place.
		hbmVisitor.perhapsAddUniqueConstraintToDiscriminator();
		hbmVisitor.perhapsFixPropertyAccessStyle();

		Source source = new DOMSource(hbmXmlDom);
		// Opening the stream truncates the file, so from here on the content exists only in the
		// DOM until the transform succeeds.
		FileOutputStream fileOutputStream = new FileOutputStream(file);
		try
		{
			Result result = new StreamResult(fileOutputStream);

			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// An identity transform of a DOMSource writes no DOCTYPE unless these properties are
			// set, so they restore the Hibernate 2 DTD declaration.
			transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, "-//Hibernate/Hibernate Mapping DTD 2.0//EN");
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, "http://hibernate.sourceforge.net/hibernate-mapping-2.0.dtd");
			transformer.transform(source, result);
		}
		finally
		{
			fileOutputStream.close();
		}
	}

	private static class HbmXmlFileFilter implements FileFilter
	{
		public boolean accept(File filepathname)
		{
			// The match is a suffix test on the full path string, so "Foo.hbm.xml" passes and
			// "Foo.hbm.xml.bak" does not.
			return filepathname.isDirectory() || filepathname.toString().endsWith(".hbm.xml");
		}
	};

}
