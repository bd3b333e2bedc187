/*
 * Buffers the body that later filters and the servlet write and, when it contains the
 * __BRAND_NAME__ marker, replaces placeholder tokens with brand, product, port and web start
 * values before sending it. doFilter wraps the response in ResponseWrapper, whose getOutputStream
 * and getWriter both feed one in-memory ByteArrayOutputStream, so nothing written downstream
 * reaches the client while the chain runs. Once the chain returns, the buffered text goes either
 * through performConversions and out through the real response's writer, or out unchanged as
 * bytes, with the buffer's size as the content length. init must run first, because doFilter
 * returns at once while config is null.
 */
package com.soltevo.dlm.server.jnlp;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.branding.BrandManager;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * A filter that handles the filtering of the jnlp text files during the webstart process
 */

public class JnlpFilter implements Filter {
	
	/**
	 * Obtained once, when the class loads; doFilter reads the server port and the two web start
	 * settings from it on each branded response.
	 */
	private final static ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();  
	
	private static final NALogger logger = NALogger.getLogger(JnlpFilter.class);


    /**
     * ResponseWrapper
     * 
     * Response wrapper that collects the written body in memory
     * 
     * 
     */
    public static class ResponseWrapper extends HttpServletResponseWrapper {


        /*
         * FilterServletOutputStream
         * 
         * Servlet output stream helper class 
         * 
         *         
         */
        public static class FilterServletOutputStream extends ServletOutputStream {

            /**
             * Every print, println and write overload ends up here, so inside ResponseWrapper all
             * output lands in the wrapper's byte buffer.
             */
            private DataOutputStream stream;
            
            
            public FilterServletOutputStream(OutputStream output) {
                stream = new DataOutputStream(output);
            }
            
            /**
             * 
             * @see javax.servlet.ServletOutputStream#close()
             */
            public void close() throws IOException {
                // Closing the DataOutputStream closes the wrapped stream; closing a
                // ByteArrayOutputStream has no effect, so the buffered bytes stay readable
                // afterwards.
                stream.close();
            }
            

            /**
             *
             * @see javax.servlet.ServletOutputStream#flush()
             */
            public void flush() throws IOException {         
                stream.flush();
            }
            
            /**
             *
             * @param b
             * @see javax.servlet.ServletOutputStream#print
             */
            public void print(boolean b) throws IOException {
                // Goes through write(String), so the text is encoded with the platform default
                // charset.
                write((b? "true": "false"));
            }
        
            /**
             * 
             * @param c
             * @see javax.servlet.ServletOutputStream#print
             */
            public void print(char c) throws IOException {
                // Unlike the other print overloads, the char goes to write(int), not
                // write(String), so it is written as a single byte.
                write(c);
            }
            
            /**
             * 
             * @param d
             * @see javax.servlet.ServletOutputStream#print
             */
            public void print(double d) throws IOException {
                // String concatenation uses Double.toString, so 1.5 prints as "1.5" and 1e10 as
                // "1.0E10".
                write(""+d);
            }
            
            /**
             * 
             * @param f
             * @see javax.servlet.ServletOutputStream#print
             */
            public void print(float f) throws IOException {
                write(""+f);
            }

            /**
             * 
             * @param i
             * @see javax.servlet.ServletOutputStream#print
             */
            public void print(int i) throws IOException {
                write(""+i);
            }
            
            /**
             * 
             * @param l
             * @see javax.servlet.ServletOutputStream#print
             */
            public void print(long l) throws IOException {
                write(""+l);
            }
        
            /**
             *
             * @see javax.servlet.ServletOutputStream#print
             */
            public void print(String s) throws IOException {
                write(s);
            }

            /**
             * 
             * @see javax.servlet.ServletOutputStream#println
             */
            public void println() throws IOException {
                // The println overloads append LINE_SEPARATOR and then delegate to print(String).
                print(LINE_SEPARATOR);
            }

            /**
             * 
             * @see javax.servlet.ServletOutputStream#println
             */
            public void println(boolean b) throws IOException {
                print(b + LINE_SEPARATOR);
            }

            /**
             * 
             * @see javax.servlet.ServletOutputStream#println
             */          
            public void println(char c) throws IOException {
                // char plus String is string concatenation here, so this goes through
                // print(String) and write(String), not write(int).
                print(c + LINE_SEPARATOR);
            }

            /**
             * 
             * @see javax.servlet.ServletOutputStream#println
             */          
            public void println(double d) throws IOException {
                print(d + LINE_SEPARATOR);
            }

            
            /**
             * 
             * @see javax.servlet.ServletOutputStream#println
             */          
            public void println(float f) throws IOException {
                print(f + LINE_SEPARATOR);
            }

            /**
             * 
             * @see javax.servlet.ServletOutputStream#println
             */
            public void println(int i) throws IOException {
                print(i + LINE_SEPARATOR);
            }

