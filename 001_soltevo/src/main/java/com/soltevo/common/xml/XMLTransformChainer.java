package com.soltevo.common.xml;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Runs an XML document through several transformations in turn.
 */
public final class XMLTransformChainer {

    private XMLTransformChainer() {
    }

    /**
     * Reads the whole input first, so input and output may be the same storage (e.g. a clob). The
     * result of each transformer is the input of the next; the last result is written to the
     * output, which is then closed.
     * @throws IllegalStateException if reading, a transformation or writing fails
     */
    public static void applyTransforms(Reader input, Writer output, Transformer... transformers) {
        try {
            StringWriter document = new StringWriter();
            char[] buffer = new char[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                document.write(buffer, 0, n);
            }
            input.close();
            String xml = document.toString();
            for (Transformer transformer : transformers) {
                StringWriter result = new StringWriter();
                transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(result));
                xml = result.toString();
            }
            output.write(xml);
            output.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } catch (TransformerException e) {
            throw new IllegalStateException(e);
        }
    }
}
