package com.soltevo.common.cli.input;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Asks the user for one line of input: prints the prompt, then reads up to the end of the line.
 * The stream is read byte by byte, so nothing after the line is consumed and several prompts can
 * share one stream.
 */
public class InputPrompt {

    private final InputStream in;
    private final PrintStream out;

    public InputPrompt(InputStream in, PrintStream out) {
        this.in = in;
        this.out = out;
    }

    /**
     * @param message the prompt, printed without a line break
     * @return the line typed, without its line terminator, or null at the end of the input
     * @throws IOException if reading fails
     */
    public String prompt(String message) throws IOException {
        out.print(message);
        out.flush();
        return readInput();
    }

    /**
     * Reads the answer; subclasses change how (e.g. without echo).
     */
    protected String readInput() throws IOException {
        return readLine(in);
    }

    protected InputStream getInputStream() {
        return in;
    }

    protected PrintStream getOutputStream() {
        return out;
    }

    /**
     * @return the next line of the stream without "\n" or "\r\n", or null if the stream ends
     *         before any byte
     */
    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            line.write(c);
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        String s = line.toString();
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }
}