            /**
             * 
             * @see javax.servlet.ServletOutputStream#println
             */            
            public void println(long l) throws IOException {
                print(l + LINE_SEPARATOR);
            }

            /**
             * 
             * @see javax.servlet.ServletOutputStream#println
             */
            public void println(String s) throws IOException {
                print(s + LINE_SEPARATOR);
            }


            /**
             * 
             * @see javax.servlet.ServletOutputStream#write(byte[])
             */        
            public void write(byte[] b) throws IOException {
                stream.write(b);
            }


            /**
             * 
             * @see javax.servlet.ServletOutputStream#write(byte[], int, int)
             */
            public void write(byte[] b, int off, int len) throws IOException {
                stream.write(b, off, len);
            }

            /**
             * 
             * @see javax.servlet.ServletOutputStream#write(int)
             */
            public void write(int b) throws IOException {
                stream.write(b);
            }
        
            /**
             * 
             * @see javax.servlet.ServletOutputStream#write
             */
            public void write(String s) throws IOException {
                // getBytes() with no argument uses the platform default charset, the same charset
                // ByteArrayOutputStream.toString() uses when doFilter decodes the buffer.
                stream.write(s.getBytes());               
            }
                
        }        
        
        
        
        
     /**
      * Recorded so that doFilter can log them and, for unbranded bodies, copy the type onto the
      * real response; content length stays 0 and content type stays null until downstream code
      * sets them.
      */
     private int contentLength;
     private String contentType;

     /**
      * Holds the whole downstream body; doFilter creates one wrapper, and so one buffer, for each
      * request.
      */
     private ByteArrayOutputStream output = new ByteArrayOutputStream();
     /**
      * Created together with the wrapper, so getOutputStream and every getWriter call share one
      * buffer.
      */
     private ServletOutputStream servletOutputStream = new FilterServletOutputStream(output);
     
     /**
      * 
      * @param response
      */ 
     public ResponseWrapper(HttpServletResponse response) {
         // Calls not overridden here go straight to the wrapped response.
         super(response);  
     }
      
      /**
       * 
       * @return ByteArrayOutputStream
       */
     public ByteArrayOutputStream getByteArrayOutputStream() {
         // Returns the live buffer itself; doFilter reads its size() and its bytes.
         return output;
     } 
      
      /**
       *
       * @return int
       */
     public int getContentLength() {
         return contentLength;
     }
      
      /**
       *
       * @return String
       */
     public String getContentType() {
              return contentType;
     }
     
     /**
      *
      * @return byte[]
      */
     public byte[] getData() {
              // toByteArray returns a copy of what has been buffered so far.
              return output.toByteArray();
     }
      
     /**
      * 
      * @return ServletOutputStream
      */
     public ServletOutputStream getOutputStream() {
              // Replaces the wrapped response's stream, so downstream writes stay in memory
              // instead of reaching the client.
              return servletOutputStream;  //return the special output stream
     }
      
     public PrintWriter getWriter() {
              // Each call returns a new auto-flushing PrintWriter over the same buffering stream;
              // println, printf and format flush into the byte buffer, while plain print output
              // waits in the writer until it is flushed.
              return new PrintWriter(getOutputStream(),true);
     }
     
     /**
      *
      * @param length
      */
     public void setContentLength(int length) {
              this.contentLength = length;
              // The value also reaches the real response; doFilter sets the length again
              // afterwards in both branches.
              super.setContentLength(length);
     }
     
     /**
     *
     * @param type
     */
     public void setContentType(String type) {
          this.contentType = type;
          // Because the type is forwarded here, the real response already carries it when the
          // branded branch writes.
          super.setContentType(type);
     }
     
     /**
      * 
      * @return String
      */
     public String toString() {
             // Decodes the buffer with the platform default charset; doFilter uses it both for the
             // marker check and as the conversion input.
             return output.toString();
     }

}

            

    /**
     * Taken from the JVM's line.separator property: "\n" on Unix-like systems, "\r\n" on Windows.
     */
    final static String LINE_SEPARATOR = System.getProperty("line.separator");
    
    //The filter config
    private FilterConfig config;
    
    public void destroy() {
        // With config cleared, any later doFilter call returns at once.
        config = null;
    }
  
