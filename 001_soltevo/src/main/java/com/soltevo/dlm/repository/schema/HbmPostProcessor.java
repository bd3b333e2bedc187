/*
 * A command-line tool that walks a directory tree of Hibernate mapping files ending in .hbm.xml
 * and parses each one into a DOM. HbmVisitor changes the DOM, and the tool writes it back over the
 * same file with the Hibernate 2.0 mapping DOCTYPE. The constructor builds a non-validating parser
 * that resolves DTDs through DTDEntityResolver, and one parser is reused for every file.
 * Directories are handled recursively, and other files are skipped by the filter.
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

import net.sf.hibernate.util.DTDEntityResolver;

import org.springframework.util.Assert;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class HbmPostProcessor {
    private DocumentBuilder documentBuilder;
    private File hbmRootDir;

    public HbmPostProcessor(File hbmRootDir) throws ParserConfigurationException {
        this.hbmRootDir = hbmRootDir;

        final DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        docBuilderFactory.setValidating(false);

        documentBuilder = docBuilderFactory.newDocumentBuilder();
        // the mapping DTD (read for its attribute defaults) comes from the Hibernate jar, not from hibernate.sourceforge.net
        documentBuilder.setEntityResolver(new DTDEntityResolver());
    }

    public static void main(String[] args) throws Exception {
        // The single argument is the root directory; calling with no argument throws
        // ArrayIndexOutOfBoundsException.
        HbmPostProcessor hbmPostProcessor = new HbmPostProcessor(new File(args[0]));
        hbmPostProcessor.process();
    }

    private void process() throws TransformerException, SAXException, IOException {
        processDirectory(hbmRootDir);
    }

    private void processDirectory(File directory) throws TransformerException, SAXException, IOException {
        // Spring's Assert throws IllegalArgumentException here, so a root path that is not a
        // directory stops processing before anything is written.
        Assert.isTrue(directory.isDirectory(), "Should always be called with a directory");
        System.out.println("Processing directory " + directory.getAbsolutePath());

        // listFiles returns null when the directory cannot be read, which is turned into an
        // IOException instead of a NullPointerException.
        final File[] children = directory.listFiles(new HbmXmlFileFilter());
        if (children == null) {
            throw new IOException("Cannot list directory " + directory.getAbsolutePath());
        }

        for (int i = 0; i < children.length; i++) {
            File child = children[i];

            if (child.isFile()) {
                processFile(child);
            } else if (child.isDirectory()) {
                processDirectory(child);
            }
        }
    }

    /**
     * The input stream is closed before the FileOutputStream opens the same file. Opening that
     * stream truncates the file, so parsing has to finish first.
     */
    private void processFile(File file) throws SAXException, IOException, TransformerException {
        // parse the document
        BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
        Document hbmXmlDom;
        try {
            hbmXmlDom = documentBuilder.parse(bufferedInputStream);
        } finally {
            bufferedInputStream.close();
        }

        // Whatever the two visitor calls change in hbmXmlDom is what gets serialised below.
        HbmVisitor hbmVisitor = new HbmVisitor(hbmXmlDom);
        hbmVisitor.perhapsAddUniqueConstraintToDiscriminator();
        hbmVisitor.perhapsFixPropertyAccessStyle();

        // Use a Transformer for output
        Source source = new DOMSource(hbmXmlDom);
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            Result result = new StreamResult(fileOutputStream);

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The public and system identifiers are set explicitly so that the rewritten file
            // declares the Hibernate 2.0 mapping DTD.
            transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, "-//Hibernate/Hibernate Mapping DTD 2.0//EN");
            transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, "http://hibernate.sourceforge.net/hibernate-mapping-2.0.dtd");
            transformer.transform(source, result);
        } finally {
            fileOutputStream.close();
        }
    }

    private static class HbmXmlFileFilter implements FileFilter {
        public boolean accept(File pathname) {
            // Directories are accepted so that processDirectory can descend into them.
            return pathname.isDirectory() || pathname.toString().endsWith(".hbm.xml");
        }
    }
}