    /**
     * 
     * @param chain
     * @throws IOException
     * @throws ServletException
     */
    public void doFilter(ServletRequest request,
                         ServletResponse response,
                         FilterChain chain) throws IOException, ServletException {
     
        // Ignore if filter not properly initialized
        if (config == null)
            return;
     
        // Make byte-accumulation stream available for filter to process
        ResponseWrapper wrapper = new ResponseWrapper((HttpServletResponse)response);

        // Release control to next filter in chain (passing reference to byte-accumulation stream
        chain.doFilter(request, wrapper);
        
        logger.internal("JnlpFilter filtering content-type ::= '" + wrapper.getContentType() + "'");
        logger.internal("                     content-length ::= '" + wrapper.getContentLength() + "'");
        
        // Only bodies containing __BRAND_NAME__ are rewritten; a body holding other tokens but not
        // this marker is copied through untouched.
        if (wrapper.toString().contains("__BRAND_NAME__")) {                
            BrandManager.Brand currentBrand = BrandManager.getInstance().getBrand();
            // A single Brand constant selects the first name and icon path; every other brand
            // falls through to the second.
            String brandName = currentBrand.equals(BrandManager.Brand.NETAPP) ? "NetApp" : "Ontap";
            String productName = "SnapManager for Oracle";
            String productNameGUI = "SnapManager for Oracle GUI";
            // Read as an int, then turned back into text with Integer.toString for the replacement
            // map.
            int smoServerPort = CONFIG_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.SMO_SERVER_PORT);
            String brandIcon = "/app/lib/images" + (currentBrand.equals(BrandManager.Brand.NETAPP) ? "/netapp-logo-32x32.gif" : "/ibm/ibm-logo-32x32.gif");
            
            String webstartJnlpSpecVersion = CONFIG_MANAGER.getConfigAsString(ConfigManager.ConfigEnum.WEBSTART_JNLP_SPEC_VERSION);
            String webstartJnlpJavaInfo = CONFIG_MANAGER.getConfigAsString(ConfigManager.ConfigEnum.WEBSTART_JNLP_JAVA_INFO);
            logger.internal("jnlp info: " + webstartJnlpSpecVersion + " " + webstartJnlpJavaInfo);            

            // Keys are the literal placeholder tokens; HashMap iteration order is unspecified, but
            // no key occurs inside another (for example, __PRODUCT_NAME__ is not part of
            // __PRODUCT_NAME_GUI__), so the order matters only if a replacement value itself
            // contains a token.
            HashMap<String, String> replacements = new HashMap<String, String>();
            replacements.put("__BRAND_NAME__", brandName);
            replacements.put("__BRAND_ICON__", brandIcon);
            replacements.put("__PRODUCT_NAME__", productName);
            replacements.put("__PRODUCT_NAME_GUI__", productNameGUI);
            replacements.put("__SMO_SERVER_PORT__", Integer.toString(smoServerPort));
            replacements.put("__WEBSTART_JNLP_SPEC_VERSION__", webstartJnlpSpecVersion);
            replacements.put("__WEBSTART_JNLP_JAVA_INFO__", webstartJnlpJavaInfo);
                              
            String responseString = performConversions(wrapper.toString(), replacements);

            // Logs the whole converted body.
            logger.internal("Generated filtered response '" + responseString + "'");
            
            // Change content-length value as appropriate, write to the output stream, and return.
            response.setContentLength(responseString.length());

            
            // Writes to the real response rather than the wrapper, so the converted text reaches
            // the client.
            PrintWriter out = response.getWriter();
            out.print(responseString);
            out.flush();
        } else {
            // Pass-through branch: the bytes are copied unchanged, and the length comes from the
            // buffer size rather than from what downstream code declared.
            response.setContentType(wrapper.getContentType());
            response.setContentLength(wrapper.getByteArrayOutputStream().size());
            ByteArrayOutputStream byteArrayOutputStream = wrapper.getByteArrayOutputStream();
                
            byte[] byteArray = byteArrayOutputStream.toByteArray();                
            response.getOutputStream().write(byteArray);
            response.getOutputStream().flush();
        }
    }
      
    /**
     * 
     * @return FilterConfig
     */
    public FilterConfig getFilterConfig() {
        // Null until init runs and again after destroy.
        return config;
    }
    
    /**
     *
     * @param config
     */
    public void init(FilterConfig config) {
        // doFilter's null check depends on this being called before any request.
        this.config = config;
    }

    
    /**
     * Perform the key/value replacements in the original version of our jnlp files to yield the dynamic versions.  
     * 
     * @return
     */  
    protected String performConversions(String originalString, HashMap<String, String> replacements) {
        // Each key in turn is replaced everywhere, left to right; with key "__X__" mapped to "ab",
        // "1__X__2__X__" becomes "1ab2ab".
        String resultString = originalString;

        for (Map.Entry<String, String> replacement : replacements.entrySet()) {
            String search = replacement.getKey();
            String replace = replacement.getValue();
            
            // indexOf returns -1 when the key is absent, so an unmatched key leaves the string
            // unchanged.
            int index = resultString.indexOf(search);
            while (index != -1) {
                String beforeReplace = resultString.substring(0, index);
                String afterReplace = resultString.substring(index + search.length());
                // Example: "a__X__b" with index 1 and replacement "ab" gives "aabb"; the next
                // search starts at 4 - 1 = 3, just past the inserted text, so a value containing
                // its own key is never expanded again.
                resultString = beforeReplace + replace + afterReplace;
                // continue searching right after the inserted replacement
                index = resultString.indexOf(search, resultString.length() - afterReplace.length());
            }        
        }
        
        return resultString;
    }
    
    
}
